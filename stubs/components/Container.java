package components;

/** Stand-in: a component container holding one instance. */
public final class Container {
    private final Object instance;

    public Container(Object instance) {
        this.instance = instance;
    }

    public Object getInstance() {
        return instance;
    }
}
