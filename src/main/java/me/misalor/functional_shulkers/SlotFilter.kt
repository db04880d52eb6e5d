/*
 * Keeps a cached set of blocked slot numbers, read from a refillDisabledSlots.txt file in a
 * per-world or per-server folder under the inventoryprofilesnext config directory. updateContext
 * selects the file and empties the cache. isSlotAllowed reloads lazily whenever the file's
 * modification time differs from the last one seen. clearContext turns filtering off, so every
 * slot is allowed.
 */
package me.misalor.functional_shulkers

import java.io.File

import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_310

object SlotFilter {

    private val disabledSlots = HashSet<Int>()
    /**
     * A value of -1 differs from any real timestamp, so the first check after updateContext always
     * reloads.
     */
    private var lastKnownModified = -1L
    private var currentFile: File? = null

    fun updateContext(client: class_310) {
        val configDir = FabricLoader.getInstance().configDir
        val profileName = getProfileName(client)
        val ipnDir = configDir.resolve("inventoryprofilesnext").resolve(profileName)
        // When the profile folder is absent, the previous file and cached slots stay as they were.
        if (!ipnDir.toFile().exists()) return
        currentFile = ipnDir.resolve("refillDisabledSlots.txt").toFile()
        disabledSlots.clear()
        lastKnownModified = -1L
    }

    fun clearContext() {
        currentFile = null
        disabledSlots.clear()
    }

    private fun reload() {
        val file = currentFile ?: return
        disabledSlots.clear()
        // Recorded before reading, so a missing file reports 0 and is not retried on every check
        // until it appears.
        lastKnownModified = file.lastModified()
        if (!file.exists()) return
        try {
            // One slot number per line; '#' starts a comment
            file.forEachLine { line ->
                val trimmed = line.substringBefore('#').trim()
                if (trimmed.isNotEmpty()) {
                    // Lines that are not whole integers are ignored, and duplicate numbers
                    // collapse in the set.
                    trimmed.toIntOrNull()?.let { disabledSlots.add(it) }
                }
            }
            println("FunctionalShulkers: Reloaded slots from ${file.name}. Count: ${disabledSlots.size}")
        } catch (e: Exception) { e.printStackTrace() }
    }

    fun isSlotAllowed(slotIndex: Int): Boolean {
        val file = currentFile ?: return true
        // Reload whenever the file's modification time changes
        if (file.lastModified() != lastKnownModified) reload()
        return !disabledSlots.contains(slotIndex)
    }

    private fun getProfileName(client: class_310): String {
        return try {
            // In this branch the name comes from the method chain, falling back to "Singleplayer".
            if (client.method_1542()) {
                client.method_1576()?.method_27728()?.method_150() ?: "Singleplayer"
            } else {
                val entry = client.method_1558()
                if (entry != null) {
                    // Non-alphanumeric characters in the host, other than '.', '_' and '-', become
                    // '_', and a non-default port is appended. For example, host "my server" on
                    // port 25566 gives "my_server_25566".
                    val fullAddress = entry.field_3761
                    val parts = fullAddress.split(":")
                    val host = parts[0]
                    val port = if (parts.size > 1) parts[1] else "25565"
                    val safeHost = host.replace(Regex("[^a-zA-Z0-9._-]"), "_")
                    if (port == "25565") safeHost else "${safeHost}_$port"
                } else "UnknownServer"
            }
        } catch (e: Exception) { "Default" }
    }
}
