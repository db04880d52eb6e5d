// Stands in for the game's BlockItem (class_1747): a shulker box item stacks to 1, other blocks to 64.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        super(block instanceof class_2480 ? 1 : 64);
        this.block = block;
    }

    public class_2248 method_7711() { return block; }
}
