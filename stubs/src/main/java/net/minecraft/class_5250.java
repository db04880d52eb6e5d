// Stands in for the game's MutableText (class_5250).
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 extends class_2561 {
    class_5250(String content) { super(content); }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /**
     * Any formatting, colours included, just joins the set here; the game's style turns a colour
     * formatting into its colour.
     */
    public class_5250 method_27692(class_124 formatting) {
        style = style.with(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) method_27692(formatting);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }
}
