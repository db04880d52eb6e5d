/*
 * Supplies a settings screen to the mod menu and builds it with YetAnotherConfigLib from the
 * shared ModConfig object: one category of global toggles and one of per-color auto fill rules.
 * Option bindings read and write ModConfig properties directly, and the save action persists them.
 * Adding or removing a rule changes ModConfig.rules at once, saves, and replaces the open screen
 * with a freshly built one that is asked to open on the rules tab. That tab switch is done by
 * reflection after the screen is generated, and any exception there leaves the screen on its first
 * tab.
 */
package me.misalor.functional_shulkers

import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi
import dev.isxander.yacl3.api.ButtonOption
import dev.isxander.yacl3.api.ConfigCategory
import dev.isxander.yacl3.api.Option
import dev.isxander.yacl3.api.OptionDescription
import dev.isxander.yacl3.api.OptionGroup
import dev.isxander.yacl3.api.YetAnotherConfigLib
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder
import dev.isxander.yacl3.api.controller.ControllerBuilder
import dev.isxander.yacl3.api.controller.CyclingListControllerBuilder
import dev.isxander.yacl3.api.controller.EnumControllerBuilder
import dev.isxander.yacl3.gui.YACLScreen
import java.util.Locale
import net.minecraft.class_124
import net.minecraft.class_1767
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_437
import net.minecraft.class_8087
import net.minecraft.class_8088

/**
 * Keeps no state of its own, so every screen it produces is built from ModConfig's contents at
 * that moment.
 */
class ModMenuIntegration : ModMenuApi {
    override fun getModConfigScreenFactory(): ConfigScreenFactory<*> {
        // Passes tab index 0, so screens opened from the mod menu start on the general category
        // and never enter the reflective tab switch.
        return ConfigScreenFactory { parent -> createConfigScreen(parent, 0) }
    }

