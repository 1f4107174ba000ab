package app.media.mpeg;

/** Stand-in: the default flag source, the measurement flags. */
public final class FlagSources {
    public static final FlagSource DEFAULT = measurement.FlagHolder.SUPPLIER::get;
}
