// Stands in for the game's LivingEntity (class_1309).
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public class_1268 activeHand;

    protected class_1309(class_1937 world) { super(world); }

    public abstract class_1799 method_5998(class_1268 hand);

    public abstract void method_6122(class_1268 hand, class_1799 stack);

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }

    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    /**
     * Only the hand is recorded, while the game also starts using the held item.
     */
    public void method_6019(class_1268 hand) { activeHand = hand; }

    public class_1799 method_18808(class_1799 weapon) { return class_1799.field_8037; }
}
