/*
 * Lets Glide re-read a ByteBuffer from its start by resetting its position. The nested Factory
 * casts each model to ByteBuffer and wraps it.
 */
package app.bytes;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferFetcher implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void cleanup() {
        // Nothing to clean up.
    }

    /**
     * Only the position moves and the limit is kept, so readers see bytes from 0 up to the
     * existing limit.
     */
    @Override
    public Object rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class Factory implements DataRewinder.Factory {
        @Override
        public DataRewinder build(Object model) {
            // A model that is not a ByteBuffer throws ClassCastException here.
            return new ByteBufferFetcher((ByteBuffer) model);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
