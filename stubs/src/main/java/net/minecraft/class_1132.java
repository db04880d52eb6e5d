// Stands in for the game's IntegratedServer (class_1132).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(class_5219 saveProperties) { super(saveProperties); }
}
