/*
 * Detects an image's type from a file descriptor with a single ImageHeaderParser, and leaves the
 * descriptor rewound for the next parser. HeaderParserHelpers.getTypeFromReader casts its
 * TypeReader to this class and calls getTypeAndRewind once per parser, in list order.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public final class DescriptorTypeReader implements HeaderParserHelpers.TypeReader {
    public final ParcelFileDescriptorRewinder rewinder;
    public final ArrayPool byteArrayPool;

    /**
     * Wraps the descriptor from rewinder.rewindAndGet() in a RecyclableBufferedInputStream and asks the parser for the type. It rewinds again
     * on both exit paths, and close errors are swallowed so they never mask the result or the
     * thrown error.
     */
    public final ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        ImageHeaderParser.ImageType type;
        try {
            // The pool only supplies the stream's buffer here. Unlike the orientation reader, the
            // parser's getType takes just the stream.
            stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
            type = imageHeaderParser.getType(stream);
        } catch (Throwable th) {
            // The stream is null only when opening it failed, so then there is nothing to close.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {

                }
            }
            rewinder.rewindAndGet();
            // This is a precise rethrow, as in DescriptorOrientationReader, so the declared
            // IOException still covers it.
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {

        }
        rewinder.rewindAndGet();
        return type;
    }

    public DescriptorTypeReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.rewinder = rewinder;
        this.byteArrayPool = byteArrayPool;
    }
}
