// Stands in for the game's ItemStack (class_1799): an item, a count and components; the codec sends raw id and count.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    /**
     * Unlike the game's codec, this one writes no components, so a decoded stack comes back
     * without any.
     */
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.of(
            (buf, stack) -> buf.writeInt(stack.method_7909().rawId).writeInt(stack.method_7947()),
            buf -> new class_1799(class_1792.byRawId(buf.readInt()), buf.readInt()));
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return this == field_8037 || item == class_1802.field_8162 || count <= 0; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) { this.count = count; }

    public void method_7933(int amount) { count += amount; }

    public void method_7934(int amount) { count -= amount; }

    public int method_7914() { return item.maxCount; }

    public int method_7935(class_1309 user) { return item.method_7881(this, user); }

    public boolean method_31573(class_6862<class_1792> tag) { return tag.members().test(method_7909()); }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); }

    public <T> T method_58695(class_9331<T> type, T fallback) {
        T value = method_58694(type);
        return value != null ? value : fallback;
    }

    public static boolean method_7984(class_1799 a, class_1799 b) { return a.method_7909() == b.method_7909(); }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return method_7984(a, b) && (a.method_7960() || a.components.equals(b.components));
    }
}
