// Stands in for the game's Screen (class_437).
package net.minecraft;

public class class_437 {
    public int width, height;

    public void method_25423(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
