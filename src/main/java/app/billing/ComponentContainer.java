package app.billing;

/**
 * Hands out the components a registrar asks for, by type.
 */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
