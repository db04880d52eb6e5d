// Stands in for the game's MinecraftClient (class_310).
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_634 networkHandler;
    public class_1132 server;
    public class_642 serverEntry;
    private final class_1041 window = new class_1041(427, 240);

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    /**
     * Only stores and sizes the screen; the game's client also closes the old screen and
     * initialises the new one.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(window.method_4486(), window.method_4502());
    }

    public boolean method_1542() { return server != null; }

    public class_1132 method_1576() { return server; }

    public class_642 method_1558() { return serverEntry; }

    public class_1041 method_22683() { return window; }
}
