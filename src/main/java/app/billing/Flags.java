package app.billing;

public final class Flags {
    private Flags() {}

    public static final Flag<Long> longFlag = new Flag<>(0L);
}
