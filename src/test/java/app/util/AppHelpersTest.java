/*
 * Checks the static helpers in AppHelpers under Robolectric: CIELAB lightness to gray ARGB and
 * sRGB channels to linear values, a Poly1305 tag against a known vector, file create/write/delete
 * helpers, MPEG frame sizes with bounds checks, and the two serializers that turn Tink protobuf
 * key data into Tink key and parameter objects. The tests share no state except the JUnit
 * temporary folder, which is new for each test. hex builds the key and expected-tag byte arrays,
 * and template wraps a key template proto in the ParametersRecord that the CTR-HMAC serializer
 * reads.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ads.KeyRecord;
import ads.KeyTemplateBuilder;
import ads.KeyTemplateProto;
import ads.ParametersRecord;
import app.media.mpeg.CryptoKey;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.proto.AesCtrHmacAeadKeyFormat;
import com.google.crypto.tink.proto.AesCtrKeyFormat;
import com.google.crypto.tink.proto.AesCtrParams;
import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacKeyFormat;
import com.google.crypto.tink.proto.HmacParams;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.SecretBytes;
import com.google.protobuf.ByteString;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
    /**
     * Type URLs the serializers compare against; each test also hands a serializer the other URL
     * to check that it is rejected.
     */
    private static final String EAX_URL = "type.googleapis.com/google.crypto.tink.AesEaxKey";
    private static final String CTR_HMAC_URL = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    /** The RAW output prefix as the key template builder numbers it. */
    private static final int RAW = 4;

    /**
     * JUnit creates a fresh directory before each test and deletes it afterwards, so the file
     * helpers only touch that tree.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Turns each pair of hex digits into one byte, so the result has half as many bytes as the
     * string has characters; an odd last character is dropped and a non-hex digit throws
     * NumberFormatException.
     */
    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The byte cast wraps values above 0x7f, so "ff" becomes -1, which is the same bit
            // pattern the crypto code expects.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Test
    public void lightnessBecomesGrayAndChannelsLinearise() {
        // The two end lightness values round to pure black and pure white, so the conversion has
        // to clamp or round at both ends of the channel range.
        assertEquals(0xFF000000, AppHelpers.labToArgb(0.5f));
        assertEquals(0xFFFFFFFF, AppHelpers.labToArgb(99.5f));
        // L* 50 corresponds to Y of about 18.42, the value getMidGrayY checks below, and that
        // gamma-encodes to 119 (0x77) in each channel.
        assertEquals(0xFF777777, AppHelpers.labToArgb(50f));
        // Below L* 8 the linear segment is used: Y = 5 / 903.3 gives sRGB 17.
        assertEquals(0xFF111111, AppHelpers.labToArgb(5f));
        // Linear values are on a 0 to 100 scale: 255 maps to 100, 128 takes the power segment and
        // gives about 21.586, and 10 lies below the linear threshold, so it is only divided by
        // 12.92 and scaled.
        assertEquals(100f, AppHelpers.rgbChannelToLinear(255), 1e-4f);
        assertEquals(21.586f, AppHelpers.rgbChannelToLinear(128), 1e-3f);
        assertEquals(10 / 255f / 12.92f * 100f, AppHelpers.rgbChannelToLinear(10), 1e-5f);
        assertEquals(18.42f, AppHelpers.getMidGrayY(), 1e-2f);
    }

    @Test
    public void poly1305MatchesPublishedVector() {
        // RFC 8439 section 2.5.2.
        byte[] key = hex("85d6be7857556d337f4452fe42d506a80103808afb0db2fd4abff6af4149f51b");
        byte[] message = "Cryptographic Forum Research Group".getBytes(StandardCharsets.US_ASCII);
        // The expected tag for an empty message equals the last 16 bytes of the key, which is the
        // check below.
        assertArrayEquals(hex("a8061dc1305136c6c22b8baf0c0127a9"), AppHelpers.poly1305Mac(key, message));
        // Empty data leaves the accumulator at zero, so the tag is s.
        assertArrayEquals(hex("0103808afb0db2fd4abff6af4149f51b"), AppHelpers.poly1305Mac(key, new byte[0]));
    }

    @Test
    public void fileHelpersCreateResolveWriteAndDelete() throws Exception {
        File root = folder.getRoot();
        // An empty directory name yields null rather than a file in the root.
        assertNull(AppHelpers.resolveFile("", "a.bin", root));
        // Resolving creates the subdirectory right away but not the file itself, which the next
        // two asserts confirm.
        File file = AppHelpers.resolveFile("sub", "a.bin", root);
        assertEquals(new File(new File(root, "sub"), "a.bin"), file);
        assertTrue(file.getParentFile().isDirectory());
        assertFalse(file.exists());
        assertTrue(AppHelpers.writeBytes(file, new byte[]{1, 2, 3}));
        // The second write replaces the content instead of appending, so only the single byte 4
        // remains.
        assertTrue(AppHelpers.writeBytes(file, new byte[]{4}));
        assertArrayEquals(new byte[]{4}, Files.readAllBytes(file.toPath()));
        // Writing to a path that is a directory returns false instead of throwing.
        assertFalse(AppHelpers.writeBytes(file.getParentFile(), new byte[]{1}));

        File plain = new File(root, "plain");
        assertTrue(AppHelpers.writeBytes(plain, new byte[]{1}));
        // ensureSubdirectory leaves an existing plain file of that name in place and returns it,
        // still a file.
        assertTrue(AppHelpers.ensureSubdirectory("plain", root).isFile());
        // With true, ensureDir turns the same plain file into a directory.
        assertTrue(AppHelpers.ensureDir(plain, true).isDirectory());

        // Creates the three nested levels in one call; the result is not needed, because the next
        // step deletes the whole tree.
        AppHelpers.ensureDir(new File(root, "sub/deep/er"), false);
        // Deletion has to empty the nested directories before their parents for the top call to
        // return true.
        assertTrue(AppHelpers.deleteRecursively(new File(root, "sub")));
        assertFalse(new File(root, "sub").exists());
        // A path that does not exist counts as deleted.
        assertTrue(AppHelpers.deleteRecursively(new File(root, "missing")));
    }

    @Test
    public void mpegFrameSizesAndRangeChecks() {
        // Only the numbers are checked: with first argument 1, second arguments 16 and 17 give 556
        // and 558, and first arguments 0 and 2 give other sizes.
        assertEquals(556, AppHelpers.getMpegFrameSize(1, 16));
        assertEquals(558, AppHelpers.getMpegFrameSize(1, 17));
        assertEquals(512, AppHelpers.getMpegFrameSize(0, 17));
        assertEquals(768, AppHelpers.getMpegFrameSize(2, 16));
        // A first argument of 3, or a second argument of 38 or -1, falls outside the tables, and
        // the method answers -1 instead of throwing.
        assertEquals(-1, AppHelpers.getMpegFrameSize(3, 16));
        assertEquals(-1, AppHelpers.getMpegFrameSize(1, 38));
        assertEquals(-1, AppHelpers.getMpegFrameSize(1, -1));

        byte[] a = {1, 2, 3, 4};
        byte[] b = {9, 2, 3, 5};
        // Compares a[1..2] with b[1..2], which are both {2, 3}.
        assertTrue(AppHelpers.rangeEquals(a, 1, b, 1, 2));
        // The third compared pair is a[3]=4 against b[3]=5, so the ranges differ.
        assertFalse(AppHelpers.rangeEquals(a, 1, b, 1, 3));
        // A count of 0 returns true without reading either array, even with offsets past their
        // ends.
        assertTrue(AppHelpers.rangeEquals(a, 9, b, 9, 0));
        // Because a and its clone agree at indices 2 and 3, the loop reaches index 4 of a length-4
        // array and throws instead of returning false.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AppHelpers.rangeEquals(a, 2, a.clone(), 2, 3));

        // offset 4 plus count 6 equals the size 10 exactly, which is allowed.
        AppHelpers.checkOffsetAndCount(10, 4, 6);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AppHelpers.checkOffsetAndCount(10, 4, 7));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AppHelpers.checkOffsetAndCount(10, 11, 0));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AppHelpers.checkOffsetAndCount(10, -1, 1));
        // 2 + Long.MAX_VALUE overflows to a negative number, and the check must still reject it.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AppHelpers.checkOffsetAndCount(Long.MAX_VALUE, 2, Long.MAX_VALUE));
    }

    @Test
    public void keyFormatsParseAndRejectWrongTypes() throws Exception {
        byte[] keyBytes = hex("000102030405060708090a0b0c0d0e0f");
        // A serialized AesEaxKey proto with a 12-byte IV and the default version 0; the tag size
        // is not part of it.
        ByteString eax = com.google.crypto.tink.proto.AesEaxKey.newBuilder()
                .setParams(AesEaxParams.newBuilder().setIvSize(12)).setKeyValue(ByteString.copyFrom(keyBytes)).build().toByteString();
        // The record supplies the type URL, the key bytes, the TINK output prefix and key id 42.
        CryptoKey key = AppHelpers.AES_EAX_KEY_SERIALIZER.parseParameters(new KeyRecord(EAX_URL, eax, OutputPrefixType.TINK, 42));
        // The expected key has a 16-byte tag that the proto never carried, so the parser must
        // supply that size; the TINK variant comes from the prefix type and the id requirement
        // from the record.
        AesEaxKey expected = AesEaxKey.builder()
                .setParameters(AesEaxParameters.builder().setKeySizeBytes(16).setIvSizeBytes(12).setTagSizeBytes(16)
                        .setVariant(AesEaxParameters.Variant.TINK).build())
                .setKeyBytes(SecretBytes.copyFrom(keyBytes, InsecureSecretKeyAccess.get())).setIdRequirement(42).build();
        assertTrue(expected.equalsKey(key.key));

        // The CTR-HMAC URL with EAX bytes fails with IllegalArgumentException, before the bytes
        // are read.
        assertThrows(IllegalArgumentException.class, () -> AppHelpers.AES_EAX_KEY_SERIALIZER.parseParameters(
                new KeyRecord(CTR_HMAC_URL, eax, OutputPrefixType.TINK, 42)));
        // The same key with version 1 is refused with GeneralSecurityException.
        ByteString versionOne = com.google.crypto.tink.proto.AesEaxKey.parseFrom(eax).toBuilder().setVersion(1).build().toByteString();
        assertThrows(GeneralSecurityException.class, () -> AppHelpers.AES_EAX_KEY_SERIALIZER.parseParameters(
                new KeyRecord(EAX_URL, versionOne, OutputPrefixType.TINK, 42)));
        // A single 0xff byte is not a valid protobuf message, and the failure surfaces as
        // GeneralSecurityException.
        assertThrows(GeneralSecurityException.class, () -> AppHelpers.AES_EAX_KEY_SERIALIZER.parseParameters(
                new KeyRecord(EAX_URL, ByteString.copyFrom(new byte[]{(byte) 0xff}), OutputPrefixType.TINK, 42)));

        // Format: 16-byte AES key with a 16-byte IV, and a 32-byte HMAC key using SHA256 with a
        // 20-byte tag.
        ByteString format = AesCtrHmacAeadKeyFormat.newBuilder()
                .setAesCtrKeyFormat(AesCtrKeyFormat.newBuilder().setKeySize(16).setParams(AesCtrParams.newBuilder().setIvSize(16)))
                .setHmacKeyFormat(HmacKeyFormat.newBuilder().setKeySize(32)
                        .setParams(HmacParams.newBuilder().setHash(HashType.SHA256).setTagSize(20)))
                .build().toByteString();
        // The RAW prefix passed through template must map to the NO_PREFIX variant.
        AesCtrHmacAeadParameters expectedParameters = AesCtrHmacAeadParameters.builder().setAesKeySizeBytes(16)
                .setHmacKeySizeBytes(32).setIvSizeBytes(16).setTagSizeBytes(20)
                .setHashType(AesCtrHmacAeadParameters.HashType.SHA256).setVariant(AesCtrHmacAeadParameters.Variant.NO_PREFIX).build();
        assertEquals(expectedParameters, AppHelpers.AES_CTR_HMAC_SERIALIZER.parseAesCtrHmacParameters(
                template(CTR_HMAC_URL, format, RAW)).parameters);
        IllegalArgumentException wrongType = assertThrows(IllegalArgumentException.class,
                () -> AppHelpers.AES_CTR_HMAC_SERIALIZER.parseAesCtrHmacParameters(template(EAX_URL, format, RAW)));
        // The error message ends with the type URL it was given, here the EAX one.
        assertTrue(wrongType.getMessage().endsWith(EAX_URL));
        assertThrows(GeneralSecurityException.class, () -> AppHelpers.AES_CTR_HMAC_SERIALIZER.parseAesCtrHmacParameters(
                template(CTR_HMAC_URL, ByteString.copyFrom(new byte[]{(byte) 0xff}), RAW)));
    }

    /**
     * Builds a key template with the given type URL, serialized format and numeric output prefix,
     * and wraps it the way the serializer receives parameters.
     */
    private static ParametersRecord template(String typeUrl, ByteString value, int outputPrefix) {
        KeyTemplateBuilder builder = KeyTemplateProto.newBuilder();
        builder.setTypeUrl(typeUrl);
        builder.setValue(value);
        builder.setOutputPrefixValue(outputPrefix);
        return new ParametersRecord(builder.build());
    }
}
