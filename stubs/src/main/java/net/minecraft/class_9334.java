// Stands in for the game's DataComponentTypes (class_9334): CONTAINER and CHARGED_PROJECTILES.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9288> field_49622 = new class_9331<>();
    public static final class_9331<class_9278> field_49649 = new class_9331<>();
}
