package ads;

/** Stand-in: an ads SDK hook interface; AppHelpers implements none of its methods. */
public interface AdHook {
}
