/*
 * Checks that starting the mod through the loader had its effects. The payload type is looked up
 * in the client-to-server registry, the settings file exists after reset, and using a bow whose
 * only arrows are in a shulker box returns field_21466 and makes the main hand active. That last
 * check shows the bow change is applied.
 */
package me.misalor.functional_shulkers

import java.io.File
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1753
import net.minecraft.class_1767
import net.minecraft.class_1799
import net.minecraft.class_1802
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ModStartTest {
    @Test
    fun `the loader's start registers the payload, loads the settings and applies the mixins`() {
        Game.reset()
        PayloadTypeRegistry.playC2S().codec(Payload.ID)
        assertTrue(File("config/functional_shulkers.json").exists())

        val bow = class_1799(class_1802.field_8102)
        Game.inventory.field_7547[9] = Game.shulkerBox(class_1767.RED, class_1799(class_1802.field_8107, 5))
        Game.player.method_6122(class_1268.field_5808, bow)
        val result = (bow.method_7909() as class_1753).method_7836(Game.clientWorld, Game.player, class_1268.field_5808)
        assertSame(class_1269.field_21466, result)
        assertEquals(class_1268.field_5808, Game.player.activeHand)
    }
}
