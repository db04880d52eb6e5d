// Stands in for the game's SoundEvents (class_3417).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_34377 = new class_3414("item_moved");
    public static final class_3414 field_14600 = new class_3414("arrow_shot");
    public static final class_6880<class_3414> field_14626 = new class_6880<>(new class_3414("crossbow_loaded"));
}
