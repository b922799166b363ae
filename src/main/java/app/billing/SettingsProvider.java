/*
 * Wraps one SharedPreferences in a tree: SettingsProvider holds AppSettings, which holds
 * Integrations. All three share that single preferences instance, so a value written through one
 * path is read back through any other.
 */
package app.billing;

import android.content.SharedPreferences;

/**
 * The app's settings, read from and written to its SharedPreferences.
 */
public final class SettingsProvider {
    public final AppSettings appSettings;

    public SettingsProvider(SharedPreferences preferences) {
        this.appSettings = new AppSettings(preferences);
    }

    public static final class AppSettings {
        public final Integrations integrations;

        public AppSettings(SharedPreferences preferences) {
            this.integrations = new Integrations(preferences);
        }
    }

    /** Settings of the integrations with other apps; all start off. */
    public static final class Integrations {
        /**
         * Stored values live under this key; renaming it leaves earlier saved values unread.
         */
        static final String KEY_SESAME = "integration_sesame_enabled";
        public final SharedPreferences preferences;

        public Integrations(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean isSesameEnabled() {
            return this.preferences.getBoolean(KEY_SESAME, false);
        }

        public void setSesameEnabled(boolean enabled) {
            // apply changes the in-memory value at once and saves to disk asynchronously without
            // reporting failure, so an immediate read sees the new value.
            this.preferences.edit().putBoolean(KEY_SESAME, enabled).apply();
        }
    }
}
