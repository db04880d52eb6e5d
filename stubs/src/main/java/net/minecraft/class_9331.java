// Stands in for the game's ComponentType (class_9331).
package net.minecraft;

public class class_9331<T> {
}
