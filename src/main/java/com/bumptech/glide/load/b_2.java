package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public final class b_2 implements c_2.a_2 {
    public final ParcelFileDescriptorRewinder a;
    public final ArrayPool b;

    /**
     * Same pattern as a_2 but for orientation, and b feeds both the RecyclableBufferedInputStream and the parser.
     * a.rewindAndGet() runs again on both exit paths, and close errors never mask the result or the thrown
     * error.
     */
    public final int a(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        int orientation;
        try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
            orientation = imageHeaderParser.getOrientation(stream, b);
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
        return orientation;
    }

    public b_2(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.a = rewinder;
        this.b = byteArrayPool;
    }
}
