/*
 * Accepts only modes 1 and 2; any other int, including 0 and negatives, is reported invalid.
 */
package app.billing;

public final class DefaultModeValidator implements ModeValidator {
    public static final ModeValidator instance = new DefaultModeValidator();

    @Override
    public final boolean isValidMode(int mode) {
        switch (mode) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }
}
