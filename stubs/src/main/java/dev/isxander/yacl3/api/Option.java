// Stands in for YACL's Option: a name, a binding, a controller and the pending value that saving applies.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.class_2561;

public class Option<T> {
    public class_2561 name;
    public OptionDescription description;
    public ControllerBuilder<T> controller;
    private Supplier<T> getter;
    private Consumer<T> setter;
    private T pendingValue;

    public static <T> Builder<T> createBuilder() { return new Builder<>(new Option<>()); }

    public T pendingValue() { return pendingValue; }

    public void requestSet(T value) { pendingValue = value; }

    public void applyValue() {
        if (setter != null) setter.accept(pendingValue);
    }

    public static class Builder<T> {
        protected final Option<T> option;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        protected Builder(Option<T> option) { this.option = option; }

        public Builder<T> name(class_2561 name) { option.name = name; return this; }

        public Builder<T> description(OptionDescription description) { option.description = description; return this; }

        /**
         * The default value is dropped here, while YACL keeps it in the binding as the value a
         * reset restores.
         */
        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            option.getter = getter;
            option.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            option.pendingValue = option.getter.get();
            option.controller = controller.apply(option);
            return option;
        }
    }
}
