// Stands in for the game's World (class_1937): it keeps the entities spawned and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public final class_5819 field_9229 = new class_5819();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<class_3414> sounds = new ArrayList<>();
    private final boolean client;

    public class_1937(boolean client) { this.client = client; }

    public boolean method_8608() { return client; }

    public class_5819 method_8409() { return field_9229; }

    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    /**
     * Only records the sound; position, category, volume, pitch and the excluded player are
     * ignored, unlike the game's world.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    public void method_8465(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category,
                            float volume, float pitch, long seed) {
        sounds.add(sound.value());
    }
}
