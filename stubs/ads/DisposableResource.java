package ads;

/** Stand-in: an ads SDK resource that can be disposed of. */
public interface DisposableResource {
    void dispose();
}
