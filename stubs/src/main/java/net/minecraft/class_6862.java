// Stands in for the game's TagKey (class_6862): what belongs to the tag.
package net.minecraft;

import java.util.function.Predicate;

public record class_6862<T>(Predicate<T> members) {
}
