// Stands in for the game's Tab (class_8087).
package net.minecraft;

public interface class_8087 {
}
