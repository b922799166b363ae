/*
 * Decides whether haptic feedback may play, and plays it. The constructor finds a vibrator through
 * ServiceLocator. Only when one exists and has hardware does it read the app preference and the
 * system setting and register listeners that keep allowHaptic and systemHapticEnabled current.
 * vibrate and performViewFeedback first check isHapticAllowed, which needs both flags true.
 */
package app.billing;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;
import android.view.View;

public final class HapticFeedbackManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Vibrator vibrator;
    public final VibrationEffect effect;
    public final SharedPreferences prefs;
    public boolean allowHaptic;
    public boolean systemHapticEnabled;

    public HapticFeedbackManager(Context context, SharedPreferences prefs) {
        this.prefs = prefs;

        ContentResolver resolver = context.getContentResolver();
        Handler observerHandler = new Handler(Looper.getMainLooper());

        // FeatureFlags.useVibratorManager chooses which service is looked up; a missing
        // VibratorManager leaves vibrator null.
        if (FeatureFlags.useVibratorManager) {
            VibratorManager vibratorManager = ServiceLocator.getService(context,
                    VibratorManager.class);
            this.vibrator = (vibratorManager == null) ? null : vibratorManager.getDefaultVibrator();
        } else {
            this.vibrator = ServiceLocator.getService(context, Vibrator.class);
        }

        // Without a usable vibrator, both flags stay false and no listeners are registered, so
        // isHapticAllowed stays false for the whole life of this object.
        if (vibrator == null || !vibrator.hasVibrator()) {
            allowHaptic = false;
            systemHapticEnabled = false;
        } else {
            allowHaptic = prefs.getBoolean(
                    "bitpit.launcher.key.ALLOW_HAPTIC_FEEDBACK", true);

            systemHapticEnabled = readSystemHapticSetting(resolver);

            prefs.registerOnSharedPreferenceChangeListener(this);

            // One observer serves both settings URIs and rereads the combined value through
            // readSystemHapticSetting on each change, delivered on the main looper.
            final ContentObserver contentObserver = new ContentObserver(observerHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    systemHapticEnabled = readSystemHapticSetting(resolver);
                }
            };
            resolver.registerContentObserver(
                    Settings.System.getUriFor("vibrate_on"),
                    false, contentObserver);
            resolver.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED),
                    false, contentObserver
            );
        }

        // effect stays null when neither flag is set; when both are set, the predefined click wins
        // over the waveform.
        VibrationEffect vibrationEffect = null;
        if (FeatureFlags.usePredefinedEffect) {
            vibrationEffect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
        } else if (FeatureFlags.useWaveform) {
            // Timings alternate off and on in milliseconds: wait 0, vibrate 10, pause 20, vibrate
            // 30; the -1 passed below means no repeat.
            final long[] pattern = {0, 10, 20, 30};
            vibrationEffect = VibrationEffect.createWaveform(pattern, -1);
        }
        this.effect = vibrationEffect;
    }

    public final boolean vibrate() {
        if (!isHapticAllowed()) {
            return false;
        }

        if (vibrator == null) {
            return false;
        }
        // The prepared effect is used only when useWaveform is set; otherwise a fixed 30 ms
        // vibration plays. With both flags set, the effect played here is the predefined click.
        if (FeatureFlags.useWaveform) {
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate(30);
        }
        // true means a vibration was requested; false means haptics are disallowed or no vibrator
        // exists.
        return true;
    }

    public final boolean performViewFeedback(View view) {
        if (!isHapticAllowed()) {
            return false;
        }

        // The view makes the final decision, so this can still return false after the flag check
        // passes.
        return view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
    }

    public final boolean isHapticAllowed() {
        return allowHaptic && systemHapticEnabled;
    }

    // Uses "vibrate_on" if present, else the haptic feedback setting; true when neither is set.
    public final boolean readSystemHapticSetting(final ContentResolver resolver) {
        Boolean vibrateOnEnabled = null;
        Boolean hapticEnabled = null;
        try {
            int vibrateOn = Settings.System.getInt(resolver, "vibrate_on");
            vibrateOnEnabled = vibrateOn == 1;
        } catch (Settings.SettingNotFoundException e) {
            // Ignore
        }

        if (vibrateOnEnabled == null) {
            try {
                int hapticEnabledValue = Settings.System.getInt(resolver,
                    Settings.System.HAPTIC_FEEDBACK_ENABLED);
                hapticEnabled = hapticEnabledValue == 1;
            } catch (Settings.SettingNotFoundException e) {
                // Ignore
            }
        }

        // Example: if vibrate_on is 0, this returns false, and the haptic feedback setting is
        // never read.
        return vibrateOnEnabled
                == null ? hapticEnabled == null || hapticEnabled : vibrateOnEnabled;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the haptic key triggers a reread; its default of true matches the one used in the
        // constructor.
        if (PrefKeyUtil.isEqual(key, "bitpit.launcher.key.ALLOW_HAPTIC_FEEDBACK")) {
            allowHaptic = prefs.getBoolean("bitpit.launcher.key.ALLOW_HAPTIC_FEEDBACK", true);
        }
    }
}
