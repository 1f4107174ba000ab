package ads;

/** Stand-in: a callable of the ads SDK chosen by its case number; the files only create it. */
public final class CaseCallable {
    public final int caseNumber;

    public CaseCallable(int caseNumber) {
        this.caseNumber = caseNumber;
    }
}
