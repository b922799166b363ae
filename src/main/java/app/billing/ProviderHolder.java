/*
 * One shared holder whose Flag starts out holding a DefaultProvider. Callers reach the provider
 * through that Flag.
 */
package app.billing;

/**
 * Holds the provider in use: a DefaultProvider until another is set.
 */
public final class ProviderHolder {
    public static final ProviderHolder instance = new ProviderHolder();

    private final Flag<Object> provider = new Flag<>(new DefaultProvider());

    public Flag<Object> getProvider() {
        return provider;
    }
}
