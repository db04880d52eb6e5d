// Stands in for the game's PersistentProjectileEntity (class_1665): an arrow with its stack, pickup rule and critical flag.
package net.minecraft;

public class class_1665 extends class_1676 {
    public final class_1799 stack;
    public class_1666 field_7572;
    public boolean critical;

    public class_1665(class_1937 world, class_1799 stack) {
        super(world);
        this.stack = stack;
    }

    public void method_7439(boolean critical) { this.critical = critical; }

    public enum class_1666 {
        field_7593, field_7594
    }
}
