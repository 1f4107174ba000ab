/*
 * Tries a list of ImageHeaderParser in order until one recognizes the image, for either
 * orientation or type. The input can be a stream, a ByteBuffer or a descriptor-backed reader. The
 * stream variants mark once and reset after every parser, so each parser sees the same bytes. The
 * reader variants rely on the reader rewinding the descriptor. The ByteBuffer variant passes the
 * buffer on untouched. The first answer other than -1 or UNKNOWN wins, and those two values are
 * also what comes back when every parser declines.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class HeaderParserHelpers {

    /**
     * Returns the first orientation other than -1, trying the parsers in list order. It returns -1
     * for a null stream, an empty list or when no parser matches.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Parsers read ahead, so the stream must support mark/reset; if it does not, it is wrapped
        // in a RecyclableBufferedInputStream.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // 5242880 is 5 * 1024 * 1024 bytes. A parser that reads past this limit may make reset
        // fail.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            try {
                // Each parser gets the same pool, so it can borrow its scratch arrays from it.
                int orientation = list.get(i).getOrientation(inputStream, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Reset runs even when a parser throws, and on success each next parser starts
                // from the marked start.
                inputStream.reset();
            }
        }
        return -1;
    }

    /**
     * Only DescriptorOrientationReader works here: the reader is cast to it, so any other OrientationReader implementation
     * fails with ClassCastException.
     */
    public static int getOrientationFromReader(List<ImageHeaderParser> list, OrientationReader orientationReader) throws IOException {
        // Each parser makes the reader open a new stream on the descriptor and rewind it twice. A
        // list of three parsers that all decline means three opens.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = ((DescriptorOrientationReader) orientationReader).getOrientationAndRewind(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Uses the same mark-and-reset scheme as getOrientation, with UNKNOWN in place of -1. A null
     * stream gives UNKNOWN without asking any parser.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            try {
                // If a parser throws, the exception still leaves after the reset, so the parsers
                // after it are never tried.
                ImageHeaderParser.ImageType type = list.get(i).getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The buffer is handed to each parser as is, with no rewinding between them. A null buffer
     * gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Whatever position the previous parser left in the buffer is where the next parser
            // starts reading.
            ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Only DescriptorTypeReader works here: the reader is cast to it, so any other TypeReader implementation
     * fails with ClassCastException.
     */
    public static ImageHeaderParser.ImageType getTypeFromReader(List<ImageHeaderParser> list, TypeReader typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // The first parser whose answer is not UNKNOWN ends the loop. An empty list falls
            // straight through to UNKNOWN.
            ImageHeaderParser.ImageType type = ((DescriptorTypeReader) typeReader).getTypeAndRewind(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * This interface has no methods. The from-reader helpers cast it to the Descriptor classes in
     * order to call their reading methods.
     */
    public interface OrientationReader {
    }

    public interface TypeReader {
    }
}
