package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import e3.v_2;

import java.io.FileInputStream;
import java.io.IOException;

public final class a_2 implements c_2.b_2 {
    public final ParcelFileDescriptorRewinder a;
    public final y2.b_2 b;

    /**
     * Wraps the descriptor from a.a() in a v_2 and asks the parser for the type. a.a() runs again
     * on both exit paths, and close errors are swallowed so they never mask the result or the
     * thrown error.
     */
    public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        v_2 stream = null;
        ImageHeaderParser.ImageType type;
        try {
            stream = new v_2(new FileInputStream(a.a().getFileDescriptor()), b);
            type = imageHeaderParser.d(stream);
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
        return type;
    }

    public a_2(ParcelFileDescriptorRewinder rewinder, y2.b_2 byteArrayPool) {
        this.a = rewinder;
        this.b = byteArrayPool;
    }
}
