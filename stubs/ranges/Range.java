package ranges;

/** Stand-in: the ints from start to endInclusive by 1. */
public class Range extends Progression {
    public static final Range EMPTY = new Range(1, 0);

    public Range(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
