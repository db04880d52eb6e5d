// Stands in for the game's ClientPlayNetworkHandler (class_634): the connection to a server and its player there.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.server.MinecraftServer;

public class class_634 implements PacketSender {
    public final MinecraftServer server;
    public final class_3222 player;

    public class_634(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }
}
