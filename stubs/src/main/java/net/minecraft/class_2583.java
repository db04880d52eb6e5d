// Stands in for the game's Style (class_2583): a colour and formattings.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public record class_2583(Integer color, Set<class_124> formattings) {
    static final class_2583 EMPTY = new class_2583(null, Set.of());

    public class_2583 method_36139(int color) { return new class_2583(color, formattings); }

    class_2583 with(class_124 formatting) {
        Set<class_124> all = EnumSet.of(formatting);
        all.addAll(formattings);
        return new class_2583(color, all);
    }
}
