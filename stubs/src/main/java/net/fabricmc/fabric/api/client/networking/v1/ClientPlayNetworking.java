// Stands in for Fabric API's ClientPlayNetworking: a payload crosses the registered codec to the server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public class ClientPlayNetworking {
    /**
     * Unlike Fabric, nothing is sent: the payload is encoded, decoded and handed straight to the
     * server receiver.
     */
    public static void send(class_8710 payload) {
        var codec = PayloadTypeRegistry.playC2S().codec(payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 received = codec.decode(buf);
        var receiver = ServerPlayNetworking.receiver(received.method_56479());
        class_634 connection = class_310.method_1551().networkHandler;
        if (receiver != null) receiver.receive(received, new ServerPlayNetworking.Context(connection.player, connection.server));
    }
}
