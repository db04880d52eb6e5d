/*
 * Builds one shared test world for all tests. On first access the mod's entrypoints run, then the
 * client, integrated server, both worlds and both players are created and wired together. Tests
 * call reset before each case and drive the mod only through Fabric events: join fires JOIN and
 * tick fires END_CLIENT_TICK. shulkerBox and contents build and read box stacks through the
 * container component.
 */
package me.misalor.functional_shulkers

import java.io.File
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1132
import net.minecraft.class_1268
import net.minecraft.class_1747
import net.minecraft.class_1767
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2480
import net.minecraft.class_310
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_5219
import net.minecraft.class_634
import net.minecraft.class_746
import net.minecraft.class_9288
import net.minecraft.class_9334

/**
 * The game's part, as the game and Fabric Loader do it: the mod's main and client entrypoints run once, then a
 * client with its player on an integrated server, the two players sharing one inventory.
 */
object Game {
    /**
     * This block comes first, and Kotlin runs object initializers in order, so the entrypoints run
     * before any game object below exists.
     */
    init {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer::class.java).forEach { it.onInitializeClient() }
    }

    val client = class_310()
    val server = class_1132(class_5219("New World"))
    val clientWorld = class_1937(true)
    val serverWorld = class_3218()
    val player = class_746(clientWorld)
    /**
     * Given the client player's inventory, so a change made through either player is seen by both.
     */
    val serverPlayer = class_3222(serverWorld, player.method_31548())
    val inventory = player.method_31548()

    init {
        // The JOIN and DISCONNECT events are fired with this client and network handler, which
        // links to the server player.
        client.field_1724 = player
        client.server = server
        client.networkHandler = class_634(server, serverPlayer)
    }

    /** A fresh session: empty inventory, default settings, no screen, no profile folder, then JOIN and a first tick. */
    fun reset() {
        inventory.field_7547.replaceAll { class_1799.field_8037 }
        player.method_6122(class_1268.field_5810, class_1799.field_8037)
        // Selects hotbar slot 0, which the slot-file tests rely on for the main hand.
        inventory.method_61496(0)
        ModConfig.refillFromShulker = true
        ModConfig.shootFromShulker = true
        ModConfig.autoFillShulker = true
        ModConfig.rules = arrayListOf()
        // Releases the key that RefillTest holds down to block refills.
        client.field_1690.field_1831.pressed = false
        client.field_1755 = null
        client.server = server
        client.serverEntry = null
        player.activeHand = null
        serverPlayer.method_31549().field_7477 = false
        // Recorded entities, sounds and sent packets are cleared so assertions see only what the
        // current test causes.
        listOf(clientWorld, serverWorld).forEach { it.entities.clear(); it.sounds.clear() }
        serverPlayer.field_13987.sent.clear()
        // DISCONNECT comes before JOIN, so context left over from the last test is dropped before
        // the new session starts.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.networkHandler, client)
        // With the profiles folder gone, no slot is refill-disabled unless a test writes a file.
        File("config/inventoryprofilesnext").deleteRecursively()
        join()
        tick()
    }

    fun join() = ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, client.networkHandler, client)

    fun tick(times: Int = 1) = repeat(times) { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client) }

    fun shulkerBox(color: class_1767?, vararg contents: class_1799): class_1799 {
        val box = class_1799(class_1747(class_2480(color)))
        // Contents go into the field_49622 component, which contents() reads back; its !! fails on
        // a stack without that component.
        box.method_57379(class_9334.field_49622, class_9288.method_57493(contents.toList()))
        return box
    }

    fun contents(box: class_1799): List<class_1799> = box.method_58694(class_9334.field_49622)!!.method_57489().toList()
}
