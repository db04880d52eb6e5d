// Stands in for the game's PacketByteBuf (class_2540): a plain byte buffer, read in the order it was written.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ByteBuffer reading;

    public class_2540 writeInt(int value) {
        written.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
        return this;
    }

    public int readInt() {
        if (reading == null) reading = ByteBuffer.wrap(written.toByteArray());
        return reading.getInt();
    }

    public void writeFloat(float value) { writeInt(Float.floatToIntBits(value)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    /**
     * The length goes out as a fixed four-byte int with no limit, where the game's buffer writes a
     * VarInt and caps the length.
     */
    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        written.writeBytes(bytes);
    }

    public String readString() {
        byte[] bytes = new byte[readInt()];
        reading.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
