// Stand-in for Minecraft: a packet buffer, bytes written in order and read back in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] bytes = new byte[0];
    private int readIndex;

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
            if (shift >= 28) {
                throw new IllegalStateException("VarInt too big");
            }
        }
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeByte(int value) {
        written.write(value);
        return this;
    }

    public byte readByte() {
        if (readIndex >= bytes().length) {
            throw new IndexOutOfBoundsException("No more bytes in the buffer");
        }
        return bytes[readIndex++];
    }

    public int readableBytes() {
        return bytes().length - readIndex;
    }

    private byte[] bytes() {
        if (bytes.length != written.size()) {
            bytes = written.toByteArray();
        }
        return bytes;
    }
}
