// Stands in for the game's DyeColor (class_1767): 16 colours in the game's order, the intermediary names as aliases.
package net.minecraft;

public enum class_1767 {
    /**
     * These firework colours are rough values, not the game's own (its white is 0xF0F0F0).
     */
    WHITE(0xFFFFFF), ORANGE(0xFF8000), MAGENTA(0xFF00FF), LIGHT_BLUE(0x80C0FF), YELLOW(0xFFFF00), LIME(0x80FF00),
    PINK(0xFF80C0), GRAY(0x808080), LIGHT_GRAY(0xC0C0C0), CYAN(0x00FFFF), PURPLE(0x8000FF), BLUE(0x0000FF),
    BROWN(0x804000), GREEN(0x008000), RED(0xFF0000), BLACK(0x000000);

    public static final class_1767 field_7952 = WHITE, field_7946 = ORANGE, field_7958 = MAGENTA, field_7951 = LIGHT_BLUE,
            field_7947 = YELLOW, field_7961 = LIME, field_7954 = PINK, field_7944 = GRAY, field_7967 = LIGHT_GRAY,
            field_7955 = CYAN, field_7945 = PURPLE, field_7966 = BLUE, field_7957 = BROWN, field_7942 = GREEN,
            field_7964 = RED, field_7963 = BLACK;
    private final int fireworkColor;

    class_1767(int fireworkColor) { this.fireworkColor = fireworkColor; }

    public int method_7790() { return fireworkColor; }
}
