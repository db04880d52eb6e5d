// Stands in for the game's Text (class_2561): words, a style and appended texts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    private final String content;
    final List<class_2561> siblings = new ArrayList<>();
    public class_2583 style = class_2583.EMPTY;

    class_2561(String content) { this.content = content; }

    public static class_2561 method_30163(String text) { return new class_2561(text); }

    public static class_5250 method_43470(String text) { return new class_5250(text); }

    /**
     * The key is kept as plain words, so getString returns the key rather than a translation.
     */
    public static class_5250 method_43471(String key) { return new class_5250(key); }

    public String getString() {
        StringBuilder text = new StringBuilder(content);
        for (class_2561 sibling : siblings) text.append(sibling.getString());
        return text.toString();
    }
}
