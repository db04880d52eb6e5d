// Stands in for the game's RegistryEntry (class_6880).
package net.minecraft;

public record class_6880<T>(T value) {
}
