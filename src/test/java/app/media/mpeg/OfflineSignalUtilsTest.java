/*
 * Tests OfflineSignalUtils under Robolectric, one test per area. The areas are Tink key and
 * parameter serialization, the SQLite statistics and signal-content tables, token shingles with
 * their hash and top-k queue, and ASCII lower-casing. They also cover sorted-index and range
 * helpers, MP4 box sniffing, timestamp reads from packets, status code mapping, and permission
 * plus app-op checks. Each test builds its own inputs, from an in-memory database to hand-made
 * boxes and packets, so the tests share no state. The helpers box, concat and packet build the
 * byte layouts those tests feed in.
 */
package app.media.mpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

import ads.ByteReader;
import ads.ExtractorInput;
import ads.Hashing;
import ads.HashType;
import ads.HmacParameters;
import ads.KeyRecord;
import ads.ParametersRecord;
import ads.ShingleEntry;
import ads.SignalProto;
import ads.Variant;
import bytes.SegmentedBytes;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.proto.HmacKeyFormat;
import com.google.crypto.tink.proto.HmacParams;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.SecretBytes;
import com.google.protobuf.ByteString;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.PriorityQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ranges.Progression;
import ranges.Range;

@RunWith(RobolectricTestRunner.class)
public class OfflineSignalUtilsTest {
    /**
     * The type URL parseKey is shown accepting here. The same key bytes under the AesEaxKey URL
     * are rejected.
     */
    private static final String SIV_URL = "type.googleapis.com/google.crypto.tink.AesGcmSivKey";

    @Test
    public void keyFormatsParseSerialiseAndRejectWrongTypes() throws Exception {
        byte[] keyBytes = new byte[32];
        keyBytes[5] = 7;
        ByteString siv = com.google.crypto.tink.proto.AesGcmSivKey.newBuilder().setKeyValue(ByteString.copyFrom(keyBytes))
                .build().toByteString();
        // A RAW output prefix must parse to the NO_PREFIX variant with key size 32 and the same
        // key bytes, as the expected key below states.
        Key key = OfflineSignalUtils.KEY_PARSER.parseKey(new KeyRecord(SIV_URL, siv, OutputPrefixType.RAW, null));
        AesGcmSivKey expected = AesGcmSivKey.builder()
                .setParameters(AesGcmSivParameters.builder().setKeySizeBytes(32).setVariant(AesGcmSivParameters.Variant.NO_PREFIX).build())
                .setKeyBytes(SecretBytes.copyFrom(keyBytes, InsecureSecretKeyAccess.get())).build();
        assertTrue(expected.equalsKey(key.key));
        assertThrows(IllegalArgumentException.class, () -> OfflineSignalUtils.KEY_PARSER.parseKey(
                new KeyRecord("type.googleapis.com/google.crypto.tink.AesEaxKey", siv, OutputPrefixType.RAW, null)));

        // Serializing HmacParameters(32, 20, SHA512, LEGACY) must give an HmacKey template with
        // the LEGACY prefix, plus a key format of key size 32, tag size 20 and SHA512.
        ParametersRecord record = (ParametersRecord) OfflineSignalUtils.PARAMETERS_SERIALIZER.serializeParameters(
                new HmacParameters(32, 20, HashType.SHA512, Variant.LEGACY));
        assertEquals("type.googleapis.com/google.crypto.tink.HmacKey", record.template.getTypeUrl());
        assertEquals(OutputPrefixType.LEGACY, record.template.getOutputPrefixType());
        HmacKeyFormat expectedFormat = HmacKeyFormat.newBuilder().setKeySize(32)
                .setParams(HmacParams.newBuilder().setHash(com.google.crypto.tink.proto.HashType.SHA512).setTagSize(20)).build();
        assertEquals(expectedFormat, HmacKeyFormat.parseFrom(record.template.getValue()));
    }

