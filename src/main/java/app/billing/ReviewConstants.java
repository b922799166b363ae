package app.billing;

public final class ReviewConstants {
    private ReviewConstants() {}

    /** Version of the in-app review binder protocol. */
    public static final int protocolVersion = 1;
}
