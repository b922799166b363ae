/*
 * Wraps one raw claim value and reads it back typed; a value that is not a string yields null
 * rather than text.
 */
package app.billing;

/**
 * One claim of a token's payload.
 */
public class Claim {
    private final Object value;

    public Claim(Object value) {
        this.value = value;
    }

    /** The claim as text; null when it is not a string. */
    public String asString() {
        return value instanceof String ? (String) value : null;
    }
}
