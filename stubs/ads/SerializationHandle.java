package ads;

/** Stand-in: names the key type a registered serializer handles. */
public final class SerializationHandle {
    public final String typeUrl;

    public SerializationHandle(String typeUrl) {
        this.typeUrl = typeUrl;
    }
}
