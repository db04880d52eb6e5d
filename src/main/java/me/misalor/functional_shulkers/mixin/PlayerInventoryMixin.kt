/*
 * Intercepts method_7394 on class_1661 so that an incoming stack is spread over the player's
 * shulkers and main slots before the original logic sees it. Shulkers are matched by color to an
 * enabled ModConfig rule and sorted into two lists by that rule's prioritize flag. The method
 * returns true and cancels as soon as the stack is empty. If items remain, no value is set, and
 * the original method_7394 runs on the already reduced stack.
 */
package me.misalor.functional_shulkers.mixin

import me.misalor.functional_shulkers.ModConfig
import me.misalor.functional_shulkers.ShulkerHelper

import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1799
import net.minecraft.class_2371

import org.spongepowered.asm.mixin.Final
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Shadow
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1661::class)
abstract class PlayerInventoryMixin {

    /**
     * Shadowed so that insertIntoVanillaInventory can read and write the target's main slot list
     * in place.
     */
    @Shadow @Final
    @get:JvmName("getMain")
    @set:JvmName("setMain")
    lateinit var field_7547: class_2371<class_1799>

    @Shadow @Final
    @get:JvmName("getPlayer")
    @set:JvmName("setPlayer")
    lateinit var field_7546: class_1657

    @Inject(method = ["method_7394(Lnet/minecraft/class_1799;)Z"], at = [At("HEAD")], cancellable = true)
    private fun autoFillShulkers(stack: class_1799, cir: CallbackInfoReturnable<Boolean>) {
        // Returning without a value lets the original method_7394 handle the stack untouched.
        if (!ModConfig.autoFillShulker) return

        if (stack.method_7960()) return

        val allShulkers = ShulkerHelper.getShulkersInInventory(field_7546)

        val highPriorityShulkers = mutableListOf<Pair<class_1799, ModConfig.ShulkerRule>>()
        val lowPriorityShulkers = mutableListOf<Pair<class_1799, ModConfig.ShulkerRule>>()
        for (shulkerStack in allShulkers) {
            // Shulkers with a null color or no enabled rule are ignored; when several enabled
            // rules share a color, only the first in ModConfig.rules applies.
            val shulkerColor = ShulkerHelper.getShulkerColor(shulkerStack) ?: continue
            val rule = ModConfig.rules.firstOrNull { it.color == shulkerColor && it.enabled }

            if (rule != null) {
                if (rule.prioritize) {
                    highPriorityShulkers.add(shulkerStack to rule)
                } else {
                    lowPriorityShulkers.add(shulkerStack to rule)
                }
            }
        }
        // Fill order is prioritized shulkers, then the main inventory, then the remaining shulkers.
        for ((shulker, rule) in highPriorityShulkers) {
            // Emptiness is checked only after a fill that returned true; any leftover moves on to
            // the next shulker.
            if (attemptShulkerFill(shulker, stack, rule) && stack.method_7960()) {
                cir.returnValue = true
                return
            }
        }
        insertIntoVanillaInventory(stack)
        if (stack.method_7960()) {
            cir.returnValue = true
            return
        }
        for ((shulker, rule) in lowPriorityShulkers) {
            if (attemptShulkerFill(shulker, stack, rule) && stack.method_7960()) {
                cir.returnValue = true
                return
            }
        }

    }
    /**
     * The first pass tops up slots that method_31577 matches: a slot holding 60 with a method_7914
     * of 64 takes 4 of a 10-count stack, leaving 6. The second pass copies the remainder whole
     * into the first empty slot and sets the source count to 0, which ends the loop.
     */
    private fun insertIntoVanillaInventory(stackToInsert: class_1799) {
        for (slotStack in field_7547) {
            if (stackToInsert.method_7960()) return

            if (class_1799.method_31577(slotStack, stackToInsert)) {
                val space = slotStack.method_7914() - slotStack.method_7947()
                if (space > 0) {
                    val toMove = minOf(space, stackToInsert.method_7947())
                    slotStack.method_7933(toMove)
                    stackToInsert.method_7934(toMove)
                }
            }
        }
        for (i in field_7547.indices) {
            if (stackToInsert.method_7960()) return

            if (field_7547[i].method_7960()) {
                field_7547[i] = stackToInsert.method_7972()
                stackToInsert.method_7939(0)
            }
        }
    }

    /**
     * Only the Boolean from ShulkerHelper.insertIntoShulker is passed back, and callers use it
     * just to decide whether to test for emptiness.
     */
    private fun attemptShulkerFill(shulkerStack: class_1799, stackToInsert: class_1799, rule: ModConfig.ShulkerRule): Boolean {
        return ShulkerHelper.insertIntoShulker(shulkerStack, stackToInsert, rule)
    }
}
