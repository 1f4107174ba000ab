package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import e3.v_2;

import java.io.FileInputStream;
import java.io.IOException;

public final class b_2 implements c_2.a_2 {
    public final ParcelFileDescriptorRewinder a;
    public final y2.b_2 b;

    /**
     * Same pattern as a_2 but for orientation, and b feeds both the v_2 wrapper and the parser.
     * a.a() runs again on both exit paths, and close errors never mask the result or the thrown
     * error.
     */
    public final int a(ImageHeaderParser imageHeaderParser) throws IOException {
        v_2 stream = null;
        int orientation;
        try {
            stream = new v_2(new FileInputStream(a.a().getFileDescriptor()), b);
            orientation = imageHeaderParser.b(stream, b);
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {

                }
            }
            a.a();
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {

        }
        a.a();
        return orientation;
    }

    public b_2(ParcelFileDescriptorRewinder rewinder, y2.b_2 byteArrayPool) {
        this.a = rewinder;
        this.b = byteArrayPool;
    }
}
