/*
 * Reads and rewrites the stored contents of shulker box item stacks. It finds shulker boxes in a
 * player's inventory, searches their contents, removes or shrinks an entry, inserts a stack under
 * an auto-fill rule and locates ammo. Each edit builds a new container from an edited list and
 * stores it back on the same stack, so the caller must pass the stack object that should change.
 * Indexes returned by findFirstMatch are positions in the same listed contents that
 * removeItemFromShulkerContainer indexes into.
 */
package me.misalor.functional_shulkers

import net.minecraft.class_1657
import net.minecraft.class_1744
import net.minecraft.class_1747
import net.minecraft.class_1767
import net.minecraft.class_1781
import net.minecraft.class_1799
import net.minecraft.class_2371
import net.minecraft.class_2480
import net.minecraft.class_9288
import net.minecraft.class_9334

object ShulkerHelper {

    /**
     * Does nothing when the stack has no contents or the index is outside the list. If the entry's
     * count is no more than amountToRemove, it is dropped, which shifts every later index down by
     * one. For example, a count of 5 with an amount of 5 removes the entry, while an amount of 3
     * reduces it instead.
     */
    fun removeItemFromShulkerContainer(shulkerStack: class_1799, listIndex: Int, amountToRemove: Int) {
        val container = shulkerStack.method_58694(class_9334.field_49622) ?: return
        // Copied into an ArrayList so the entry can be removed by position before the container is
        // rebuilt.
        val mutableItems = ArrayList(container.method_57489().toList())
        if (listIndex >= 0 && listIndex < mutableItems.size) {
            val itemInBox = mutableItems[listIndex]
            if (itemInBox.method_7947() <= amountToRemove) {
                mutableItems.removeAt(listIndex)
            } else {
                itemInBox.method_7934(amountToRemove)
            }
            val newContainer = class_9288.method_57493(mutableItems)
            shulkerStack.method_57379(class_9334.field_49622, newContainer)
        }
    }

    /**
     * Scans the shulkers in list order and each one's entries in order, returning the first match
     * as (shulker, index within its contents, entry). Stacks without contents are skipped, and
     * null means nothing matched.
     */
    fun findFirstMatch(shulkers: List<class_1799>, matcher: (class_1799) -> Boolean): Triple<class_1799, Int, class_1799>? {
        for (shulkerStack in shulkers) {
            val container = shulkerStack.method_58694(class_9334.field_49622) ?: continue
            val items = container.method_57489().toList()
            for ((index, itemInBox) in items.withIndex()) {
                if (matcher(itemInBox)) {
                    return Triple(shulkerStack, index, itemInBox)
                }
            }
        }
        return null
    }

    fun findExactStackInShulkers(shulkers: List<class_1799>, target: class_1799): Triple<class_1799, Int, class_1799>? {
        // The returned shulker and index can be passed straight to removeItemFromShulkerContainer.
        return findFirstMatch(shulkers) { itemInBox -> class_1799.method_31577(target, itemInBox) }
    }

    /**
     * Checks every inventory slot and keeps, in slot order, the stacks whose item places a shulker
     * box block.
     */
    fun getShulkersInInventory(player: class_1657): ArrayList<class_1799> {
        val shulkersInInventory = arrayListOf<class_1799>()
        for (i in 0 until player.method_31548().method_5439()) {
            val stack = player.method_31548().method_5438(i)
            if (stack.method_7909() is class_1747 && (stack.method_7909() as class_1747).method_7711() is class_2480) {
                shulkersInInventory.add(stack)
            }
        }
        return shulkersInInventory
    }

    /**
     * Returns null for anything that is not a shulker box item.
     */
    fun getShulkerColor(stack: class_1799): class_1767? {
        return if (stack.method_7909() is class_1747 && (stack.method_7909() as class_1747).method_7711() is class_2480) {
            ((stack.method_7909() as class_1747).method_7711() as class_2480).method_10528()
        } else null
    }

    /**
     * Returns true only if some of stackToInsert moved. stackToInsert is reduced by whatever
     * moved, so the caller keeps the remainder. Contents are unpacked into a 27-slot list, which
     * caps the box at 27 entries.
     */
    fun insertIntoShulker(shulkerStack: class_1799, stackToInsert: class_1799, rule: ModConfig.ShulkerRule): Boolean {
        // Shulker boxes cannot be nested
        if (stackToInsert.method_7909() is class_1747 && (stackToInsert.method_7909() as class_1747).method_7711() is class_2480) {
            return false
        }
        val containerData = shulkerStack.method_58695(class_9334.field_49622, class_9288.field_49334)
        val inventory = class_2371.method_10213(27, class_1799.field_8037)
        containerData.method_57492(inventory)
        // MATCHING_ITEMS needs at least one slot that already passes the same method_7984 check
        // used for topping up. STACKABLE_ITEMS rejects stacks whose method_7914 limit is 1 or
        // less. Any other mode accepts everything.
        when (rule.mode) {
            ModConfig.AutoFillMode.MATCHING_ITEMS -> {
                if (!inventory.any { class_1799.method_7984(it, stackToInsert) }) {
                    return false
                }
            }
            ModConfig.AutoFillMode.STACKABLE_ITEMS -> {
                if (stackToInsert.method_7914() <= 1) {
                    return false
                }
            }
            else -> {}
        }
        var dirty = false
        // First top up existing stacks, then fill empty slots
        for (slotStack in inventory) {
            if (stackToInsert.method_7960()) break
            if (class_1799.method_7984(slotStack, stackToInsert)) {
                if (class_1799.method_31577(slotStack, stackToInsert)) {
                    // Free room in the slot. For example, with a limit of 64 and 40 held, up to 24
                    // fit; inserting 30 moves 24 and leaves 6 for the empty-slot pass.
                    val space = slotStack.method_7914() - slotStack.method_7947()
                    if (space > 0) {
                        val toMove = minOf(space, stackToInsert.method_7947())
                        slotStack.method_7933(toMove)
                        stackToInsert.method_7934(toMove)
                        dirty = true
                    }
                }
            }
        }
        if (!stackToInsert.method_7960()) {
            // Only the first empty slot gets used: the whole remainder is copied in and the source
            // count is set to zero, so the next iteration breaks.
            for (i in inventory.indices) {
                if (stackToInsert.method_7960()) break
                if (inventory[i].method_7960()) {
                    inventory[i] = stackToInsert.method_7972()
                    stackToInsert.method_7939(0)
                    dirty = true
                }
            }
        }
        // Nothing is written back when no count changed, so a full or refused box leaves the stack
        // untouched.
        if (dirty) {
            val newContainer = class_9288.method_57493(inventory)
            shulkerStack.method_57379(class_9334.field_49622, newContainer)
            return true
        }
        return false
    }

    /**
     * Returns the first non-empty class_1744 or class_1781 entry, checking shulkers in inventory
     * order. The entry is read from the contents and not taken out of the box.
     */
    fun findAmmoInShulker(player: class_1657): class_1799? {
        val shulkers = getShulkersInInventory(player)
        for (shulker in shulkers) {
            val containerData = shulker.method_58695(class_9334.field_49622, class_9288.field_49334)
            val ammoStack = containerData.method_57489().filter { stack ->
                !stack.method_7960() && (stack.method_7909() is class_1744 || stack.method_7909() is class_1781)
            }.findFirst()
            if (ammoStack.isPresent) {
                return ammoStack.get()
            }
        }
        return null
    }
}
