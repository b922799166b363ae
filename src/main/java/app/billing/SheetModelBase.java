/*
 * createFlow is suspend-style: it takes the host plus a continuation later resumed with a Result.
 */
package app.billing;

/**
 * A bottom sheet's model: createFlow turns it into the Scope that the sheet shows and its buttons
 * act on.
 */
public abstract class SheetModelBase {
    public abstract Object createFlow(Host host, Continuation<? super Result<? extends SheetModelBase>> continuation);
}
