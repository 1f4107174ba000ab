package app.media.mpeg;

/** Stand-in: the parameters type the parameter serializers take, the same as {@link CryptoParameters}. */
public class Parameters extends CryptoParameters {
    public Parameters(com.google.crypto.tink.Parameters parameters) {
        super(parameters);
    }
}
