/*
 * Checks that HeaderParserHelpers asks a list of ImageHeaderParser in order, returns the first
 * answer that is not unknown (-1 for orientation, UNKNOWN for type), and gives each parser the
 * data from its start. The fake Parser reads three bytes and records the first, so a list of 7s
 * shows that the stream or file descriptor was rewound to HEADER's first byte before each parser
 * read. Stream calls share one LruArrayPool, and every descriptor call gets its own temporary
 * file.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderParserHelpersTest {
    /**
     * The first byte, 7, is what every parser must see if it starts from the beginning; any other
     * value means the data was not rewound.
     */
    private static final byte[] HEADER = {7, 1, 2, 3, 4, 5};
    private final ArrayPool pool = new LruArrayPool();

    /** Reads three bytes, keeps the first it saw, and answers what it was given. */
    private static final class Parser implements ImageHeaderParser {
        final int orientation;
        final ImageType type;
        /**
         * Collects one entry per stream read, in call order, and stays empty for parsers that were
         * never asked.
         */
        final List<Integer> firstBytes = new ArrayList<>();

        Parser(int orientation, ImageType type) {
            this.orientation = orientation;
            this.type = type;
        }

        /**
         * Reading past the first byte moves the stream, so a helper that did not rewind would give
         * the next parser 4 instead of 7.
         */
        private void read(InputStream in) throws IOException {
            firstBytes.add(in.read());
            in.read();
            in.read();
        }

        @Override
        public ImageType getType(InputStream in) throws IOException {
            read(in);
            return type;
        }

        @Override
        public ImageType getType(ByteBuffer buffer) {
            return type;
        }

        @Override
        public int getOrientation(InputStream in, ArrayPool arrayPool) throws IOException {
            read(in);
            return orientation;
        }

        @Override
        public int getOrientation(ByteBuffer buffer, ArrayPool arrayPool) {
            return orientation;
        }
    }

    /**
     * An unmarkable stream, so the helpers must provide their own way to rewind between parsers.
     */
    private static InputStream unmarkable() {
        return new FilterInputStream(new ByteArrayInputStream(HEADER)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void streamHelpersTakeTheFirstAnswerAndResetBetweenParsers() throws IOException {
        Parser silent = new Parser(-1, ImageType.UNKNOWN);
        Parser answering = new Parser(6, ImageType.PNG);
        Parser later = new Parser(3, ImageType.JPEG);
        List<ImageHeaderParser> parsers = Arrays.asList(silent, answering, later);

        // silent reads 7, 1, 2 and answers -1; answering still records 7 and answers 6; later is
        // never asked, so its 3 is never returned.
        assertEquals(6, HeaderParserHelpers.getOrientation(parsers, unmarkable(), pool));
        assertEquals(ImageType.PNG, HeaderParserHelpers.getType(parsers, new ByteArrayInputStream(HEADER), pool));
        assertEquals(ImageType.PNG, HeaderParserHelpers.getType(parsers, ByteBuffer.wrap(HEADER)));
        // Two entries each, one from each stream call; the ByteBuffer call added none.
        assertEquals(Arrays.asList(7, 7), silent.firstBytes);
        assertEquals(Arrays.asList(7, 7), answering.firstBytes);
        assertEquals(Collections.emptyList(), later.firstBytes);
    }

    /** On the JVM closing the wrapping stream closes the descriptor too, so each call gets its own. */
    private static ParcelFileDescriptorRewinder descriptor() throws IOException {
        File file = File.createTempFile("header", ".bin");
        Files.write(file.toPath(), HEADER);
        // Opens the file read-only; the rewinder is what lets the readers start over at offset 0.
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void descriptorHelpersAskTheParserFromTheFileStart() throws IOException {
        Parser answering = new Parser(8, ImageType.GIF);
        List<ImageHeaderParser> parsers = Collections.singletonList(answering);

        // Each helper call reads through its own reader around a new descriptor.
        assertEquals(8, HeaderParserHelpers.getOrientationFromReader(parsers, new DescriptorOrientationReader(descriptor(), pool)));
        assertEquals(ImageType.GIF, HeaderParserHelpers.getTypeFromReader(parsers, new DescriptorTypeReader(descriptor(), pool)));
        // Both the orientation and the type call started at the file's first byte.
        assertEquals(Arrays.asList(7, 7), answering.firstBytes);
    }

    @Test
    public void helpersAnswerUnknownWhenNoParserDoes() throws IOException {
        List<ImageHeaderParser> parsers = Arrays.asList(new Parser(-1, ImageType.UNKNOWN), new Parser(-1, ImageType.UNKNOWN));

        assertEquals(-1, HeaderParserHelpers.getOrientation(parsers, unmarkable(), pool));
        // A null stream yields -1 without failing.
        assertEquals(-1, HeaderParserHelpers.getOrientation(parsers, null, pool));
        // An empty parser list gives -1 because nothing answers.
        assertEquals(-1, HeaderParserHelpers.getOrientation(Collections.emptyList(), unmarkable(), pool));
        assertEquals(ImageType.UNKNOWN, HeaderParserHelpers.getType(parsers, unmarkable(), pool));
        assertEquals(ImageType.UNKNOWN, HeaderParserHelpers.getType(parsers, null, pool));
        assertEquals(ImageType.UNKNOWN, HeaderParserHelpers.getType(parsers, ByteBuffer.wrap(HEADER)));
        assertEquals(ImageType.UNKNOWN, HeaderParserHelpers.getType(parsers, null));
        List<ImageHeaderParser> one = Collections.singletonList(new Parser(-1, ImageType.UNKNOWN));
        // The descriptor paths also fall back to -1 and UNKNOWN when the single parser gives no
        // answer.
        assertEquals(-1, HeaderParserHelpers.getOrientationFromReader(one, new DescriptorOrientationReader(descriptor(), pool)));
        assertEquals(ImageType.UNKNOWN, HeaderParserHelpers.getTypeFromReader(one, new DescriptorTypeReader(descriptor(), pool)));
    }
}
