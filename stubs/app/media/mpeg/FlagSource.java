package app.media.mpeg;

/** Stand-in: a source of the current flag values. */
public interface FlagSource extends java.util.function.Supplier<flags.FlagSet> {
}
