/*
 * On client start, reads ModConfig from disk and then runs RefillHandler.init.
 */
package me.misalor.functional_shulkers

import net.fabricmc.api.ClientModInitializer

object FunctionalShulkersClient : ClientModInitializer {
    override fun onInitializeClient() {
        ModConfig.load()
        RefillHandler.init()
    }
}
