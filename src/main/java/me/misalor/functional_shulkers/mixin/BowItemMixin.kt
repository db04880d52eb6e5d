/*
 * Lets a class_1753 use go ahead with arrows held in shulkers when the user's own projectile
 * lookup is empty, and only while world.method_8608() is true. onUse starts the use, and
 * onStoppedUsing later sends the found arrow to the server in a "ShootArrow" Payload.
 */
package me.misalor.functional_shulkers.mixin

import me.misalor.functional_shulkers.ModConfig
import me.misalor.functional_shulkers.Payload
import me.misalor.functional_shulkers.RefillHandler

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1753
import net.minecraft.class_1799
import net.minecraft.class_1937

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1753::class)
class BowItemMixin {

    @Inject(method = ["method_7836"], at = [At("HEAD")], cancellable = true)
    private fun onUse(world: class_1937, user: class_1657, hand: class_1268, cir: CallbackInfoReturnable<class_1269>) {
        if (world.method_8608()) {
            val itemInHand = user.method_5998(hand)
            val projectile = user.method_18808(itemInHand)

            // The shulker path applies only when method_18808 found nothing; otherwise the
            // original method_7836 runs unchanged.
            if (projectile.method_7960()) {
                if (!ModConfig.shootFromShulker) return

                if (RefillHandler.hasArrowInShulker(user)) {
                    user.method_6019(hand)
                    // Setting the return value cancels the original method_7836, so the use
                    // started above stands even though no projectile was found.
                    cir.returnValue = class_1269.field_21466
                }
            }
        }
    }
    @Inject(method = ["method_7840"], at = [At("HEAD")], cancellable = true)
    private fun onStoppedUsing(stack: class_1799, world: class_1937, user: class_1309, remainingUseTicks: Int, cir: CallbackInfoReturnable<Boolean>) {
        if (user is class_1657 && world.method_8608()) {
            val useTicks = stack.method_7935(user) - remainingUseTicks
            val pullProgress = class_1753.method_7722(useTicks)
            // Below 0.1 progress the original method_7840 runs as usual; for example, if
            // method_7935 returns N and remainingUseTicks is N - 10, method_7722 gets 10.
            if (pullProgress < 0.1f) return

            val projectile = user.method_18808(stack)

            if (projectile.method_7960()) {
                val foundArrow = RefillHandler.findArrowInShulker(user)

                if (foundArrow != null) {
                    // The hand sent is always field_5808, and returning true cancels the original
                    // release.
                    ClientPlayNetworking.send(Payload(foundArrow, "ShootArrow", pullProgress, class_1268.field_5808))
                     cir.returnValue = true
                }
            }
        }
    }
}
