package ads;

/** Stand-in: an ads SDK callback interface; AppHelpers implements none of its methods. */
public interface AdCallback {
}
