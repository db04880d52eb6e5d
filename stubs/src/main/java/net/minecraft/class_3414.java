// Stands in for the game's SoundEvent (class_3414).
package net.minecraft;

public record class_3414(String id) {
}
