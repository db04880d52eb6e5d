// Stands in for YACL's YetAnotherConfigLib: the config built from categories, and its screen.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class YetAnotherConfigLib {
    public class_2561 title;
    public Runnable saveFunction = () -> {};
    public final List<ConfigCategory> categories = new ArrayList<>();

    public static Builder createBuilder() { return new Builder(); }

    public class_437 generateScreen(class_437 parent) { return new YACLScreen(this, parent); }

    public static class Builder {
        private final YetAnotherConfigLib config = new YetAnotherConfigLib();

        public Builder title(class_2561 title) { config.title = title; return this; }

        public Builder save(Runnable saveFunction) { config.saveFunction = saveFunction; return this; }

        public Builder category(ConfigCategory category) { config.categories.add(category); return this; }

        /**
         * Nothing is checked here, whereas YACL requires a title and at least one category before
         * it builds.
         */
        public YetAnotherConfigLib build() { return config; }
    }
}
