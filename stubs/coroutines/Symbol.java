package coroutines;

/**
 * Stand-in for the coroutine library's Symbol (internal there): a named marker value; identity
 * matters, the name is for reading.
 */
public final class Symbol {
    public final String symbol;
    /**
     * The library's Symbol has no caseNumber, only the name.
     */
    public final int caseNumber;

    public Symbol(String symbol, int caseNumber) {
        this.symbol = symbol;
        this.caseNumber = caseNumber;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
