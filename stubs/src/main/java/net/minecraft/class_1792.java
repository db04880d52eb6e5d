// Stands in for the game's Item (class_1792): a max count and a raw id.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1792 {
    private static final List<class_1792> RAW_IDS = new ArrayList<>();
    final int rawId;
    final int maxCount;

    public class_1792(int maxCount) {
        this.maxCount = maxCount;
        rawId = RAW_IDS.size();
        RAW_IDS.add(this);
    }

    static class_1792 byRawId(int rawId) { return RAW_IDS.get(rawId); }

    public int method_7881(class_1799 stack, class_1309 user) { return 0; }
}
