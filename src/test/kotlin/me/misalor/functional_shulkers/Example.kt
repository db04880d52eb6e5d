package me.misalor.functional_shulkers

import net.minecraft.class_1268
import net.minecraft.class_1747
import net.minecraft.class_1767
import net.minecraft.class_1799
import net.minecraft.class_2248

/** The README's example: the last block in the hand is placed, and the hand is refilled from a shulker box. */
fun main() {
    val stone = class_1747(class_2248())
    val box = Game.shulkerBox(class_1767.RED, class_1799(stone, 64), class_1799(stone, 20))
    Game.inventory.field_7547[9] = box
    Game.player.method_6122(class_1268.field_5808, class_1799(stone, 1))
    Game.join()
    Game.tick()
    fun show(moment: String) = println(
        "$moment: the hand holds ${Game.player.method_6047().method_7947()} stone, " +
            "the shulker box holds ${Game.contents(box).map { it.method_7947() }} stone"
    )
    show("Before placing")
    Game.player.method_6047().method_7934(1)
    show("After placing the last block")
    Game.tick(3)
    show("Three ticks later")
}
