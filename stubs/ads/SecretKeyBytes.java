package ads;

/** Stand-in: the name OfflineSignalUtils gives {@link KeyBytes}. */
public class SecretKeyBytes extends KeyBytes {
}
