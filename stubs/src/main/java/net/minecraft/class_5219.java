// Stands in for the game's SaveProperties (class_5219).
package net.minecraft;

public record class_5219(String levelName) {
    public String method_150() { return levelName; }
}
