package collections;

import java.util.Collections;
import java.util.List;

/** Stand-in: the shared empty list. */
public final class EmptyItemList {
    public static final List INSTANCE = Collections.emptyList();
}
