package ads;

import com.google.protobuf.ExtensionRegistryLite;

/** Stand-in: the empty proto extension registry used when parsing key messages. */
public final class ProtoExtensions {
    public static final ExtensionRegistryLite EMPTY = ExtensionRegistryLite.getEmptyRegistry();
}
