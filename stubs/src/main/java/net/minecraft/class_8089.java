// Stands in for the game's TabNavigationWidget (class_8089).
package net.minecraft;

import java.util.List;

public class class_8089 {
    private final class_8088 field_42146;
    private final List<class_8087> field_42147;

    public class_8089(class_8088 tabManager, List<class_8087> tabs) {
        field_42146 = tabManager;
        field_42147 = tabs;
    }
}
