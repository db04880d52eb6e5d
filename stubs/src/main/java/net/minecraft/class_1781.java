// Stands in for the game's FireworkRocketItem (class_1781).
package net.minecraft;

public class class_1781 extends class_1792 {
    public class_1781() { super(64); }
}
