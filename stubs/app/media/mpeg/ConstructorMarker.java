package app.media.mpeg;

/** Stand-in: the marker type of a builder's synthetic constructor; only null is ever passed. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
