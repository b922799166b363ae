package app.billing;

/**
 * Wrapper to hold a Text
 */
public final class TextHolder {
    /**
     * Starts null; callers set and read it directly.
     */
    public String text;
}
