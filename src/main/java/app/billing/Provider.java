package app.billing;

/**
 * Something that hands out a value on request. Each implementation answers the calls that its
 * users make of it.
 */
public interface Provider {
    default Object invoke() {
        return get();
    }

    default Object get() {
        return invoke();
    }
}
