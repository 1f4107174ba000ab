package app.media.mpeg;

/** Stand-in: the library interface whose one method AppHelpers implements. */
public interface ValueSupplier {
    Object createPrimitiveSet();
}
