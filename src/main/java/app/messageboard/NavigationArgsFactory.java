/*
 * One class fills three roles. As an RxJava Consumer it discards every value, and
 * MessageBoardClickListener uses it as an error handler. As a Bundleable creator it rebuilds a
 * DeviceInfo or AudioAttributes from a Bundle, chosen by factoryKind. As an ExtractorsFactory it
 * yields a single ADTS extractor. Bundle keys are field indices written in base 36, so indices 0
 * to 3 become "0" to "3".
 */
package app.messageboard;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import java.util.Map;

import com.google.android.exoplayer2.device.DeviceInfo;
import io.reactivex.functions.Consumer;

public final class NavigationArgsFactory implements Consumer, Bundleable.Creator, ExtractorsFactory {

    /**
     * Only kind 1 is handled specially in e. Kinds 0 and 3 take the default branch.
     */
    public static final NavigationArgsFactory defaultFactory = new NavigationArgsFactory(0);
    public static final NavigationArgsFactory indexedFactory = new NavigationArgsFactory(3);

    public final int factoryKind;

    /**
     * The kind is fixed for the instance's lifetime. Any value except 1 makes fromBundle build
     * AudioAttributes.
     */
    public NavigationArgsFactory(int kind) {
        this.factoryKind = kind;
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call builds a new array and extractor with flags 0, so callers never share
        // extractor state.
        return new Extractor[]{new AdtsExtractor(0)};
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.factoryKind) {
            // The three ints are read from keys 0, 1 and 2 and passed to the DeviceInfo
            // constructor in that order.
            case 1:
                // A missing key reads as 0.
                return new DeviceInfo(
                        bundle.getInt(Integer.toString(0, 36), 0),
                        bundle.getInt(Integer.toString(1, 36), 0),
                        bundle.getInt(Integer.toString(2, 36), 0));
            // containsKey is checked because getInt returns 0 for an absent key, which would be
            // wrong for usage and capture policy, whose defaults are 1.
            default:
                // Missing keys default to 0, 0, 1, 1, in that order.
                return new AudioAttributes.Builder().setContentType(bundle.containsKey(Integer.toString(0, 36)) ? bundle.getInt(Integer.toString(0, 36)) : 0)
                        .setFlags(bundle.containsKey(Integer.toString(1, 36)) ? bundle.getInt(Integer.toString(1, 36)) : 0)
                        .setUsage(bundle.containsKey(Integer.toString(2, 36)) ? bundle.getInt(Integer.toString(2, 36)) : 1)
                        .setAllowedCapturePolicy(bundle.containsKey(Integer.toString(3, 36)) ? bundle.getInt(Integer.toString(3, 36)) : 1)
                        .build();
        }
    }

    @Override
    public void accept(Object obj) {
        // Errors are ignored.
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and header map are passed to the ExtractorsFactory default method rather than
        // used here.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
