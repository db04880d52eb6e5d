// Stands in for the game's PacketCodecs (class_9135): FLOAT, STRING and INTEGER.
package net.minecraft;

public class class_9135 {
    public static final class_9139<class_2540, Float> field_48552 = class_9139.of(class_2540::writeFloat, class_2540::readFloat);
    public static final class_9139<class_2540, String> field_48554 = class_9139.of(class_2540::writeString, class_2540::readString);
    public static final class_9139<class_2540, Integer> field_49675 = class_9139.of(class_2540::writeInt, class_2540::readInt);
}
