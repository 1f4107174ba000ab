package ads;

/** Stand-in: an ads SDK resource that can be released. */
public interface AdResource {
    void release();
}
