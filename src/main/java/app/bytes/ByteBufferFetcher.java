package app.bytes;

import com.bumptech.glide.load.data.e_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferFetcher implements e_2 {
    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void b() {
        // Nothing to clean up.
    }

    @Override
    public Object a() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * The model must be a ByteBuffer, or the cast throws.
     */
    public static class Factory implements e_2.a_2 {
        @Override
        public e_2 b(Object model) {
            return new ByteBufferFetcher((ByteBuffer) model);
        }

        @Override
        public Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }
    }
}