    @Test
    public void statisticsTableCountsAndSignalContentsUpsertAndLoad() {
        // create(null) opens an in-memory database. Only the columns the utilities touch are
        // created.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE offline_signal_statistics (statistic_name TEXT, value INTEGER)");
        db.execSQL("CREATE TABLE offline_signal_contents (timestamp INTEGER, serialized_proto_data BLOB)");
        // Without the rows, the counters have nothing to update.
        OfflineSignalUtils.incrementRequestStatistics(db, true, false);
        assertEquals(0, OfflineSignalUtils.getStatisticValueInt(db, 1));
        for (String name : new String[]{"failed_requests", "total_requests", "completed_requests", "last_successful_request_time"}) {
            OfflineSignalUtils.insertStatistic(db, name);
        }
        // Four calls with flags (true,false), (true,false), (true,true), (false,true) leave
        // statistic 0 at 1, statistic 1 at 2 and statistic 3 at 2.
        OfflineSignalUtils.incrementRequestStatistics(db, true, false);
        OfflineSignalUtils.incrementRequestStatistics(db, true, false);
        OfflineSignalUtils.incrementRequestStatistics(db, true, true);
        OfflineSignalUtils.incrementRequestStatistics(db, false, true);
        assertEquals(1, OfflineSignalUtils.getStatisticValueInt(db, 0));
        assertEquals(2, OfflineSignalUtils.getStatisticValueInt(db, 1));
        assertEquals(2, OfflineSignalUtils.getStatisticValueInt(db, 3));
        // Resetting completed_requests by name clears index 3, so that index reads that row.
        OfflineSignalUtils.resetStatistic(db, "completed_requests");
        assertEquals(0, OfflineSignalUtils.getStatisticValueInt(db, 3));
        ContentValues time = new ContentValues();
        time.put("value", 1_700_000_000_123L);
        db.update("offline_signal_statistics", time, "statistic_name = ?", new String[]{"last_successful_request_time"});
        // After the long value is written, index 2 still reads 0 through getStatisticValueInt,
        // while getLastSuccessfulRequestTime returns the whole long.
        assertEquals(0, OfflineSignalUtils.getStatisticValueInt(db, 2));
        assertEquals(1_700_000_000_123L, OfflineSignalUtils.getLastSuccessfulRequestTime(db));

        // A second write at timestamp 5 replaces the first, so only its value 2 loads. The row at
        // timestamp 6 is not among the loaded protos, which leaves one entry.
        OfflineSignalUtils.upsertSignalContent(db, 5, new byte[]{0x08, 0x01});
        OfflineSignalUtils.upsertSignalContent(db, 5, new byte[]{0x08, 0x02});
        OfflineSignalUtils.upsertSignalContent(db, 6, new byte[]{(byte) 0xff});
        ArrayList loaded = OfflineSignalUtils.loadSignalProtos(db);
        assertEquals(1, loaded.size());
        assertEquals(2L, (long) ((SignalProto) loaded.get(0)).fields.getField(1).getVarintList().get(0));
        db.close();
    }

    @Test
    public void shinglesBuildHashAndKeepTopK() {
        String[] tokens = {"a", "b", "c", "d"};
        assertEquals("b c", OfflineSignalUtils.buildShingle(tokens, 1, 2));
        assertEquals("", OfflineSignalUtils.buildShingle(tokens, 3, 2));
        long p = 1073807359L;
        // Each token's hash is shifted by Integer.MAX_VALUE and reduced mod p.
        long ta = (Hashing.hash("a") + (long) Integer.MAX_VALUE) % p;
        long tb = (Hashing.hash("b") + (long) Integer.MAX_VALUE) % p;
        // With width 2 the result equals ta times the multiplier plus tb, mod p, so only the first
        // window's value comes back. With width 1 it is ta alone.
        assertEquals((ta * 16785407 % p + tb) % p, OfflineSignalUtils.hashShingles(tokens, 2));
        assertEquals(ta, OfflineSignalUtils.hashShingles(tokens, 1));
        // 3^5 = 243 is below p, so no reduction shows. The large case matches BigInteger.modPow
        // mod p.
        assertEquals(243, OfflineSignalUtils.modPow(3, 5));
        assertEquals(BigInteger.valueOf(123456789).modPow(BigInteger.valueOf(1001), BigInteger.valueOf(p)).longValue(),
                OfflineSignalUtils.modPow(123456789, 1001));

        PriorityQueue<ShingleEntry> queue = new PriorityQueue<>();
        // The same entry offered twice is kept once.
        OfflineSignalUtils.offerTopK(2, 1, "x", 5, queue);
        OfflineSignalUtils.offerTopK(2, 1, "x", 5, queue);
        assertEquals(1, queue.size());
        OfflineSignalUtils.offerTopK(2, 2, "y", 3, queue);
        // With k = 2 and entries x(5) and y(3), z(9) pushes out the lowest score, 3. The queue
        // then polls lowest first: 5, then 9.
        OfflineSignalUtils.offerTopK(2, 3, "z", 9, queue);
        assertEquals(2, queue.size());
        assertEquals(5, queue.poll().score);
        assertEquals(9, queue.poll().score);
        // After the polls empty the queue, w(4) fills k = 1. v(2) scores below it and is refused,
        // so w stays at the head.
        OfflineSignalUtils.offerTopK(1, 5, "w", 4, queue);
        OfflineSignalUtils.offerTopK(1, 6, "v", 2, queue);
        assertEquals("w", queue.peek().text);
    }

