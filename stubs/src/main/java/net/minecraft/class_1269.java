// Stands in for the game's ActionResult (class_1269): CONSUME and FAIL.
package net.minecraft;

public class class_1269 {
    public static final class_9860 field_21466 = new class_9860();
    public static final class_1269 field_5814 = new class_1269();

    public static class class_9860 extends class_1269 {
    }
}
