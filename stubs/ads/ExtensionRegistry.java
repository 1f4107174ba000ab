package ads;

import com.google.protobuf.ExtensionRegistryLite;

/** Stand-in: the empty proto extension registry, the same one as {@link ProtoExtensions#EMPTY}. */
public final class ExtensionRegistry {
    public static final ExtensionRegistryLite EMPTY = ProtoExtensions.EMPTY;
}
