package app.bytes;

import a9.v_2;

import java.util.Objects;

/**
 * Keeps the given array without copying it. The reported size is its length in bytes.
 */
public class ByteArrayResource implements v_2<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
    }

    @Override
    public void b() {
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int c() {
        return bytes.length;
    }

    @Override
    public Class<byte[]> d() {
        return byte[].class;
    }
}
