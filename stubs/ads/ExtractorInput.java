package ads;

/**
 * Stand-in: media input held in memory, of known length. One cursor moves forward through it:
 * the sniffing code peeks, reads and skips in turn.
 */
public final class ExtractorInput {
    private final byte[] data;
    private int position;

    public ExtractorInput(byte[] data) {
        this.data = data;
    }

    public long getLength() {
        return data.length;
    }

    public long getPosition() {
        return position;
    }

    /** False when fewer than length bytes remain and allowEndOfInput is set; else as readFully. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (allowEndOfInput && data.length - position < length) {
            return false;
        }
        readFully(target, offset, length);
        return true;
    }

    public void readFully(byte[] target, int offset, int length) {
        if (data.length - position < length) {
            throw new IllegalStateException("End of input at " + position);
        }
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public void skipFully(int length) {
        readFully(new byte[length], 0, length);
    }
}
