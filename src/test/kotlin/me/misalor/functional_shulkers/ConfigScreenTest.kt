/*
 * Exercises the settings file and the YACL settings screen that Mod Menu opens. The file test
 * drives ModConfig.load against config/functional_shulkers.json. The screen tests fetch the single
 * modmenu entrypoint, open its screen on Game.client and then edit options, call finishOrSave or
 * press buttons, checking ModConfig and the file afterwards. A rule button replaces the open
 * screen, so after a press the tests read the new screen from Game.client.field_1755 instead of
 * keeping the old one.
 */
package me.misalor.functional_shulkers

import com.google.gson.JsonParser
import com.terraformersmc.modmenu.api.ModMenuApi
import dev.isxander.yacl3.api.ButtonOption
import dev.isxander.yacl3.api.Option
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder
import dev.isxander.yacl3.api.controller.CyclingListControllerBuilder
import dev.isxander.yacl3.gui.YACLScreen
import java.io.File
import me.misalor.functional_shulkers.ModConfig.AutoFillMode
import me.misalor.functional_shulkers.ModConfig.ShulkerRule
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_124
import net.minecraft.class_1767
import net.minecraft.class_437
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/**
 * The option and controller casts are unchecked because the screen's categories and groups hand
 * out options of unknown value type.
 */
@Suppress("UNCHECKED_CAST")
class ConfigScreenTest {
    /**
     * A path relative to the working directory; it is the file ModConfig.load writes, as the first
     * test shows.
     */
    private val file = File("config/functional_shulkers.json")

    @BeforeEach
    fun setUp() = Game.reset()

