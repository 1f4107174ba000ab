package ads;

/** Stand-in: a callback that logs a failed task under its tag. */
public final class TaggedCallback {
    private final String tag;
    public final int caseNumber;

    public TaggedCallback(String tag, int caseNumber) {
        this.tag = tag;
        this.caseNumber = caseNumber;
    }

    void onSuccess(Object value) {
    }

    void onFailure(Throwable failure) {
        AdsLog.error(tag + " failed: " + failure);
    }
}
