package ads;

/** Stand-in: a predicate of the ads SDK chosen by its case number; the files only create it. */
public final class IndexedPredicate {
    public final int caseNumber;

    public IndexedPredicate(int caseNumber) {
        this.caseNumber = caseNumber;
    }
}
