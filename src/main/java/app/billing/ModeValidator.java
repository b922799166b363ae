/*
 * Decides whether an int mode is one that its implementation accepts.
 */
package app.billing;

public interface ModeValidator {
    boolean isValidMode(int mode);
}
