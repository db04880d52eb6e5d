// Stands in for the game's CrossbowItem (class_1764): the plain pull, and a charged crossbow shooting.
package net.minecraft;

import java.util.List;

public class class_1764 extends class_1792 {
    public class_1764() { super(1); }

    public static boolean method_7781(class_1799 stack) {
        class_9278 projectiles = stack.method_58694(class_9334.field_49649);
        return projectiles != null && !projectiles.method_57442();
    }

    private static float method_7770(int useTicks, class_1799 stack, class_1309 user) {
        return Math.min(useTicks / 25.0f, 1.0f);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) { return 28; }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (method_7781(stack)) {
            stack.method_57379(class_9334.field_49649, class_9278.method_57441(List.of()));
            return class_1269.field_21466;
        }
        if (user.method_18808(stack).method_7960()) return class_1269.field_5814;
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    /**
     * Empty here, so releasing never loads the crossbow, unlike the game's, which charges it once
     * pulled far enough.
     */
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {}
}
