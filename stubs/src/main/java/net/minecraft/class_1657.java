// Stands in for the game's PlayerEntity (class_1657): hands in the inventory, ammunition found for a bow or crossbow.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public class class_1657 extends class_1309 {
    public final class_1723 field_7498 = new class_1723();
    private final class_1661 inventory;
    private final class_1656 abilities = new class_1656();

    public class_1657(class_1937 world) {
        super(world);
        inventory = new class_1661(this);
    }

    public class_1657(class_1937 world, class_1661 sharedInventory) {
        super(world);
        inventory = sharedInventory;
    }

    public class_1661 method_31548() { return inventory; }

    public class_1656 method_31549() { return abilities; }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.method_67532() : 40);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.field_7547.set(inventory.method_67532(), stack);
        else inventory.offHand = stack;
    }

    /**
     * The item spawns with no position, motion or pickup delay, and an empty stack is not turned
     * away, unlike the game, which returns null for one.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        class_1542 item = new class_1542(world, stack);
        world.method_8649(item);
        return item;
    }

    @Override
    public class_1799 method_18808(class_1799 weapon) {
        Predicate<class_1799> arrow = stack -> stack.method_31573(class_3489.field_18317);
        Predicate<class_1799> ammunition = weapon.method_7909() instanceof class_1753 ? arrow
                : weapon.method_7909() instanceof class_1764 ? arrow.or(stack -> stack.method_7909() instanceof class_1781)
                : null;
        if (ammunition == null) return class_1799.field_8037;
        for (class_1799 stack : List.of(method_6079(), method_6047())) if (ammunition.test(stack)) return stack;
        for (class_1799 stack : inventory.field_7547) if (ammunition.test(stack)) return stack;
        return abilities.field_7477 ? new class_1799(class_1802.field_8107) : class_1799.field_8037;
    }
}