    /** Opens the screen the way Mod Menu does, through the modmenu entrypoint. */
    private fun openScreen(): YACLScreen {
        // single() fails unless exactly one modmenu entrypoint is registered; the factory is given
        // a blank parent screen.
        val api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi::class.java).single()
        Game.client.method_1507(api.getModConfigScreenFactory().create(class_437()))
        return Game.client.field_1755 as YACLScreen
    }

    /**
     * Index 1 is the Auto Fill category; index 0 holds the three general switches, as the second
     * test checks.
     */
    private fun YACLScreen.autoFill() = config.categories[1]

    /**
     * Name of the category whose tab is selected, used to check that a rebuilt screen reopens on
     * Auto Fill.
     */
    private fun YACLScreen.currentTab() = (tabManager.method_48614() as YACLScreen.CategoryTab).category.name.getString()

    /**
     * Runs the button's action as a click would, passing the screen it belongs to.
     */
    private fun press(button: Option<*>, screen: YACLScreen) = (button as ButtonOption).action().accept(screen, button)

    private fun rules(vararg colors: class_1767) = colors.forEach { color -> ModConfig.rules.add(ShulkerRule().also { it.color = color }) }

    @Test
    fun `the settings file gets the defaults, is read back as saved, and a broken one changes nothing`() {
        // With no file, load writes the defaults: three switches on and no rules. Both sides are
        // parsed, so key order and spacing do not matter.
        file.delete()
        ModConfig.load()
        val defaults = """{"refillFromShulker":true,"shootFromShulker":true,"autoFillShulker":true,"rules":[]}"""
        assertEquals(JsonParser.parseString(defaults), JsonParser.parseString(file.readText()))

        // Each rule field is set away from the defaults seen in the last test, so a value read
        // back can only have come from the file.
        file.writeText("""{"refillFromShulker":false,"shootFromShulker":true,"autoFillShulker":false,
            "rules":[{"enabled":false,"color":"BLUE","prioritize":false,"mode":"ANY"}]}""")
        ModConfig.load()
        assertEquals(listOf(false, true, false), listOf(ModConfig.refillFromShulker, ModConfig.shootFromShulker, ModConfig.autoFillShulker))
        with(ModConfig.rules.single()) { assertEquals(listOf(false, class_1767.BLUE, false, AutoFillMode.ANY), listOf(enabled, color, prioritize, mode)) }

        // Malformed JSON keeps the values just loaded: refill stays false and the one rule stays.
        file.writeText("{ not json")
        ModConfig.load()
        assertFalse(ModConfig.refillFromShulker)
        assertEquals(1, ModConfig.rules.size)
    }

    @Test
    fun `the Mod Menu screen shows the switches in green and red and saves a change`() {
        val screen = openScreen()
        assertEquals(listOf("General Settings", "Auto Fill Settings"), screen.config.categories.map { it.name.getString() })
        val switches = screen.config.categories[0].options
        assertEquals(listOf("Refill Hand from Shulkers", "Shoot from Shulkers", "Auto Fill Shulkers"), switches.map { it.name.getString() })
        // The first switch's formatter styles true with field_1060 and false with field_1061.
        val format = (switches[0].controller as BooleanControllerBuilder).formatter
        assertTrue(class_124.field_1060 in format.apply(true).style.formattings())
        assertTrue(class_124.field_1061 in format.apply(false).style.formattings())

        (switches[1] as Option<Boolean>).requestSet(false)
        screen.finishOrSave()
        assertFalse(ModConfig.shootFromShulker)
        assertFalse(JsonParser.parseString(file.readText()).asJsonObject["shootFromShulker"].asBoolean)
    }

    @Test
    fun `adding a rule offers unused colours only and reopens on the Auto Fill tab`() {
        rules(class_1767.RED)
        val screen = openScreen()
        // Group 0 of the Auto Fill category creates rules: a colour picker first, then a create
        // button.
        val creator = screen.autoFill().groups[0]
        assertEquals("Create New Rule", creator.name.getString())
        val color = creator.options[0] as Option<class_1767>
        // The picker offers all 16 colours except RED, which already has a rule.
        assertEquals(class_1767.entries - class_1767.RED, (color.controller as CyclingListControllerBuilder<class_1767>).values)

        color.requestSet(class_1767.BLUE)
        // Pressing create appends the chosen colour after the existing rules, saves without
        // finishOrSave and reopens the screen on the Auto Fill tab.
        press(creator.options[1], screen)
        assertEquals(listOf(class_1767.RED, class_1767.BLUE), ModConfig.rules.map { it.color })
        assertTrue(file.readText().contains("BLUE"))
        assertEquals("Auto Fill Settings", (Game.client.field_1755 as YACLScreen).currentTab())

        // With a rule for every colour, the category shows one option and no creator.
        ModConfig.rules = ArrayList(class_1767.entries.map { color -> ShulkerRule().also { it.color = color } })
        assertEquals("All 16 Colors Used", openScreen().autoFill().options.single().name.getString())
    }

    @Test
    fun `each rule's options are bound to it, and removing it renumbers the rules after it`() {
        rules(class_1767.RED, class_1767.BLUE, class_1767.GREEN)
        val screen = openScreen()
        // Groups after the creator are the rules in order, so groups[2] is the second rule, BLUE;
        // its title numbers rules from 1 and ends with a block glyph.
        val blue = screen.autoFill().groups[2]
        assertEquals("Rule #2 (BLUE \u2588)", blue.name.getString())
        assertEquals(listOf("Enabled", "Refill Mode", "Prioritize Shulker", "Remove Rule"), blue.options.map { it.name.getString() })
        (blue.options[0] as Option<Boolean>).requestSet(false)
        (blue.options[1] as Option<AutoFillMode>).requestSet(AutoFillMode.ANY)
        (blue.options[2] as Option<Boolean>).requestSet(false)
        // Only BLUE's options were changed, and the other two rules keep enabled, MATCHING_ITEMS
        // and prioritize, so each option is bound to its own rule.
        screen.finishOrSave()
        assertEquals(listOf(true, false, true), ModConfig.rules.map { it.enabled })
        assertEquals(listOf(AutoFillMode.MATCHING_ITEMS, AutoFillMode.ANY, AutoFillMode.MATCHING_ITEMS), ModConfig.rules.map { it.mode })
        assertEquals(listOf(true, false, true), ModConfig.rules.map { it.prioritize })

        // Remove deletes the rule, saves without finishOrSave and rebuilds the screen, where GREEN
        // moves up to Rule #2.
        press(blue.options[3], screen)
        assertEquals(listOf(class_1767.RED, class_1767.GREEN), ModConfig.rules.map { it.color })
        assertFalse(file.readText().contains("BLUE"))
        val reopened = Game.client.field_1755 as YACLScreen
        assertEquals("Auto Fill Settings", reopened.currentTab())
        assertEquals("Rule #2 (GREEN \u2588)", reopened.autoFill().groups[2].name.getString())
    }
}
