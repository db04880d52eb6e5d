// Stands in for the game's GameOptions (class_315).
package net.minecraft;

public class class_315 {
    public final class_304 field_1831 = new class_304();
}