    /**
     * Builds a whole screen from scratch on each call. parent is handed on to reloadScreen so that
     * a rebuilt screen still closes back to the screen that first opened the config. openTabIndex
     * counts categories in the order they are added at the end of this method.
     */
    private fun createConfigScreen(parent: class_437, openTabIndex: Int): class_437 {

        val builder = YetAnotherConfigLib.createBuilder()
            .title(class_2561.method_30163("Functional Shulkers"))
            .save { ModConfig.save() }

        // Each toggle binds straight to a ModConfig property, with true as the default the option
        // resets to.
        val generalCategory = ConfigCategory.createBuilder()
            .name(class_2561.method_30163("General Settings"))
            .tooltip(class_2561.method_30163("Basic settings for reloading and shooting."))
            .option(
                Option.createBuilder<Boolean>()
                    .name(class_2561.method_30163("Refill Hand from Shulkers"))
                    .description(OptionDescription.of(class_2561.method_30163("Automatically refills your hand from Shulker Boxes.")))
                    .binding(
                        true,
                        { ModConfig.refillFromShulker },
                        { newValue -> ModConfig.refillFromShulker = newValue }
                    )
                    .controller(this::getGreenSwitch)
                    .build()
            )
            .option(
                Option.createBuilder<Boolean>()
                    .name(class_2561.method_30163("Shoot from Shulkers"))
                    .description(OptionDescription.of(class_2561.method_30163("Allows bows/crossbows to use arrows directly from Shulker Boxes.")))
                    .binding(
                        true,
                        { ModConfig.shootFromShulker },
                        { newValue -> ModConfig.shootFromShulker = newValue }
                    )
                    .controller(this::getGreenSwitch)
                    .build()
            )
            .option(
                Option.createBuilder<Boolean>()
                    .name(class_2561.method_30163("Auto Fill Shulkers"))
                    .description(
                        OptionDescription.of(
                            class_2561.method_30163("Automatically fills shulkers boxes with item pickups based on rules created in the auto fill settings tab.")
                        ))
                    .binding(
                        true,
                        { ModConfig.autoFillShulker },
                        { newValue -> ModConfig.autoFillShulker = newValue }
                    )
                    .controller(this::getGreenSwitch)
                    .build()
            ).build()

        val rulesCategoryBuilder = ConfigCategory.createBuilder()
            .name(class_2561.method_30163("Auto Fill Settings"))

        // Colors already taken by a rule are left out of the picker, so rules added from this
        // screen never share a color. Example: with rules using the first and third entries,
        // availableColors starts at the second entry and skips the third.
        val usedColors = ModConfig.rules.map { it.color }.toSet()
        val availableColors = class_1767.entries.filter { !usedColors.contains(it) }
        // field_7952 is only a fallback for an empty list, and in that case selectedColor is never
        // read because the creator group is not built.
        val selectedColor = if (availableColors.isNotEmpty()) availableColors.first() else class_1767.field_7952

        if (availableColors.isNotEmpty()) {
            val creatorGroup = OptionGroup.createBuilder()
                .name(class_2561.method_30163("Create New Rule"))

            // The getter always returns the initial color and the setter ignores its input, so
            // cycling only changes the option's pending value and saving the screen never changes
            // ModConfig through this option.
            val colorOption = Option.createBuilder<class_1767>()
                .name(class_2561.method_30163("Select Shulker Box Color"))
                .description(OptionDescription.of(class_2561.method_30163("Pick a shulker box color for the new auto fill rule.")))
                .binding(
                    selectedColor,
                    { selectedColor },
                    { newColor -> /* Just track state, don't create yet */ }
                )
                .controller { opt ->
                    CyclingListControllerBuilder.create(opt)
                        .formatValue { value ->
                            val niceName = value.name.replace("_", " ")
                                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

                            // The label is the readable name followed by a block character styled
                            // from the color's method_7790. Example: an enum name such as
                            // light_blue becomes light blue and then Light blue, while a name
                            // whose first character is already upper case keeps it unchanged.
                            class_2561.method_43470(niceName)
                                .method_27692(class_124.field_1068)
                                .method_10852(
                                    class_2561.method_43470(" \u2588")
                                        .method_27694 { style -> style.method_36139(value.method_7790()) }
                                )
                        }
                        .values(availableColors)
                }
                .build()
            creatorGroup.option(colorOption)

            val addRuleText = class_2561.method_43470("+ Add Rule")
                .method_27695(class_124.field_1060, class_124.field_1067)

            // The action reads colorOption's pendingValue at click time, which is the only place
            // the picked color is held, since the binding discards it.
            creatorGroup.option(ButtonOption.createBuilder()
                .name(addRuleText)
                .description(OptionDescription.of(class_2561.method_30163("Create a rule for the selected shulker box color.")))
                .action { screen, _ ->
                    val selectedColor = colorOption.pendingValue()
                    val newRule = ModConfig.ShulkerRule()
                    newRule.color = selectedColor
                    // The other fields of the rule keep ShulkerRule's own defaults. Because
                    // reloadScreen saves immediately, the new rule persists even if the user then
                    // leaves without pressing save.
                    ModConfig.rules.add(newRule)
                    reloadScreen(screen, parent, 1) // Tab 1 = Rules tab
                }
                .build()
                )
            rulesCategoryBuilder.group(creatorGroup.build())
        } else {
            // With no color left, the creator group is replaced by a button whose action does
            // nothing, so it acts only as a label.
            rulesCategoryBuilder.option(
                ButtonOption.createBuilder()
                    .name(class_2561.method_43470("All 16 Colors Used").method_27692(class_124.field_1080))
                    .action { _, _ -> }
                    .build()
            )
        }
        // Builds one group per rule, in list order. index is captured by that rule's remove
        // action; because each add or remove rebuilds the screen, the captured indices are taken
        // afresh from the updated list.
        ModConfig.rules.forEachIndexed { index, rule ->
            val niceName = rule.color.name.replace("_", " ")
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

            // The title reads Rule #n (Name █), numbered from 1, so index 0 shows Rule #1. The
            // options in this group bind to the rule object held in ModConfig.rules, so a save
            // persists edits to that rule.
            rulesCategoryBuilder.group(
                OptionGroup.createBuilder()
                    .name(
                    class_2561.method_43470("Rule #${index + 1} (")
                        .method_10852(class_2561.method_43470(niceName).method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43470(" \u2588")
                            .method_27694 { s -> s.method_36139(rule.color.method_7790()) })
                        .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1068))
                    )
                    .option(
                        Option.createBuilder<Boolean>()
                            .name(class_2561.method_30163("Enabled"))
                            .description(OptionDescription.of(class_2561.method_30163("Toggle this setting to enable or disable the rule.")))
                            .binding(
                                true,
                                { rule.enabled },
                                { newValue -> rule.enabled = newValue }
                            )
                            .controller(this::getGreenSwitch)
                            .build()
                    )
                    .option(
                        Option.createBuilder<ModConfig.AutoFillMode>()
                            .name(class_2561.method_30163("Refill Mode"))
                            .description(
                                OptionDescription.of(
                                    class_2561.method_30163("ANY: Inserts any picked up item into the shulker box. MATCHING_ITEMS: Only insert items that already exist in the shulker box. STACKABLE_ITEMS: Only insert items that can exist as a stack (Ex. No Weapons).")
                                )
                            )
                            .binding(
                                ModConfig.AutoFillMode.MATCHING_ITEMS,
                                {rule.mode},
                                {newValue -> rule.mode = newValue}
                            )
                            .controller { opt ->
                                EnumControllerBuilder.create(opt)
                                    .enumClass(ModConfig.AutoFillMode::class.java)
                            }
                            .build()
                    )
                    .option(
                        Option.createBuilder<Boolean>()
                            .name(class_2561.method_30163("Prioritize Shulker"))
                            .description(OptionDescription.of(
                                class_2561.method_30163("The shulker box is prioritized over the inventory for item placement.")
                            ))
                            .binding(
                                true,
                                { rule.prioritize },
                                { newValue -> rule.prioritize = newValue }
                            )
                            .controller(this::getGreenSwitch)
                            .build()
                    )
                    .option(
                        ButtonOption.createBuilder()
                            .name(class_2561.method_43470("Remove Rule").method_27692(class_124.field_1061))
                            .description(OptionDescription.of(class_2561.method_30163("Delete this rule permanently.")))
                            .action { screen, _ ->
                                ModConfig.rules.removeAt(index)
                                // The rule is already gone from the list and reloadScreen saves
                                // it, so cancelling the rebuilt screen does not bring it back.
                                reloadScreen(screen, parent, 1) // Tab 1 = Rules tab
                            }
                            .build()
                    )
                    .build()
            )
        }

        // The order of these two calls fixes the tab indices: general is 0 and rules is 1, the
        // value reloadScreen passes.
        builder.category(generalCategory)
        builder.category(rulesCategoryBuilder.build())

        val lib = builder.build()
        val screen = lib.generateScreen(parent)

        // Switching to a tab other than the first relies on reflection into the config screen's
        // internals. Tab 0 is the default, so the opening path from getModConfigScreenFactory
        // never reaches this block.
        if (openTabIndex > 0 && screen is YACLScreen) {
            try {
                val client = class_310.method_1551()
                // method_25423 is called on the screen with two values read from the client before
                // any field is read, so that the navigation bar read next is expected to be set;
                // if it reads as null, the switch is skipped.
                screen.method_25423(client.method_22683().method_4486(), client.method_22683().method_4502())
                // The field is looked up by name on YACLScreen itself. If it is absent,
                // getDeclaredField throws NoSuchFieldException, which the catch below prints.
                val barField = YACLScreen::class.java.getDeclaredField("tabNavigationBar")
                barField.isAccessible = true
                val navBar = barField.get(screen)

                if (navBar != null) {
                    // Only the direct superclass of the bar's runtime class is searched. onEach
                    // makes each field readable as the lazy sequence reaches it, and firstOrNull
                    // stops at the first match.
                    val tabs = navBar::class.java.superclass.declaredFields
                        .asSequence()
                        .onEach { it.isAccessible = true }
                        .mapNotNull { field ->
                            val value = field.get(navBar)
                            // A field counts as the tab list only if it is a non-empty list whose
                            // first element is a class_8087; empty lists and other values are
                            // skipped.
                            if (value is List<*> && value.isNotEmpty() && value[0] is class_8087) {
                                value
                            } else null
                        }.firstOrNull()

                    // Example: with the two categories built above the list has two entries, so
                    // index 1 selects the rules tab; an index of 2 or more leaves myTab null and
                    // nothing changes.
                    val myTab = if (tabs != null && openTabIndex < tabs.size) tabs[openTabIndex] else null
                    if (myTab != null) {
                        // Takes the first field declared on YACLScreen whose type is class_8088 or
                        // a subtype, and reads its value from this screen.
                        YACLScreen::class.java.declaredFields
                            .firstOrNull { class_8088::class.java.isAssignableFrom(it.type) }?.let { field ->
                                field.isAccessible = true
                                val tabManager = field.get(screen)
                                tabManager?.let { tm ->
                                    tm::class.java.methods.firstOrNull {
                                        // The method is chosen by shape, not by name: the first
                                        // public method of the manager's class taking a type that
                                        // accepts the tab plus a boolean. It is invoked with the
                                        // tab and true.
                                        it.parameterCount == 2 &&
                                                it.parameterTypes[0].isAssignableFrom(myTab::class.java) &&
                                                it.parameterTypes[1] == Boolean::class.java
                                    }?.apply {
                                        isAccessible = true
                                        invoke(tm, myTab, true)
                                    }
                                }
                            }
                    }
                }
            } catch (e: Exception) {
                // A failure is only printed; the screen is still returned below, on its default
                // tab.
                e.printStackTrace()
            }
        }

        return screen
    }

    private fun reloadScreen(currentScreen: class_437, parent: class_437, tabIndex: Int) {
        // Saving before rebuilding persists the rule change, and the new screen's bindings then
        // load the updated ModConfig.
        ModConfig.save()
        val newScreen = createConfigScreen(parent, tabIndex)
        val client = class_310.method_1551()
        // Replaces whatever screen is showing with the rebuilt one.
        client.method_1507(newScreen)
    }

    /**
     * Helper to create a boolean controller showing ON in green and OFF in red
     */
    private fun getGreenSwitch(opt: Option<Boolean>): ControllerBuilder<Boolean> {

        // coloured(false) turns off the controller's own colouring so that the formatted text
        // below sets the look; the labels come from the translation keys options.on and
        // options.off.
        return BooleanControllerBuilder.create(opt).coloured(false).formatValue {
            if (it) {
                class_2561.method_43471("options.on")
                    .method_27692(class_124.field_1060)
            } else {
                class_2561.method_43471("options.off")
                    .method_27692(class_124.field_1061)
            }
        }
    }
}
