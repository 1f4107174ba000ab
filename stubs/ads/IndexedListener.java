package ads;

/** Stand-in: a listener of the ads SDK chosen by its case number; the files only create it. */
public final class IndexedListener {
    public final int caseNumber;

    public IndexedListener(int caseNumber) {
        this.caseNumber = caseNumber;
    }
}
