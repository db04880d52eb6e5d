// Stands in for the game's ProjectileEntity (class_1676): the velocity aimed from pitch and yaw.
package net.minecraft;

public class class_1676 extends class_1297 {
    public double velocityX, velocityY, velocityZ;

    public class_1676(class_1937 world) { super(world); }

    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double toRadians = Math.PI / 180;
        velocityX = -Math.sin(yaw * toRadians) * Math.cos(pitch * toRadians) * speed;
        velocityY = -Math.sin((pitch + roll) * toRadians) * speed;
        velocityZ = Math.cos(yaw * toRadians) * Math.cos(pitch * toRadians) * speed;
    }
}
