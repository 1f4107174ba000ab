package androidx.lifecycle;

/** Stand-in: a named marker value; identity matters, the name is for reading. */
public final class r_2 {
    public final String symbol;
    public final int caseNumber;

    public r_2(String symbol, int caseNumber) {
        this.symbol = symbol;
        this.caseNumber = caseNumber;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
