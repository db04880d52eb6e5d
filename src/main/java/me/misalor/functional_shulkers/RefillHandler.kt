/*
 * Watches both hands each client tick. When a hand's item type changes away from a non-empty
 * stack, it sends a Payload asking for a refill, but only if ShulkerHelper finds a matching stack
 * in a shulker. The object holds all state: the last seen hand stacks and slot, a cooldown, and
 * per-hand pending refills. If the lost item still sits in slots 9–35, the request waits
 * IPN_WAIT_TICKS ticks and is dropped if the hand regains that item.
 */
package me.misalor.functional_shulkers

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1268
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_310
import net.minecraft.class_3489

object RefillHandler {
    /**
     * These end-of-tick copies are what the next tick compares against to notice a change.
     */
    private var lastMainStack = class_1799.field_8037
    private var lastOffHandStack = class_1799.field_8037
    /**
     * -1 never equals a selected slot, so the first tick after a reset takes the slot-change
     * branch and only records the stack.
     */
    private var lastSlot = -1
    private var swapCooldown = 0
    private const val IPN_WAIT_TICKS = 3

    private data class PendingRefill(val target: class_1799, var delay: Int)
    /**
     * Holds at most one entry per hand, and a new one replaces the old.
     */
    private val pendingRefills = mutableMapOf<class_1268, PendingRefill>()

    fun init() {
        ClientPlayConnectionEvents.JOIN.register { _, _, client ->
            SlotFilter.updateContext(client)
            resetTrackers()
        }
        ClientPlayConnectionEvents.DISCONNECT.register { _, _ -> SlotFilter.clearContext() }

        ClientTickEvents.END_CLIENT_TICK.register { client ->
            val player = client.field_1724 ?: return@register
            if (!ModConfig.refillFromShulker) return@register

            // While this key is held, the cooldown restarts at 5 and pending refills are dropped,
            // so item changes then aren't taken for a used-up stack.
            if (client.field_1690.field_1831.method_1434()) {
                swapCooldown = 5
                cancelPendingRefills()
            }
            if (swapCooldown > 0) {
                swapCooldown--
                updateTrackers(player)
                return@register
            }

            processActiveDelays(player)

            if (SlotFilter.isSlotAllowed(40)) checkHandAndInventory(player, class_1268.field_5810, lastOffHandStack)
            lastOffHandStack = player.method_6079().method_7972()

            val currentSlot = player.method_31548().method_67532()
            // A new selected slot means a different stack, not a consumed one, so this tick only
            // records it.
            if (currentSlot != lastSlot) {
                lastSlot = currentSlot
                lastMainStack = player.method_6047().method_7972()
                cancelPendingRefills()
                return@register
            }

            if (SlotFilter.isSlotAllowed(currentSlot)) checkHandAndInventory(player, class_1268.field_5808, lastMainStack)
            lastMainStack = player.method_6047().method_7972()
        }
    }

    /**
     * Each entry loses one tick. If the hand already holds the target item, the entry is dropped
     * silently; otherwise it calls tryRefill at zero. With IPN_WAIT_TICKS 3, an entry made on tick
     * t fires on tick t+3.
     */
    private fun processActiveDelays(player: class_1657) {
        val iterator = pendingRefills.iterator()
        while (iterator.hasNext()) {
            val (hand, refill) = iterator.next()
            refill.delay--
            if (player.method_5998(hand).method_7909() == refill.target.method_7909()) {
                iterator.remove()
                continue
            }
            if (refill.delay <= 0) {
                tryRefill(player, refill.target, hand)
                iterator.remove()
            }
        }
    }

    private fun checkHandAndInventory(player: class_1657, hand: class_1268, lastStack: class_1799) {
        val currentStack = player.method_5998(hand)
        // Fires only when the item type changed from a non-empty stack while no screen is open.
        if (currentStack.method_7909() != lastStack.method_7909() && !lastStack.method_7960() && class_310.method_1551().field_1755 == null) {
            // If this item type is still present in slots 9–35, the request is deferred; otherwise
            // it is attempted at once.
            val existsInInv = (9..35).any { player.method_31548().method_5438(it).method_7909() == lastStack.method_7909() }
            if (existsInInv) startPendingRefill(hand, lastStack) else tryRefill(player, lastStack, hand)
        }
    }

    private fun startPendingRefill(hand: class_1268, target: class_1799) {
        pendingRefills[hand] = PendingRefill(target.method_7972(), IPN_WAIT_TICKS)
    }

    private fun cancelPendingRefills() { pendingRefills.clear() }

    /**
     * Sends only the target, the label "RefillHand", power 0 and the hand. The found stack itself
     * is used just to decide whether to send.
     */
    private fun tryRefill(player: class_1657, targetItem: class_1799, hand: class_1268) {
        val shulkers = ShulkerHelper.getShulkersInInventory(player)
        val found = ShulkerHelper.findExactStackInShulkers(shulkers, targetItem)
        if (found != null) ClientPlayNetworking.send(Payload(targetItem, "RefillHand", 0.0f, hand))
    }

    private fun updateTrackers(player: class_1657) {
        lastMainStack = player.method_6047().method_7972()
        lastOffHandStack = player.method_6079().method_7972()
        lastSlot = player.method_31548().method_67532()
    }

    private fun resetTrackers() {
        lastMainStack = class_1799.field_8037
        lastOffHandStack = class_1799.field_8037
        lastSlot = -1
        swapCooldown = 0
        cancelPendingRefills()
    }

    fun hasArrowInShulker(player: class_1657): Boolean = findArrowInShulker(player) != null
    /**
     * Returns the third element of the first match for which method_31573 with
     * class_3489.field_18317 holds, or null when none matches.
     */
    fun findArrowInShulker(player: class_1657): class_1799? {
        val shulkers = ShulkerHelper.getShulkersInInventory(player)
        return ShulkerHelper.findFirstMatch(shulkers) { it.method_31573(class_3489.field_18317) }?.third
    }
}
