/*
 * Wraps a required non-null byte array as a Glide Resource whose size is the array length and
 * whose recycle does nothing.
 */
package app.bytes;

import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
    }

    /**
     * The array is not pooled, so recycling has nothing to return and leaves bytes untouched.
     */
    @Override
    public void recycle() {
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
