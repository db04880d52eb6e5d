// Stands in for YACL's CyclingListControllerBuilder: keeps its values and formatter.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.class_2561;

public class CyclingListControllerBuilder<T> implements ControllerBuilder<T> {
    public final List<T> values = new ArrayList<>();
    public Function<T, class_2561> formatter;

    /**
     * The option is ignored here, while YACL's builder keeps it to bind the controller to it.
     */
    public static <T> CyclingListControllerBuilder<T> create(Option<T> option) { return new CyclingListControllerBuilder<>(); }

    public CyclingListControllerBuilder<T> values(Iterable<? extends T> values) {
        values.forEach(this.values::add);
        return this;
    }

    public CyclingListControllerBuilder<T> formatValue(Function<T, class_2561> formatter) {
        this.formatter = formatter;
        return this;
    }
}
