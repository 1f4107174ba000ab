package ads;

/** Stand-in: a function of the ads SDK chosen by its case number; the files only create it. */
public final class IndexedFunction {
    public final int caseNumber;

    public IndexedFunction(int caseNumber) {
        this.caseNumber = caseNumber;
    }
}
