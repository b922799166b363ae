/*
 * A mutable flag holder; enabled may change after construction.
 */
package app.billing;

/**
 * Whether a CornerDrawable draws a shadow.
 */
public class ShadowSpec {
    public boolean enabled;

    public ShadowSpec(boolean enabled) {
        this.enabled = enabled;
    }
}
