/*
 * Carries one refill request from client to server: the stack to restore, an event label, a float
 * power and the hand. ID names the channel, and CODEC writes and reads the four fields in
 * declaration order.
 */
package me.misalor.functional_shulkers

import net.minecraft.class_1268
import net.minecraft.class_1799
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

data class Payload(val targetStack: class_1799, val eventType: String, val shotPower: Float, val hand: class_1268) :
    class_8710 {
    companion object {
        val ID: class_8710.class_9154<Payload> = class_8710.class_9154(
            class_2960.method_60655("functional_shulkers", "perform_refill")
        )
        val CODEC: class_9139<class_9129, Payload> = class_9139.method_56905(
            class_1799.field_48349, Payload::targetStack,
            class_9135.field_48554, Payload::eventType,
            class_9135.field_48552, Payload::shotPower,
            // The hand travels as its ordinal
            class_9135.field_49675.method_56432(
                { index: Int -> class_1268.entries[index] },
                { hand: class_1268 -> hand.ordinal }
            ), Payload::hand,
            ::Payload
        )
    }
    override fun method_56479(): class_8710.class_9154<Payload> {
        return ID
    }
}
