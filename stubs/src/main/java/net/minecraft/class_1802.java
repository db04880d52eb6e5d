// Stands in for the game's Items (class_1802).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792(64);
    public static final class_1792 field_8107 = new class_1744();
    public static final class_1792 field_8102 = new class_1753();
    public static final class_1792 field_8399 = new class_1764();
    public static final class_1792 field_8545 = new class_1747(new class_2480(null));
    public static final class_1792 field_8722 = new class_1747(new class_2480(class_1767.field_7952));
}
