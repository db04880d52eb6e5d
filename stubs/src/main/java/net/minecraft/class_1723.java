// Stands in for the game's PlayerScreenHandler (class_1723): sync id and revision.
package net.minecraft;

public class class_1723 {
    public final int field_7763 = 0;
    private int revision;

    public int method_37422() { return ++revision; }

    public void method_7623() {}
}
