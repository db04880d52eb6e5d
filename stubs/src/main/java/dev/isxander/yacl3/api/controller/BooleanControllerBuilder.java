// Stands in for YACL's BooleanControllerBuilder: keeps its colouring switch and formatter.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import java.util.function.Function;
import net.minecraft.class_2561;

public class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    public boolean coloured = true;
    public Function<Boolean, class_2561> formatter;

    /**
     * The option is ignored and no default formatter is set, unlike YACL's on/off text.
     */
    public static BooleanControllerBuilder create(Option<Boolean> option) { return new BooleanControllerBuilder(); }

    public BooleanControllerBuilder coloured(boolean coloured) { this.coloured = coloured; return this; }

    public BooleanControllerBuilder formatValue(Function<Boolean, class_2561> formatter) {
        this.formatter = formatter;
        return this;
    }
}
