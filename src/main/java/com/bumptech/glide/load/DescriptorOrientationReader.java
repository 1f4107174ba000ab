/*
 * Reads an image's orientation from a file descriptor with one ImageHeaderParser at a time, and
 * leaves the descriptor rewound afterwards. HeaderParserHelpers.getOrientationFromReader casts its
 * OrientationReader to this class and calls getOrientationAndRewind once per parser. Every parser
 * must therefore find the descriptor at its start. The same rewinder and pool are shared across
 * those calls.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public final class DescriptorOrientationReader implements HeaderParserHelpers.OrientationReader {
    public final ParcelFileDescriptorRewinder rewinder;
    public final ArrayPool byteArrayPool;

    /**
     * Same pattern as DescriptorTypeReader but for orientation, and byteArrayPool feeds both the RecyclableBufferedInputStream and the parser.
     * rewinder.rewindAndGet() runs again on both exit paths, and close errors never mask the result or the thrown
     * error.
     */
    public final int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        int orientation;
        try {
            // rewindAndGet() returns the descriptor at its start. A FileInputStream built on a
            // FileDescriptor moves that descriptor's shared offset as it reads, so the rewinds
            // after parsing are what let the next parser start at byte zero.
            stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
            // -1 means this parser did not find an orientation, and the caller then moves on to
            // the next parser.
            orientation = imageHeaderParser.getOrientation(stream, byteArrayPool);
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {

                }
            }
            rewinder.rewindAndGet();
            // Precise rethrow lets the Throwable leave under throws IOException, because the try
            // body can only throw IOException or unchecked errors.
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {

        }
        rewinder.rewindAndGet();
        return orientation;
    }

    public DescriptorOrientationReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.rewinder = rewinder;
        this.byteArrayPool = byteArrayPool;
    }
}
