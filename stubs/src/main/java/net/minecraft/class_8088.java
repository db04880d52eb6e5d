// Stands in for the game's TabManager (class_8088).
package net.minecraft;

public class class_8088 {
    private class_8087 currentTab;

    public class_8087 method_48614() { return currentTab; }

    public void method_48615(class_8087 tab, boolean clickSound) { currentTab = tab; }
}
