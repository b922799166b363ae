/*
 * Static booleans computed once, when the class is initialized, by comparing Build.VERSION.SDK_INT
 * with version codes. Callers branch on these fields instead of checking the version each time.
 * Because they are constants for the life of the process, a platform feature is either always used
 * or never used within one run.
 */
package app.billing;

import android.os.Build;

/**
 * Platform features the code may use, each decided once from the running platform version.
 */
public final class FeatureFlags {
    /** VibrationEffect and Vibrator.vibrate(VibrationEffect) exist from API 26. */
    public static final boolean useWaveform = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    /** VibrationEffect.createPredefined exists from API 29. */
    public static final boolean usePredefinedEffect = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /** VibratorManager exists from API 31. */
    public static final boolean useVibratorManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /** Notification.EXTRA_IS_GROUP_CONVERSATION exists from API 28. */
    public static final boolean groupConversations = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    /** Notification.EXTRA_CONVERSATION_TITLE exists from API 24. */
    public static final boolean conversationTitles = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    /** PendingIntent.send with an options Bundle exists from API 23. */
    public static final boolean sendWithOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private FeatureFlags() {}
}
