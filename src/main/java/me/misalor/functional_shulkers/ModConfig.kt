/*
 * Holds client settings as mutable singleton fields and stores them as pretty-printed JSON in
 * functional_shulkers.json under the Fabric config directory. load copies a ConfigData snapshot
 * into the fields, or writes the current values when no file exists. save snapshots the fields
 * back to disk. Exceptions on either path are printed and the fields are left as they were.
 */
package me.misalor.functional_shulkers

import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1767

object ModConfig {
    var refillFromShulker = true
    var shootFromShulker = true
    var autoFillShulker = true
    /**
     * load replaces this whole list with the parsed one instead of merging into it.
     */
    var rules = arrayListOf<ShulkerRule>()

    enum class AutoFillMode {
        ANY, MATCHING_ITEMS, STACKABLE_ITEMS
    }

    class ShulkerRule {
        var enabled: Boolean = true
        var color: class_1767 = class_1767.field_7964
        var prioritize: Boolean = true
        var mode: AutoFillMode = AutoFillMode.MATCHING_ITEMS
    }

    private val gson = GsonBuilder().setPrettyPrinting().create()
    private val configFile = File(FabricLoader.getInstance().configDir.toFile(), "functional_shulkers.json")

    /**
     * This is a snapshot type, so all four settings are read or written in one Gson call.
     */
    private data class ConfigData(
        val refillFromShulker: Boolean = true,
        val shootFromShulker: Boolean = true,
        val autoFillShulker: Boolean = true,
        val rules: ArrayList<ShulkerRule> = arrayListOf()
    )

    fun load() {
        if (!configFile.exists()) {
            // With no file present, the in-memory defaults are written out and kept.
            save()
            return
        }
        try {
            // Any exception while reading or parsing is caught below, and the earlier field values
            // stay in place.
            val data = FileReader(configFile).use { reader -> gson.fromJson(reader, ConfigData::class.java) }
            
            refillFromShulker = data.refillFromShulker
            shootFromShulker = data.shootFromShulker
            autoFillShulker = data.autoFillShulker
            rules = data.rules
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun save() {
        try {
            val writer = FileWriter(configFile)
            val data = ConfigData(refillFromShulker, shootFromShulker, autoFillShulker, rules)
            gson.toJson(data, writer)
            writer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
