/*
 * Holds three final references set once by the constructor, so every handler given the same Scope
 * sees the same host, model and built content; none are checked for null.
 */
package app.billing;

/**
 * A shown sheet: the host it is shown in, its model and the content built from it. Button
 * handlers and callbacks receive it as their first argument.
 */
public final class Scope {
    public final Host host;
    public final SheetModelBase model;
    public final SimpleSheetModel.BuilderResult result;

    public Scope(Host host, SheetModelBase model, SimpleSheetModel.BuilderResult result) {
        this.host = host;
        this.model = model;
        this.result = result;
    }
}