    @Test
    public void asciiLowerCasingLeavesOtherCharacters() {
        // Only A–Z are lowered; the two non-ASCII capitals stay as they are.
        assertEquals("abc-z\u00c9\u0130", OfflineSignalUtils.toLowerCaseAscii("AbC-Z\u00c9\u0130"));
        String lower = "already lower \u00e9";
        // Text with nothing to change comes back as the same instance.
        assertSame(lower, OfflineSignalUtils.toLowerCaseAscii(lower));
    }

    @Test
    public void sortedIndexAndRanges() {
        SegmentedBytes bytes = new SegmentedBytes(new byte[3][], new int[]{3, 7, 10, 0, 0});
        // The ends are 3, 7 and 10. The result is the index of the first end above the value: 6
        // and 3 give 1, 9 gives 2, and 20, past them all, gives 3. The trailing zeros beyond the
        // three segments are not read.
        assertEquals(1, OfflineSignalUtils.findSortedIndex(bytes, 6));
        assertEquals(1, OfflineSignalUtils.findSortedIndex(bytes, 3));
        assertEquals(2, OfflineSignalUtils.findSortedIndex(bytes, 9));
        assertEquals(3, OfflineSignalUtils.findSortedIndex(bytes, 20));

        // An end of 5 gives a last of 4, so the end is exclusive. A MIN_VALUE end, whose end - 1
        // would wrap to Integer.MAX_VALUE, still gives the shared EMPTY.
        Range range = OfflineSignalUtils.createRange(2, 5);
        assertEquals(2, range.first);
        assertEquals(4, range.last);
        assertSame(Range.EMPTY, OfflineSignalUtils.createRange(2, Integer.MIN_VALUE));
        // withStep keeps the direction of the progression: step -1 becomes -3 while first stays
        // 10. A zero step throws.
        Progression down = OfflineSignalUtils.withStep(new Progression(10, 1, -1), 3);
        assertEquals(-3, down.step);
        assertEquals(10, down.first);
        assertEquals(3, OfflineSignalUtils.withStep(range, 3).step);
        assertThrows(IllegalArgumentException.class, () -> OfflineSignalUtils.withStep(range, 0));
    }

    private static byte[] box(String type, int size, byte[] body) {
        // Writes a big-endian 4-byte size, the 4-byte type and the body. The size is passed
        // separately from the body's length, so a test can declare sizes that disagree with the
        // bytes.
        return ByteBuffer.allocate(8 + body.length).putInt(size).put(type.getBytes()).put(body).array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        for (byte[] part : parts) {
            buffer.put(part);
        }
        byte[] out = new byte[buffer.position()];
        // position counts the bytes written, and flip lets get copy exactly those bytes out of the
        // 1024-byte buffer.
        buffer.flip();
        buffer.get(out);
        return out;
    }

