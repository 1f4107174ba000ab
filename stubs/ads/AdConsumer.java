package ads;

/** Stand-in: the ads SDK interface whose one method AppHelpers implements. */
public interface AdConsumer {
    void disposeObject(Object input);
}
