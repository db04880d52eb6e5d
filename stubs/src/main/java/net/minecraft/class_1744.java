// Stands in for the game's ArrowItem (class_1744).
package net.minecraft;

public class class_1744 extends class_1792 {
    public class_1744() { super(64); }

    public class_1665 method_7702(class_1937 world, class_1799 stack, class_1309 shooter, class_1799 shotFrom) {
        return new class_1665(world, stack.method_7972());
    }
}
