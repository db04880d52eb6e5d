// Stands in for the game's MinecraftServer: its save properties, and an executor that runs each task at once.
package net.minecraft.server;

import java.util.concurrent.Executor;
import net.minecraft.class_5219;

public class MinecraftServer implements Executor {
    private final class_5219 saveProperties;

    public MinecraftServer(class_5219 saveProperties) { this.saveProperties = saveProperties; }

    public class_5219 method_27728() { return saveProperties; }

    @Override
    public void execute(Runnable task) { task.run(); }
}
