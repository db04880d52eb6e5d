// Stands in for YACL's ButtonOption: an option whose value is the action run when it is pressed.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;
import java.util.function.BiConsumer;
import net.minecraft.class_2561;

public class ButtonOption extends Option<BiConsumer<YACLScreen, ButtonOption>> {
    public static Builder createBuilder() { return new Builder(); }

    public BiConsumer<YACLScreen, ButtonOption> action() { return pendingValue(); }

    public static class Builder extends Option.Builder<BiConsumer<YACLScreen, ButtonOption>> {
        Builder() { super(new ButtonOption()); }

        @Override
        public Builder name(class_2561 name) { super.name(name); return this; }

        @Override
        public Builder description(OptionDescription description) { super.description(description); return this; }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) { option.requestSet(action); return this; }

        @Override
        public ButtonOption build() { return (ButtonOption) option; }
    }
}
