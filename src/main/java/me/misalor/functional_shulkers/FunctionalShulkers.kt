/*
 * Serves three client-to-server requests that each take items out of a shulker stack in the
 * player's inventory. onInitialize registers the Payload type and a receiver that queues each
 * payload as a server task and dispatches it on its eventType string. Each handler finds an exact
 * match for payload.targetStack through ShulkerHelper and removes the taken count from that
 * shulker slot. It then puts the items in the hand, spawns an arrow entity, or writes a single
 * projectile into the crossbow's component. No state is kept between calls beyond the player's own
 * inventory.
 */
package me.misalor.functional_shulkers

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1268
import net.minecraft.class_1665
import net.minecraft.class_1744
import net.minecraft.class_1753
import net.minecraft.class_1764
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2653
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3489
import net.minecraft.class_9278
import net.minecraft.class_9334
import net.minecraft.server.MinecraftServer

class FunctionalShulkers : ModInitializer {
    override fun onInitialize() {
        PayloadTypeRegistry.playC2S().register(Payload.ID, Payload.CODEC)

        ServerPlayNetworking.registerGlobalReceiver(Payload.ID) { payload, context ->
            val player = context.player()
            val server = context.server()
            // The work goes through server.execute, so each handler runs as a queued server task
            // rather than inline in the receiver.
            server.execute {
                // Matching is on exact strings, and any other eventType is dropped without a
                // reply.
                when (payload.eventType) {
                    "RefillHand" -> refillHandTask(player, server, payload)
                    "ShootArrow" -> shootArrow(player, server, payload)
                    "ReloadCrossbow" -> reloadCrossbow(player, payload)
                }
            }
        }
    }

    private fun refillHandTask(player: class_3222, server: MinecraftServer, payload: Payload) {
        // Returns early when no shulker holds an exact match. The triple is the shulker stack, the
        // slot index inside it and the stack found there.
        val (shulkerStack, slotIndex, foundItem) = getRefillSource(player, payload.targetStack) ?: return

        // A different item still in the hand is put back into the inventory afterwards
        val hand = payload.hand
        val currentStackInHand = player.method_5998(hand)
        var residue = class_1799.field_8037
        // A residue is kept only when the hand is non-empty and method_31577 says it differs from
        // the target. A matching or empty hand is simply overwritten by the refill.
        if (!currentStackInHand.method_7960() && !class_1799.method_31577(currentStackInHand, payload.targetStack)) {
            residue = currentStackInHand.method_7972()
        }

        // The found count is capped at targetStack.method_7914. For example, 40 found with a cap
        // of 16 takes 16 and leaves 24 in the shulker.
        val qtyToTake = foundItem.method_7947().coerceAtMost(payload.targetStack.method_7914())
        if (qtyToTake > 0) {
            // The shulker slot loses qtyToTake items, and the hand gets a copy of foundItem with
            // its count set to that same number.
            ShulkerHelper.removeItemFromShulkerContainer(shulkerStack, slotIndex, qtyToTake)
            val newRefillStack = foundItem.method_7972()
            newRefillStack.method_7939(qtyToTake)
            player.method_6122(payload.hand, newRefillStack)

            // When method_7394 returns false, the residue goes to method_7328 instead, so the
            // displaced stack is not discarded.
            if (!residue.method_7960() && !player.method_31548().method_7394(residue)) {
                player.method_7328(residue, false)
            }

            player.method_5783(class_3417.field_34377, 1f, 1f)
            player.method_31548().method_5431()
            player.field_7498.method_7623()
            
            // Syncing
            val handSlotId = if (hand == class_1268.field_5808) 36 + player.method_31548().method_67532() else 45
            val syncPacket = class_2653(
                player.field_7498.field_7763,
                player.field_7498.method_37422(),
                handSlotId,
                newRefillStack
            )
            player.field_13987.method_14364(syncPacket)
        }
    }

    private fun shootArrow(player: class_3222, server: MinecraftServer, payload: Payload) {
        // Only a bow in either hand shoots, and only arrows are taken from the shulker
        if (player.method_6047().method_7909() !is class_1753 && player.method_6079().method_7909() !is class_1753) return
        if (!payload.targetStack.method_31573(class_3489.field_18317)) return

        val (shulkerStack, slotIndex, foundItem) = getRefillSource(player, payload.targetStack) ?: return

        ShulkerHelper.removeItemFromShulkerContainer(shulkerStack, slotIndex, 1)

        // The entity type falls back to the item from class_1802.field_8107, but arrowStack is
        // still copied from foundItem.
        var arrowItem = foundItem.method_7909() as? class_1744
        if (arrowItem == null) {
            // Fallback just in case
            arrowItem = class_1802.field_8107 as class_1744
        }

        val arrowStack = foundItem.method_7972()
        arrowStack.method_7939(1)

        // NaN becomes 0, and any other value is clamped into 0..1. For example, 1.4 becomes 1.0
        // and -0.2 becomes 0.0.
        val shotPower = payload.shotPower.let { if (it.isNaN()) 0.0f else it.coerceIn(0.0f, 1.0f) }
        
        val world = player.method_51469()
        val bowStack = player.method_6047()
        val arrowEntity = arrowItem.method_7702(world, arrowStack, player, bowStack)
        // The speed argument is shotPower times 3, so full power gives 3.0 and half power gives
        // 1.5.
        arrowEntity.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, shotPower * 3.0f, 1.0f)
        
        // Because the value is clamped first, any input of 1 or more sets method_7439(true).
        if (shotPower == 1.0f) {
            arrowEntity.method_7439(true)
        }

        if (player.method_31549().field_7477) {
            arrowEntity.field_7572 = class_1665.class_1666.field_7594
        } else {
            arrowEntity.field_7572 = class_1665.class_1666.field_7593
        }

        world.method_8649(arrowEntity)
        // The pitch is 1/(r*0.4+1.2)+shotPower*0.5. With r at 0.5 and full power, that is
        // 1/1.4+0.5, about 1.21.
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14600, class_3419.field_15248, 1.0f, 1.0f / (world.method_8409().method_43057() * 0.4f + 1.2f) + shotPower * 0.5f)
    }

    private fun reloadCrossbow(player: class_3222, payload: Payload) {
        val crossbowStack = player.method_5998(payload.hand)
        
        // Safety check: only allow reloading actual crossbows
        if (crossbowStack.method_7909() !is class_1764) return
        
        val allShulkers = ShulkerHelper.getShulkersInInventory(player)
        // This is the same lookup as getRefillSource, written inline.
        val (shulkerStack, slotIndex, foundItem) = ShulkerHelper.findExactStackInShulkers(allShulkers, payload.targetStack) ?: return
        ShulkerHelper.removeItemFromShulkerContainer(shulkerStack, slotIndex, 1)
        
        val projectileToLoad = foundItem.method_7972()
        projectileToLoad.method_7939(1)
        
        // The component is set to a list holding exactly one projectile with count 1.
        val projectiles = mutableListOf<class_1799>()
        projectiles.add(projectileToLoad)
        
        // Store the projectile as the crossbow's charged projectile
        crossbowStack.method_57379(
            class_9334.field_49649,
            class_9278.method_57441(projectiles)
        )
    }

    /**
     * This lookup is shared by the refill and arrow handlers. It returns null when no shulker in
     * the inventory holds an exact match.
     */
    private fun getRefillSource(player: class_3222, targetStack: class_1799): Triple<class_1799, Int, class_1799>? {
        val shulkersInInventory = ShulkerHelper.getShulkersInInventory(player)
        return ShulkerHelper.findExactStackInShulkers(shulkersInInventory, targetStack)
    }
}
