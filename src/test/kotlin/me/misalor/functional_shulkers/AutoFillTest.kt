/*
 * Checks auto fill, where a stack the player's inventory picks up may go into a shulker box whose
 * colour has an enabled rule. Each test starts from Game.reset, adds rules to ModConfig.rules and
 * puts boxes built by Game.shulkerBox straight into inventory slots. It then calls the inventory's
 * method_7394 with a stack and reads stack sizes back through Game.contents. The last test calls
 * ShulkerHelper.insertIntoShulker directly, to pin down how a single box takes a stack under each
 * AutoFillMode.
 */
package me.misalor.functional_shulkers

import me.misalor.functional_shulkers.ModConfig.AutoFillMode
import net.minecraft.class_1747
import net.minecraft.class_1767
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2248
import net.minecraft.class_9278
import net.minecraft.class_9334
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class AutoFillTest {
    /**
     * Two separate block items from fresh blocks, so stone and dirt stacks can be told apart and
     * do not merge.
     */
    private val stone = class_1747(class_2248())
    private val dirt = class_1747(class_2248())

    @BeforeEach
    fun setUp() = Game.reset()

    /**
     * Appends a rule for the colour; its defaults give an enabled, prioritised MATCHING_ITEMS
     * rule, and rules keep the order they were added in.
     */
    private fun rule(color: class_1767, mode: AutoFillMode = AutoFillMode.MATCHING_ITEMS, prioritize: Boolean = true, enabled: Boolean = true) =
        ModConfig.rules.add(ModConfig.ShulkerRule().also { it.color = color; it.mode = mode; it.prioritize = prioritize; it.enabled = enabled })

    /**
     * Stores the new box in the given inventory slot and returns that same stack, so its contents
     * can be read after the pickup; a null colour gives a plain box.
     */
    private fun box(slot: Int, color: class_1767?, vararg contents: class_1799) =
        Game.shulkerBox(color, *contents).also { Game.inventory.field_7547[slot] = it }

    private fun counts(box: class_1799) = Game.contents(box).map { it.method_7947() }

    private fun inInventory(item: class_1792) = Game.inventory.field_7547.filter { it.method_7909() == item }.sumOf { it.method_7947() }

    @Test
    fun `a picked-up stack goes into a prioritised shulker box of a ruled colour`() {
        rule(class_1767.RED)
        val red = box(0, class_1767.RED, class_1799(stone, 60))
        val pickup = class_1799(stone, 10)
        assertTrue(Game.inventory.method_7394(pickup))
        assertTrue(pickup.method_7960())
        // 60 + 10 = 70 splits into the topped-up 64 and 6 in the box's next slot, so nothing
        // reaches the inventory.
        assertEquals(listOf(64, 6), counts(red))
        assertEquals(0, inInventory(stone))
    }

    @Test
    fun `the inventory comes before boxes that are not prioritised, and a full prioritised box passes the rest on`() {
        // With a non-prioritised ANY rule, the first 5 stone go to the empty inventory instead of
        // the blue box.
        rule(class_1767.BLUE, AutoFillMode.ANY, prioritize = false)
        val blue = box(0, class_1767.BLUE)
        assertTrue(Game.inventory.method_7394(class_1799(stone, 5)))
        assertEquals(5, inInventory(stone))
        // Filling every other slot with dirt leaves the box as the only room, so the next 5 stone
        // go into it.
        Game.inventory.field_7547.replaceAll { if (it === blue) it else class_1799(dirt, 64) }
        assertTrue(Game.inventory.method_7394(class_1799(stone, 5)))
        assertEquals(listOf(5), counts(blue))

        rule(class_1767.RED)
        Game.inventory.field_7547[1] = class_1799.field_8037
        // 60 stone plus 26 full dirt stacks fill all 27 slots, so only 4 stone fit on top; the
        // other 6 go to slot 1, which was emptied just before.
        val red = box(2, class_1767.RED, class_1799(stone, 60), *Array(26) { class_1799(dirt, 64) })
        assertTrue(Game.inventory.method_7394(class_1799(stone, 10)))
        assertEquals(64, counts(red)[0])
        assertEquals(6, Game.inventory.field_7547[1].method_7947())
    }

    @Test
    fun `plain boxes, colours without an enabled rule, and auto fill switched off leave the boxes alone`() {
        // GREEN has a disabled ANY rule and an enabled MATCHING_ITEMS rule whose empty box holds
        // no stone, WHITE has no rule and slot 2 holds a plain box.
        rule(class_1767.GREEN, AutoFillMode.ANY, enabled = false)
        rule(class_1767.GREEN)
        rule(class_1767.RED, AutoFillMode.ANY)
        val boxes = listOf(box(0, class_1767.GREEN), box(1, class_1767.WHITE), box(2, null))
        assertTrue(Game.inventory.method_7394(class_1799(stone, 5)))
        // With the global switch off, even the enabled red ANY rule is ignored, so both batches
        // end in the inventory: 5 + 5 = 10.
        ModConfig.autoFillShulker = false
        val red = box(20, class_1767.RED)
        assertTrue(Game.inventory.method_7394(class_1799(stone, 5)))
        assertEquals(10, inInventory(stone))
        assertTrue((boxes + red).all { counts(it).isEmpty() })
    }

    @Test
    fun `a box tops up equal stacks, fills its first empty slot, and takes what its mode allows`() {
        // Builds a red box and tries one insert under the given mode; gives the sizes of its
        // contents when the insert returns true and null when it returns false.
        fun insert(mode: AutoFillMode, stack: class_1799, vararg contents: class_1799) =
            Game.shulkerBox(class_1767.RED, *contents).takeIf {
                ShulkerHelper.insertIntoShulker(it, stack, ModConfig.ShulkerRule().also { rule -> rule.mode = mode })
            }?.let(::counts)

        // The extra component set on this stone stack makes it unequal to plain stone, so it is
        // not topped up and the empty slot before it takes the 6.
        val marked = class_1799(stone, 10).also { it.method_57379(class_9334.field_49649, class_9278.method_57441(listOf())) }
        val slots = arrayOf(class_1799(stone, 60), class_1799.field_8037, marked)
        assertEquals(listOf(64, 6, 10), insert(AutoFillMode.ANY, class_1799(stone, 10), *slots))
        // A box of 27 full dirt stacks has no room, even under ANY.
        assertEquals(null, insert(AutoFillMode.ANY, class_1799(stone), *Array(27) { class_1799(dirt, 64) }))
        // MATCHING_ITEMS needs the item already in the box: dirt alone refuses stone, while dirt
        // plus stone takes it, growing the stone stack from 1 to 2.
        assertEquals(null, insert(AutoFillMode.MATCHING_ITEMS, class_1799(stone), class_1799(dirt)))
        assertEquals(listOf(1, 2), insert(AutoFillMode.MATCHING_ITEMS, class_1799(stone), class_1799(dirt), class_1799(stone)))
        // The bow item is refused by STACKABLE_ITEMS but goes into an empty box under ANY.
        assertEquals(null, insert(AutoFillMode.STACKABLE_ITEMS, class_1799(class_1802.field_8102)))
        assertEquals(listOf(1), insert(AutoFillMode.ANY, class_1799(class_1802.field_8102)))
        // A shulker box stack is refused even under ANY.
        assertFalse(ShulkerHelper.insertIntoShulker(Game.shulkerBox(null), Game.shulkerBox(class_1767.RED), ModConfig.ShulkerRule().also { it.mode = AutoFillMode.ANY }))
    }
}
