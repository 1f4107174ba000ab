package buffers;

/** Stand-in: byte buffer helpers: the backing array of a buffer. */
public final class ByteBuffers {
    /** A buffer's backing array with the offset and limit of its contents. */
    public static final class SafeArray {
        public final byte[] data;
        public final int offset;
        public final int limit;

        public SafeArray(byte[] data, int offset, int limit) {
            this.data = data;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
