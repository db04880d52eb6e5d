// Stands in for YACL's ScrollableNavigationBar, the screen's tab bar.
package dev.isxander.yacl3.gui;

import java.util.List;
import net.minecraft.class_8087;
import net.minecraft.class_8088;
import net.minecraft.class_8089;

public class ScrollableNavigationBar extends class_8089 {
    public ScrollableNavigationBar(class_8088 tabManager, List<class_8087> tabs) { super(tabManager, tabs); }
}
