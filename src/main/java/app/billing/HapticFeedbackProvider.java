/*
 * Contract for playing a vibration and for asking whether haptic feedback is currently permitted.
 */
package app.billing;

public interface HapticFeedbackProvider {
    boolean vibrate();

    boolean isHapticAllowed();
}
