// Stands in for the game's BowItem (class_1753): the plain draw and release.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753() { super(1); }

    public static float method_7722(int useTicks) {
        float f = useTicks / 20.0f;
        f = (f * f + f * 2.0f) / 3.0f;
        return Math.min(f, 1.0f);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) { return 72000; }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (user.method_18808(user.method_5998(hand)).method_7960()) return class_1269.field_5814;
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    /**
     * Unlike the game's bow, this stub spawns no arrow and plays no sound; it only uses up one
     * arrow.
     */
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        class_1799 arrow = user.method_18808(stack);
        if (arrow.method_7960() || method_7722(method_7881(stack, user) - remainingUseTicks) < 0.1f) return false;
        arrow.method_7934(1);
        return true;
    }
}
