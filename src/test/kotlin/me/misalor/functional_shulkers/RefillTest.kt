/*
 * Tests refilling a hand from shulker boxes. When the held stack runs out between ticks, a stack
 * equal to it moves out of a box into that hand, a slot update packet is recorded on the server
 * player's connection and a sound plays. Each test starts from Game.reset with a red box of 64 and
 * 10 stone in hotbar slot 8. The helpers hold one stone, make a change between two ticks and check
 * the hand. Later tests cover slots disabled by a profile file, how the profile name is chosen,
 * and the Payload codec.
 */
package me.misalor.functional_shulkers

import java.io.File
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.minecraft.class_1268
import net.minecraft.class_1542
import net.minecraft.class_1747
import net.minecraft.class_1767
import net.minecraft.class_1799
import net.minecraft.class_2248
import net.minecraft.class_2653
import net.minecraft.class_3417
import net.minecraft.class_437
import net.minecraft.class_642
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9278
import net.minecraft.class_9334
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RefillTest {
    private val stone = class_1747(class_2248())
    private val dirt = class_1747(class_2248())
    private val main = class_1268.field_5808
    private val off = class_1268.field_5810
    private lateinit var box: class_1799

    @BeforeEach
    fun setUp() {
        Game.reset()
        box = Game.shulkerBox(class_1767.RED, class_1799(stone, 64), class_1799(stone, 10))
        Game.inventory.field_7547[8] = box
    }

    /** Holds one stone in the hand for a tick, changes the hand (uses the stone up), ticks and says whether it was refilled. */
    private fun refilled(hand: class_1268 = main, ticks: Int = 1, change: () -> Unit = { useUp(hand) }): Boolean {
        // The first tick runs with the stone held, so the mod sees the hand before the change.
        Game.player.method_6122(hand, class_1799(stone, 1))
        Game.tick()
        change()
        Game.tick(ticks)
        // Only checks that the hand holds stone again; callers check the size.
        return Game.player.method_5998(hand).method_7909() == stone
    }

    /**
     * Shrinks the hand's stack by one, which empties the single stone.
     */
    private fun useUp(hand: class_1268 = main) = Game.player.method_5998(hand).method_7934(1)

    private var edits = 0

    /** Each edit gets a later modification time, as edits seconds apart would. */
    private fun disableSlots(profile: String, slots: String) =
        File("config/inventoryprofilesnext/$profile/refillDisabledSlots.txt").apply {
            parentFile.mkdirs()
            writeText(slots)
            // The first call adds 1 s to the time just written, the second 2 s and so on, so a
            // rewrite made within the same second still reads as newer.
            setLastModified(lastModified() + 1000L * ++edits)
        }

    private fun boxCounts() = Game.contents(box).map { it.method_7947() }

    @Test
    fun `a used-up main hand is refilled from the first shulker box holding an equal stack`() {
        // With hotbar slot 2 selected, the box gives up its 64 stack and keeps only the 10.
        Game.inventory.method_61496(2)
        assertTrue(refilled())
        assertEquals(64, Game.player.method_6047().method_7947())
        assertEquals(listOf(10), boxCounts())
        // One slot update is sent, for slot 38 (36 + selected slot 2), and it carries the hand's
        // own stack object.
        val packet = Game.serverPlayer.field_13987.sent.single() as class_2653
        assertEquals(38, packet.slot)
        assertSame(Game.player.method_6047(), packet.stack)
        assertEquals(listOf(class_3417.field_34377), Game.serverWorld.sounds)
    }

    @Test
    fun `the off hand is refilled with slot 45, and a different item in the hand goes back to the inventory or is dropped`() {
        // The off hand uses slot 45 whichever hotbar slot is selected.
        assertTrue(refilled(off))
        assertEquals(45, (Game.serverPlayer.field_13987.sent.single() as class_2653).slot)

        // Putting 5 dirt in the hand still counts as using up the stone; the dirt moves to a free
        // inventory slot.
        assertTrue(refilled { Game.player.method_6122(main, class_1799(dirt, 5)) })
        assertEquals(5, Game.inventory.field_7547.single { it.method_7909() == dirt }.method_7947())

        // With every slot full of dirt and a fresh box in slot 8, the 7 dirt from the hand cannot
        // be stored and are dropped as one item entity.
        Game.inventory.field_7547.replaceAll { class_1799(dirt, 64) }
        Game.inventory.field_7547[8] = Game.shulkerBox(class_1767.RED, class_1799(stone, 64))
        assertTrue(refilled { Game.player.method_6122(main, class_1799(dirt, 7)) })
        assertEquals(7, (Game.serverWorld.entities.single() as class_1542).stack.method_7947())
    }

    @Test
    fun `with the item still in slots 9 to 35 the request waits three ticks, and is dropped when the hand holds it again`() {
        // With 3 stone in slot 9 the hand is still empty after three ticks; on the fourth tick it
        // holds stone and the box has given up its 64 stack.
        Game.inventory.field_7547[9] = class_1799(stone, 3)
        assertFalse(refilled(ticks = 3))
        Game.tick()
        assertTrue(Game.player.method_6047().method_7909() == stone)
        assertEquals(listOf(10), boxCounts())

        // The hand is emptied for a tick and then given one stone again, so after four more ticks
        // it still holds just that stone and the box keeps [10].
        Game.player.method_6122(main, class_1799.field_8037)
        Game.tick()
        Game.player.method_6122(main, class_1799(stone, 1))
        Game.tick(4)
        assertEquals(1, Game.player.method_6047().method_7947())
        assertEquals(listOf(10), boxCounts())
    }

    @Test
    fun `no refill with the swap key held, on a hotbar change, with a screen open, without an equal stack or when switched off`() {
        val key = Game.client.field_1690.field_1831
        // Six ticks with the swap key held bring no refill.
        assertFalse(refilled(ticks = 6) { key.pressed = true; useUp() })
        key.pressed = false

        // Selecting slot 1 counts as a hotbar change: the stone is not refilled, not even a tick
        // later.
        assertFalse(refilled { Game.inventory.method_61496(1) })
        Game.tick()
        assertFalse(Game.player.method_6047().method_7909() == stone)

        assertFalse(refilled { Game.client.field_1755 = class_437(); useUp() })
        Game.client.field_1755 = null

        // The box's only stack carries an extra component, so it is not equal to plain stone and
        // is not used.
        val marked = class_1799(stone, 64)
        marked.method_57379(class_9334.field_49649, class_9278.method_57441(listOf()))
        Game.inventory.field_7547[8] = Game.shulkerBox(class_1767.RED, marked)
        assertFalse(refilled())

        Game.inventory.field_7547[8] = box
        ModConfig.refillFromShulker = false
        // With the switch off, the original box keeps both of its stacks.
        assertFalse(refilled())
        assertEquals(listOf(64, 10), boxCounts())
    }

    @Test
    fun `the slots listed in the profile's file are not refilled, and a change to the file takes effect`() {
        // Lists slot 0 with a trailing comment, a line that is not a slot, and 40; the main hand
        // at selected slot 0 and the off hand are then not refilled, while slot 1 still is.
        disableSlots("New World", "0 # the sword\nnot a slot\n40\n")
        // The file is read on JOIN; with the integrated server the profile folder is named after
        // the world, "New World".
        Game.join()
        assertFalse(refilled())
        assertFalse(refilled(off))
        Game.inventory.method_61496(1)
        assertTrue(refilled())

        // The rewrite takes effect without a new JOIN: slot 1, now selected, is blocked and slot 0
        // is refilled again.
        disableSlots("New World", "1\n")
        assertFalse(refilled())
        Game.inventory.method_61496(0)
        assertTrue(refilled())
    }

    @Test
    fun `a server's profile is its cleaned address, a missing folder keeps the context and DISCONNECT clears it`() {
        // Without an integrated server, the profile name comes from the server entry's address.
        Game.client.server = null
        var previous = ""
        // Spaces and colons become underscores; port 25565 is dropped while 25566 is kept.
        for ((address, profile) in listOf("my host:25566" to "my_host_25566", "a.org:25565" to "a.org", "b.org" to "b.org")) {
            // The previous profile's file is emptied, so only the current address's file can block
            // slot 0.
            if (previous.isNotEmpty()) disableSlots(previous, "")
            disableSlots(profile, "0")
            Game.client.serverEntry = class_642(address)
            Game.join()
            assertFalse(refilled(), address)
            previous = profile
        }
        // An address with no profile folder keeps the last loaded context, so slot 0 stays
        // blocked.
        Game.client.serverEntry = class_642("elsewhere.org")
        Game.join()
        assertFalse(refilled())

        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(Game.client.networkHandler, Game.client)
        // After DISCONNECT no slot is blocked and slot 0 is refilled.
        assertTrue(refilled())
    }

    @Test
    fun `the payload keeps its wire order and refuses a hand index outside the enum`() {
        // Writes the fields in the order the codec reads them: stack, event type, shot power, hand
        // index.
        fun wire(hand: Int): class_9129 {
            val buf = class_9129()
            class_1799.field_48349.encode(buf, class_1799(stone, 3))
            class_9135.field_48554.encode(buf, "ShootArrow")
            class_9135.field_48552.encode(buf, 0.5f)
            class_9135.field_49675.encode(buf, hand)
            return buf
        }
        val payload = Payload.CODEC.decode(wire(1))
        assertEquals(stone, payload.targetStack.method_7909())
        assertEquals(3, payload.targetStack.method_7947())
        assertEquals(listOf("ShootArrow", 0.5f, off), listOf(payload.eventType, payload.shotPower, payload.hand))
        // Index 1 decodes to the off hand; index 2 is past the enum's constants, so decoding
        // throws.
        assertThrows<IndexOutOfBoundsException> { Payload.CODEC.decode(wire(2)) }
    }
}
