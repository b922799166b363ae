/*
 * Returns the same LauncherUtils.instance on every call and creates nothing.
 */
package app.billing;

/**
 * The provider used when none is set: it hands out LauncherUtils' shared instance.
 */
public final class DefaultProvider implements Provider {
    @Override
    public Object get() {
        return LauncherUtils.instance;
    }
}
