/*
 * Lets a class_1764 item be used and loaded with ammo that ShulkerHelper finds in shulkers, only
 * while world.method_8608() is true and the user's own projectile lookup is empty. Both hooks step
 * aside when class_1764.method_7781(stack) is true. onUse starts the use and cancels the original
 * method_7836. Once pull progress reaches 1.0, onUsageTick sends a "ReloadCrossbow" Payload to the
 * server and also loads the stack locally and plays a sound. The original method_7852 still runs
 * afterwards because that injection is not cancellable.
 */
package me.misalor.functional_shulkers.mixin

import me.misalor.functional_shulkers.ModConfig
import me.misalor.functional_shulkers.Payload
import me.misalor.functional_shulkers.ShulkerHelper

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1764
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_9278
import net.minecraft.class_9334

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1764::class)
class CrossbowItemMixin {

    @Inject(method = ["method_7836"], at = [At("HEAD")], cancellable = true)
    private fun onUse(world: class_1937, user: class_1657, hand: class_1268, cir: CallbackInfoReturnable<class_1269>) {
        if (world.method_8608()) {
            val stack = user.method_5998(hand)

            if (class_1764.method_7781(stack)) return

            // This config check comes after the method_7781 check, so an item for which
            // method_7781 is true is never touched, whatever the config says.
            if (!ModConfig.shootFromShulker) return

            if (user.method_18808(stack).method_7960() && ShulkerHelper.findAmmoInShulker(user) != null) {
                user.method_6019(hand)
                cir.returnValue = class_1269.field_21466
            }
        }
    }

    @Inject(method = ["method_7852"], at = [At("HEAD")])
    private fun onUsageTick(world: class_1937, user: class_1309, stack: class_1799, remainingUseTicks: Int, ci: CallbackInfo) {
        if (world.method_8608() && user is class_1657 && ModConfig.shootFromShulker) {
            if (class_1764.method_7781(stack)) return

            val useTicks = stack.method_7935(user) - remainingUseTicks
            // useTicks is the use duration minus the remaining ticks, and the target's own
            // progress method is reached through CrossbowItemAccessor.
            val pullProgress = CrossbowItemAccessor.invokeGetPullProgress(useTicks, stack, user)

            if (pullProgress >= 1.0f) {
                // If method_18808 already found ammo, the load is left to the original method.
                if (!user.method_18808(stack).method_7960()) return

                val foundAmmo = ShulkerHelper.findAmmoInShulker(user)
                if (foundAmmo != null) {
                    // The Payload's hand is field_5808 when the stack equals user.method_6047(),
                    // otherwise field_5810.
                    val hand = if (user.method_6047() == stack) class_1268.field_5808 else class_1268.field_5810

                    ClientPlayNetworking.send(Payload(foundAmmo, "ReloadCrossbow", 1.0f, hand))

                    // The copy leaves foundAmmo's count untouched, and the loaded copy is cut to
                    // one item.
                    val projectileToLoad = foundAmmo.method_7972()
                    projectileToLoad.method_7939(1)

                    val projectiles = ArrayList<class_1799>()
                    projectiles.add(projectileToLoad)
                    stack.method_57379(class_9334.field_49649, class_9278.method_57441(projectiles))

                    // Pitch is 1 / (r * 0.5 + 1) + 0.2 with r from method_43057; r = 0 gives 1.2
                    // and r = 1 gives about 0.87.
                    world.method_8465(
                        null,
                        user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_14626, class_3419.field_15248,
                        1.0f, 1.0f / (world.method_8409().method_43057() * 0.5f + 1.0f) + 0.2f,
                        world.field_9229.method_43055()
                    )
                }
            }
        }
    }
}
