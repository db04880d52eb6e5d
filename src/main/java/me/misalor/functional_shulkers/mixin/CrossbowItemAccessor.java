/*
 * Mixin invoker interface exposing a static float method of the target class, taking use ticks, a
 * stack and a user; Mixin replaces the throwing body.
 */
package me.misalor.functional_shulkers.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1764.class)
public interface CrossbowItemAccessor {
    @Invoker("method_7770")
    static float invokeGetPullProgress(int useTicks, class_1799 stack, class_1309 user) {
        throw new AssertionError();
    }
}