    @Test
    public void mp4SniffingOnMadeUpBoxes() {
        // A 16-byte ftyp: the 8-byte header, the brand "isom" and four zero bytes.
        byte[] ftyp = box("ftyp", 16, "isom\0\0\0\0".getBytes());
        byte[] free = box("free", 8, new byte[0]);
        ExtractorInput plain = new ExtractorInput(concat(ftyp, box("free", 12, new byte[4]), free));
        assertTrue(OfflineSignalUtils.isSupportedMp4File(plain, false));
        // Sniffing only peeks: the extractor still reads the input from its start.
        assertEquals(0, plain.getPosition());
        // With the flag true, a plain ftyp-and-free file fails, while the file whose moov holds an
        // mvex passes; with the flag false, that same file fails.
        assertFalse(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(concat(ftyp, free)), true));
        // ftyp as the last box reaches the end of the window and is not examined.
        assertFalse(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(ftyp), false));
        byte[] fragmented = concat(ftyp, box("moov", 16, box("mvex", 8, new byte[0])));
        assertTrue(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(fragmented), true));
        assertFalse(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(fragmented), false));
        // A size field of 1 is followed by a 64-bit size, here 24: the 8-byte header, 8 size
        // bytes, the brand and four zero bytes.
        byte[] large = box("ftyp", 1, ByteBuffer.allocate(16).putLong(24).put("isom".getBytes()).array());
        assertTrue(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(concat(large, free)), false));
        // A 3GP brand is accepted by its first three bytes.
        assertTrue(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(concat(box("ftyp", 16, "3gp9\0\0\0\0".getBytes()), free)), false));
        // An unknown brand is rejected.
        assertFalse(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(concat(box("ftyp", 16, "abcd\0\0\0\0".getBytes()), free)), false));
        // A 12-byte ftyp holding only the brand is rejected.
        assertFalse(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(concat(box("ftyp", 12, "isom".getBytes()), free)), false));
        // A leading box whose declared size of 4 is smaller than its own 8-byte header stops
        // sniffing before the ftyp.
        assertFalse(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(concat(box("free", 4, new byte[0]), ftyp, free)), false));
        // Input with no ftyp is rejected.
        assertFalse(OfflineSignalUtils.isSupportedMp4File(new ExtractorInput(concat(free, free)), false));
    }

    private static ByteReader packet(int header, int... rest) {
        // A 188-byte packet with the header int in its first four bytes and the rest filled from
        // offset 4.
        ByteReader reader = new ByteReader(188);
        ByteBuffer.wrap(reader.data).putInt(header);
        for (int i = 0; i < rest.length; i++) {
            reader.data[4 + i] = (byte) rest[i];
        }
        return reader;
    }

    @Test
    public void transportStreamTimestampRead() {
        // The value every failed read below returns.
        long none = -9223372036854775807L;
        // Because << binds tighter than |, this sets 0x100 in the bits compared with the third
        // argument; passing 0x101 instead gives none.
        int header = 0x47000020 | 0x100 << 8;
        // The four bytes 12 34 56 78 are shifted left one, and the top bit of 0x80 becomes the
        // lowest bit: 0x2468ACF1.
        assertEquals(0x12345678L << 1 | 1, OfflineSignalUtils.readTimestampUs(packet(header, 7, 0x10, 0x12, 0x34, 0x56, 0x78, 0x80), 0, 0x100));
        assertEquals(none, OfflineSignalUtils.readTimestampUs(packet(header, 7, 0x10, 1, 2, 3, 4, 5), 0, 0x101));
        // Each line changes one thing from the good case and expects none: a 0x800000 header bit
        // set, the 0x20 header bit cleared, 6 in place of 7, 0x20 in place of 0x10, and a read
        // starting at offset 184 of the 188 bytes.
        assertEquals(none, OfflineSignalUtils.readTimestampUs(packet(header | 0x800000, 7, 0x10, 1, 2, 3, 4, 5), 0, 0x100));
        assertEquals(none, OfflineSignalUtils.readTimestampUs(packet(header & ~0x20, 7, 0x10, 1, 2, 3, 4, 5), 0, 0x100));
        assertEquals(none, OfflineSignalUtils.readTimestampUs(packet(header, 6, 0x10, 1, 2, 3, 4, 5), 0, 0x100));
        assertEquals(none, OfflineSignalUtils.readTimestampUs(packet(header, 7, 0x20, 1, 2, 3, 4, 5), 0, 0x100));
        assertEquals(none, OfflineSignalUtils.readTimestampUs(packet(header), 184, 0x100));
    }

    @Test
    public void statusMapping() {
        // 0 maps to 1, 1 to 2 and 1000 to 1001, while 2 maps to 0.
        assertEquals(1, OfflineSignalUtils.mapStatusCode(0));
        assertEquals(2, OfflineSignalUtils.mapStatusCode(1));
        assertEquals(1001, OfflineSignalUtils.mapStatusCode(1000));
        assertEquals(0, OfflineSignalUtils.mapStatusCode(2));
    }

    @Test
    public void appOpPermissionCheck() {
        Application app = RuntimeEnvironment.getApplication();
        String location = Manifest.permission.ACCESS_FINE_LOCATION;
        // Without the permission the result is -1, and with it 0. Once the fine-location op is set
        // to ignored, the same check gives -2.
        assertEquals(-1, OfflineSignalUtils.checkPermissionAndOp(app, location));
        shadowOf(app).grantPermissions(location, Manifest.permission.INTERNET);
        assertEquals(0, OfflineSignalUtils.checkPermissionAndOp(app, location));
        // INTERNET has no app op, so the permission alone decides.
        assertEquals(0, OfflineSignalUtils.checkPermissionAndOp(app, Manifest.permission.INTERNET));
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, OfflineSignalUtils.checkPermissionAndOp(app, location));
    }
}
