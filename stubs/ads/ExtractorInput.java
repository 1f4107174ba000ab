package ads;

/**
 * Stand-in: media input held in memory, of known length. It has a read position and, ahead of
 * it, a peek position: peeking looks ahead without consuming, reading and skipping consume.
 */
public final class ExtractorInput {
    private final byte[] data;
    private int position;
    private int peekPosition;

    public ExtractorInput(byte[] data) {
        this.data = data;
    }

    public long getLength() {
        return data.length;
    }

    public long getPosition() {
        return position;
    }

    public long getPeekPosition() {
        return peekPosition;
    }

    /** Copies length bytes from the peek position and moves it on; false when fewer remain and allowEndOfInput is set. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (allowEndOfInput && data.length - peekPosition < length) {
            return false;
        }
        advancePeekPosition(length);
        System.arraycopy(data, peekPosition - length, target, offset, length);
        return true;
    }

    public void peekFully(byte[] target, int offset, int length) {
        peekFully(target, offset, length, false);
    }

    public void advancePeekPosition(int length) {
        if (data.length - peekPosition < length) {
            throw new IllegalStateException("End of input at " + peekPosition);
        }
        peekPosition += length;
    }
}
