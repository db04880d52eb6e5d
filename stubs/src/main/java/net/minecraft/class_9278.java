// Stands in for the game's ChargedProjectilesComponent (class_9278).
package net.minecraft;

import java.util.List;

public class class_9278 {
    private final List<class_1799> projectiles;

    private class_9278(List<class_1799> projectiles) { this.projectiles = projectiles; }

    public static class_9278 method_57441(List<class_1799> projectiles) { return new class_9278(List.copyOf(projectiles)); }

    /**
     * Hands out the stored stacks themselves, where the game gives copies.
     */
    public List<class_1799> method_57437() { return projectiles; }

    public boolean method_57442() { return projectiles.isEmpty(); }
}
