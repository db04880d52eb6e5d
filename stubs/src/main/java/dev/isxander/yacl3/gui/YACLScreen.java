// Stands in for YACL's YACLScreen: one tab a category, and a save that applies every pending value.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import java.util.List;
import net.minecraft.class_437;
import net.minecraft.class_8087;
import net.minecraft.class_8088;

public class YACLScreen extends class_437 {
    public final YetAnotherConfigLib config;
    public final class_437 parent;
    public class_8088 tabManager;
    public ScrollableNavigationBar tabNavigationBar;

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        this.config = config;
        this.parent = parent;
    }

    @Override
    public void method_25423(int width, int height) {
        super.method_25423(width, height);
        if (tabManager != null) return;
        tabManager = new class_8088();
        List<class_8087> tabs = config.categories.stream().<class_8087>map(CategoryTab::new).toList();
        tabNavigationBar = new ScrollableNavigationBar(tabManager, tabs);
        tabManager.method_48615(tabs.get(0), false);
    }

    /**
     * This stub applies every option, runs the save function each time and never closes the
     * screen, whereas YACL closes it when nothing is pending.
     */
    public void finishOrSave() {
        for (ConfigCategory category : config.categories) {
            category.options.forEach(Option::applyValue);
            for (OptionGroup group : category.groups) group.options.forEach(Option::applyValue);
        }
        config.saveFunction.run();
    }

    public record CategoryTab(ConfigCategory category) implements class_8087 {}
}
