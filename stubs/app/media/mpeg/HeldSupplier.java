package app.media.mpeg;

/** Stand-in: a held supplier of the current flag values. */
public interface HeldSupplier extends java.util.function.Supplier<flags.FlagSet> {
}
