/*
 * Tests shooting bows and loading crossbows with ammunition from shulker boxes. Each test starts
 * from Game.reset with a blue box of 10 arrows in hotbar slot 8. use calls the held weapon's
 * client use method, and release ends a bow draw after a given number of ticks. The server side is
 * reached with ClientPlayNetworking.send and a Payload, and results show as entities and sounds in
 * Game's worlds and as box counts. The server tests check that it acts only with the right weapon
 * in the named hand and the right ammunition.
 */
package me.misalor.functional_shulkers

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1665
import net.minecraft.class_1753
import net.minecraft.class_1764
import net.minecraft.class_1767
import net.minecraft.class_1781
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_3417
import net.minecraft.class_9278
import net.minecraft.class_9334
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class ShootingTest {
    private val main = class_1268.field_5808
    private val bow = class_1802.field_8102 as class_1753
    private val crossbow = class_1802.field_8399 as class_1764
    private val arrow = class_1802.field_8107
    private lateinit var box: class_1799

    @BeforeEach
    fun setUp() {
        Game.reset()
        box = Game.shulkerBox(class_1767.BLUE, class_1799(arrow, 10))
        Game.inventory.field_7547[8] = box
    }

    private fun hold(hand: class_1268, weapon: class_1799) = weapon.also { Game.player.method_6122(hand, it) }

    /**
     * Calls the bow's use method for a bow and the crossbow's for anything else.
     */
    private fun use(hand: class_1268 = main) = when (Game.player.method_5998(hand).method_7909()) {
        bow -> bow.method_7836(Game.clientWorld, Game.player, hand)
        else -> crossbow.method_7836(Game.clientWorld, Game.player, hand)
    }

    /**
     * Passes 72000 - useTicks as the remaining use time, so useTicks is the number of ticks drawn.
     */
    private fun release(stack: class_1799, useTicks: Int) = bow.method_7840(stack, Game.clientWorld, Game.player, 72000 - useTicks)

    private fun boxCount() = Game.contents(box).sumOf { it.method_7947() }

    /**
     * single() also checks that exactly one entity was spawned.
     */
    private fun shotArrow() = Game.serverWorld.entities.single() as class_1665

    @Test
    fun `a bow draws and shoots an arrow taken from a shulker box`() {
        val stack = hold(main, class_1799(bow))
        // The angles are set on the server player, since the server spawns the arrow.
        Game.serverPlayer.pitch = -20f
        Game.serverPlayer.yaw = 45f
        assertSame(class_1269.field_21466, use())
        assertEquals(main, Game.player.activeHand)
        assertTrue(release(stack, 20))

        assertEquals(9, boxCount())
        // Built by the same method_24919 call with the same angles, 0f, 3f and 1f, so its velocity
        // has to match exactly.
        val expected = class_1665(Game.serverWorld, stack).apply { method_24919(Game.serverPlayer, -20f, 45f, 0f, 3f, 1f) }
        with(shotArrow()) {
            assertEquals(listOf(expected.velocityX, expected.velocityY, expected.velocityZ), listOf(velocityX, velocityY, velocityZ))
            assertTrue(critical)
            assertEquals(class_1665.class_1666.field_7593, field_7572)
        }
        assertEquals(listOf(class_3417.field_14600), Game.serverWorld.sounds)
    }

    @Test
    fun `a partial pull is not critical, a creative player's arrow is creative-only, and a weak pull is vanilla`() {
        val stack = hold(main, class_1799(bow))
        Game.serverPlayer.method_31549().field_7477 = true
        // A 5-tick draw from a creative player: the arrow is not critical and gets the
        // creative-only pickup state.
        assertTrue(release(stack, 5))
        assertFalse(shotArrow().critical)
        assertEquals(class_1665.class_1666.field_7594, shotArrow().field_7572)
        // 0.5625 = 3 × 0.1875, where 0.1875 = (p² + 2p) / 3 for p = 5 / 20 = 0.25.
        with(shotArrow()) { assertEquals(0.5625, Math.sqrt(velocityX * velocityX + velocityY * velocityY + velocityZ * velocityZ), 1e-6) }

        // A 1-tick draw returns false, and no second arrow spawns; the box stays at 9.
        assertFalse(release(stack, 1))
        assertEquals(1, Game.serverWorld.entities.size)
        assertEquals(9, boxCount())
    }

    @Test
    fun `the vanilla bow runs with arrows in the inventory, with the switch off, or with no arrows anywhere`() {
        val stack = hold(main, class_1799(bow))
        // With 4 arrows in slot 20, release shoots from that stack, leaving 3.
        Game.inventory.field_7547[20] = class_1799(arrow, 4)
        assertTrue(release(stack, 20))
        assertEquals(3, Game.inventory.field_7547[20].method_7947())

        Game.inventory.field_7547[20] = class_1799.field_8037
        ModConfig.shootFromShulker = false
        // With the switch off, and again with the box gone, use returns field_5814, no hand
        // becomes active, the box keeps 10 and nothing is shot.
        assertSame(class_1269.field_5814, use())
        ModConfig.shootFromShulker = true
        Game.inventory.field_7547[8] = class_1799.field_8037
        assertSame(class_1269.field_5814, use())
        assertNull(Game.player.activeHand)
        assertEquals(10, boxCount())
        assertTrue(Game.serverWorld.entities.isEmpty())
    }

    @Test
    fun `the server shoots only with a bow in a hand, and only arrows`() {
        // A non-arrow stack of 5 shares the box with the arrows.
        val stone = class_1799(class_1792(64), 5)
        box = Game.shulkerBox(class_1767.BLUE, class_1799(arrow, 10), stone)
        Game.inventory.field_7547[8] = box
        // The first request comes with no bow in either hand and the second names the non-arrow
        // stack, so the box keeps 10 + 5 = 15 and nothing spawns.
        ClientPlayNetworking.send(Payload(class_1799(arrow), "ShootArrow", 1f, main))
        hold(main, class_1799(bow))
        ClientPlayNetworking.send(Payload(stone, "ShootArrow", 1f, main))
        assertEquals(15, boxCount())
        assertTrue(Game.serverWorld.entities.isEmpty())

        // The bow is now only in the off hand, while the request names the main hand, and it still
        // shoots: the box drops to 14 and one arrow spawns.
        hold(main, class_1799.field_8037)
        hold(class_1268.field_5810, class_1799(bow))
        ClientPlayNetworking.send(Payload(class_1799(arrow), "ShootArrow", 1f, main))
        assertEquals(14, boxCount())
        assertEquals(1, Game.serverWorld.entities.size)
    }

    @Test
    fun `a crossbow pulls and, at full pull, is charged with one projectile from a shulker box`() {
        val stack = hold(main, class_1799(crossbow))
        assertSame(class_1269.field_21466, use())
        // The first call leaves the crossbow uncharged; after the second it holds a projectile.
        crossbow.method_7852(Game.clientWorld, Game.player, stack, 10)
        assertFalse(class_1764.method_7781(stack))
        crossbow.method_7852(Game.clientWorld, Game.player, stack, 3)

        // The crossbow holds exactly one arrow of count 1, the box drops from 10 to 9, and one
        // sound plays on the client world.
        val loaded = stack.method_58694(class_9334.field_49649)!!.method_57437().single()
        assertEquals(arrow, loaded.method_7909())
        assertEquals(1, loaded.method_7947())
        assertEquals(9, boxCount())
        assertEquals(listOf(class_3417.field_14626.value()), Game.clientWorld.sounds)
    }

    @Test
    fun `a charged crossbow shoots as vanilla, an off-hand one loads rockets, the server needs a crossbow in that hand`() {
        val charged = hold(main, class_1799(crossbow))
        // A crossbow already holding an arrow fires when used and ends up uncharged.
        charged.method_57379(class_9334.field_49649, class_9278.method_57441(listOf(class_1799(arrow))))
        use()
        assertFalse(class_1764.method_7781(charged))

        val rocket = class_1781()
        box = Game.shulkerBox(class_1767.BLUE, class_1799(rocket, 2))
        Game.inventory.field_7547[8] = box
        hold(main, class_1799.field_8037)
        val offHand = hold(class_1268.field_5810, class_1799(crossbow))
        // With the main hand empty, the off-hand crossbow loads one rocket from a box of 2,
        // leaving 1.
        assertSame(class_1269.field_21466, use(class_1268.field_5810))
        crossbow.method_7852(Game.clientWorld, Game.player, offHand, 3)
        assertEquals(rocket, offHand.method_58694(class_9334.field_49649)!!.method_57437().single().method_7909())
        assertEquals(1, boxCount())

        // An arrow, not a crossbow, is in the off hand, so a ReloadCrossbow request for that hand
        // takes nothing.
        hold(class_1268.field_5810, class_1799(arrow))
        ClientPlayNetworking.send(Payload(class_1799(rocket), "ReloadCrossbow", 1f, class_1268.field_5810))
        assertEquals(1, boxCount())
    }
}
