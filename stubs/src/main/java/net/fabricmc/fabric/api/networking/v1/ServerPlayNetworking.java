// Stands in for Fabric API's ServerPlayNetworking: the receiver of each payload id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        // A repeated id replaces the earlier handler here, while Fabric keeps the first one and
        // returns false.
        receivers.put(id, handler);
    }

    @SuppressWarnings("unchecked")
    public static PlayPayloadHandler<class_8710> receiver(class_8710.class_9154<?> id) {
        return (PlayPayloadHandler<class_8710>) receivers.get(id);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player, MinecraftServer server) {}
}
