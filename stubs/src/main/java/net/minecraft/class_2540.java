// Stand-in for Minecraft's PacketByteBuf (class_2540): only what this mod calls.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable byte buffer with separate reader and writer indices (big-endian, VarInts as the game writes them). */
public class class_2540 {
    private byte[] data = new byte[64];
    private int writer, reader;

    public class_2540() {}

    private void ensure(int n) { if (writer + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writer + n)); }

    private byte next() {
        if (reader >= writer) throw new IndexOutOfBoundsException("readerIndex(" + reader + ") + 1 exceeds writerIndex(" + writer + ")");
        return data[reader++];
    }

    public int readableBytes() { return writer - reader; }

    public class_2540 writeByte(int b) { ensure(1); data[writer++] = (byte) b; return this; }

    public class_2540 writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | next() & 0xFF; return v; }

    /** writeVarInt */
    public class_2540 method_10804(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }

    /** readVarInt */
    public int method_10816() {
        int v = 0, shift = 0;
        byte b;
        do {
            b = next();
            v |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return v;
    }

    /** writeString (UTF-8, VarInt length prefix) */
    public class_2540 method_10814(String s) {
        // No length limit here, unlike the game, whose writeString refuses strings longer than
        // 32767 characters by default.
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        method_10804(b.length);
        ensure(b.length);
        System.arraycopy(b, 0, data, writer, b.length);
        writer += b.length;
        return this;
    }

    /** readString */
    public String method_19772() {
        int n = method_10816();
        // Only readable bytes bound the length, whereas the game's readString also rejects strings
        // over 32767 characters by default.
        if (n < 0 || n > readableBytes()) throw new IndexOutOfBoundsException("String length " + n + " exceeds readable bytes " + readableBytes());
        String s = new String(data, reader, n, StandardCharsets.UTF_8);
        reader += n;
        return s;
    }

}
