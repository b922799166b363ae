/*
 * Checked exception carrying a message and a cause. Its three-argument form passes a null cause
 * when bit value 2 of mask is set.
 */
package bitpit.launcher.util;

/**
 * A licence token that fails a check: issuer, form or signature.
 */
public class SIException extends Exception {
    public SIException(String message, Throwable cause) {
        super(message, cause);
    }

    /** mask 2 marks a defaulted cause. */
    public SIException(String message, Throwable cause, int mask) {
        this(message, (mask & 2) != 0 ? null : cause);
    }
}
