// Stands in for YACL's ConfigCategory.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;

public class ConfigCategory {
    public class_2561 name;
    public List<class_2561> tooltip = List.of();
    public final List<Option<?>> options = new ArrayList<>();
    public final List<OptionGroup> groups = new ArrayList<>();

    public static Builder createBuilder() { return new Builder(); }

    public static class Builder {
        private final ConfigCategory category = new ConfigCategory();

        public Builder name(class_2561 name) { category.name = name; return this; }

        public Builder tooltip(class_2561... tooltip) { category.tooltip = List.of(tooltip); return this; }

        public Builder option(Option<?> option) { category.options.add(option); return this; }

        public Builder group(OptionGroup group) { category.groups.add(group); return this; }

        /**
         * The build here checks nothing, while YACL refuses to build a category without a name.
         */
        public ConfigCategory build() { return category; }
    }
}
