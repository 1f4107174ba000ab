package components;

/** Stand-in: the component library interface whose one method AppHelpers implements. */
public interface Factory {
    Object extractValue(Container container);
}
