// Stands in for the game's PlayerInventory (class_1661): 36 main slots, the off hand at 40, the plain insert.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_1657 field_7546;
    class_1799 offHand = class_1799.field_8037;
    private int selectedSlot;

    public class_1661(class_1657 player) { field_7546 = player; }

    public class_1799 method_5438(int slot) {
        return slot < 36 ? field_7547.get(slot) : slot == 40 ? offHand : class_1799.field_8037;
    }

    public int method_5439() { return 41; }

    public int method_67532() { return selectedSlot; }

    public void method_61496(int slot) { selectedSlot = slot; }

    public void method_5431() {}

    /**
     * Stacks are topped up in slot order, then the rest fills one empty slot; the game tries the
     * selected and off-hand slots first.
     */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (class_1799 slot : field_7547) {
            if (!slot.method_7960() && class_1799.method_31577(slot, stack)) {
                int moved = Math.min(slot.method_7914() - slot.method_7947(), stack.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7972());
                stack.method_7939(0);
            }
        }
        return stack.method_7947() < before;
    }
}
