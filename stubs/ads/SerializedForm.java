package ads;

/** Stand-in: a key or parameters in serialized form. */
public interface SerializedForm {
}
