package ads;

/** Stand-in: a key or parameters serialized as a proto, a {@link SerializedForm}. */
public interface ProtoSerialization extends SerializedForm {
}
