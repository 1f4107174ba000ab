package ads;

/** Stand-in: a function of the ads SDK chosen by its case number; the files only create it. */
public final class CaseFunction {
    public final int caseNumber;

    public CaseFunction(int caseNumber) {
        this.caseNumber = caseNumber;
    }
}
