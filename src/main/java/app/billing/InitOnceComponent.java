/*
 * Base for components that must be initialized at most once and that report to their host.
 * Construction increments the host's initCount. A non-skipped initialize() increments
 * initializedCount and marks the component, which checkInitialized() then requires before use.
 */
package app.billing;

public abstract class InitOnceComponent extends Component {

    public boolean initialized;

    public InitOnceComponent(ComponentHost host) {
        super(host);
        ((ComponentHost) this.host).initCount++;
    }

    // When true, initialize() leaves the component uninitialized and the host count untouched.
    public abstract boolean shouldSkipInit();

    public final void initialize() {
        if (initialized) throw new IllegalStateException("Can't initialize twice");
        // A skipped call leaves initialized false, so initialize() can still be called again later
        // without throwing.
        if (!shouldSkipInit()) {
            ((ComponentHost) host).initializedCount.incrementAndGet();
            initialized = true;
        }
    }

    public final void checkInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }
}
