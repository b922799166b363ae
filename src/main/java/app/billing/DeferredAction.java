/*
 * Zero-argument callback that, when invoked, launches a DeferredActionBlock bound to its owner and
 * then returns the unit value.
 */
package app.billing;

public final class DeferredAction extends BaseLambda implements Invokable {
    public final ScopedComponent owner;

    public DeferredAction(ScopedComponent owner) {
        // The arity is zero, matching invoke, which takes no arguments.
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Starts the deferred block in the owner's coroutine scope
        Launchers.launchWithDefaults(this.owner.scope, null, 0, new DeferredActionBlock(this.owner, null), 3, null);
        return UnitValue.INSTANCE;
    }
}
