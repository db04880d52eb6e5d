// Stands in for the game's ItemTags (class_3489): ARROWS holds every arrow item.
package net.minecraft;

public class class_3489 {
    public static final class_6862<class_1792> field_18317 = new class_6862<>(item -> item instanceof class_1744);
}
