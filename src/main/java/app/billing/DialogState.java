/*
 * Immutable holder of a sheet's title, message and image resource ids plus two display switches,
 * all set once in the constructor.
 */
package app.billing;

/**
 * What a "learn more" sheet shows: title and message resources, the animation and how it plays.
 */
public final class DialogState {
    public final int titleRes;
    public final int messageRes;
    public final boolean allowLinks;
    public final boolean fullyExpand;
    public final int imageRes;

    public DialogState(int titleRes, int messageRes, boolean allowLinks, boolean fullyExpand, int imageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.allowLinks = allowLinks;
        this.fullyExpand = fullyExpand;
        this.imageRes = imageRes;
    }
}
