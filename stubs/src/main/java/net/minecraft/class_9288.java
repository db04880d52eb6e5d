// Stands in for the game's ContainerComponent (class_9288): the stacks of a container, trailing empty slots dropped.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public class class_9288 {
    public static final class_9288 field_49334 = new class_9288(List.of());
    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) { this.stacks = stacks; }

    /**
     * No limit of 256 stacks is checked here, unlike the game's component, which rejects more.
     */
    public static class_9288 method_57493(List<class_1799> stacks) {
        int end = stacks.size();
        while (end > 0 && stacks.get(end - 1).method_7960()) end--;
        return new class_9288(stacks.subList(0, end).stream().map(class_1799::method_7972).toList());
    }

    public Stream<class_1799> method_57489() { return stacks.stream().map(class_1799::method_7972); }

    public void method_57492(class_2371<class_1799> target) {
        for (int i = 0; i < target.size(); i++) target.set(i, i < stacks.size() ? stacks.get(i).method_7972() : class_1799.field_8037);
    }
}
