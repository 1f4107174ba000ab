package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public final class a_2 implements c_2.b_2 {
    public final ParcelFileDescriptorRewinder a;
    public final ArrayPool b;

    /**
     * Wraps the descriptor from a.rewindAndGet() in a RecyclableBufferedInputStream and asks the parser for the type. It rewinds again
     * on both exit paths, and close errors are swallowed so they never mask the result or the
     * thrown error.
     */
    public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        ImageHeaderParser.ImageType type;
        try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
            type = imageHeaderParser.getType(stream);
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {

                }
            }
            a.rewindAndGet();
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {

        }
        a.rewindAndGet();
        return type;
    }

    public a_2(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.a = rewinder;
        this.b = byteArrayPool;
    }
}
