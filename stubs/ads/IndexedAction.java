package ads;

/** Stand-in: an action of the ads SDK chosen by its case number; the files only create it. */
public final class IndexedAction {
    public final int caseNumber;

    public IndexedAction(int caseNumber) {
        this.caseNumber = caseNumber;
    }
}
