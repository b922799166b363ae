/*
 * Fills a dialog builder with the integrations settings page. It sets the title, then adds a
 * switch bound to the current Sesame setting and a plain preference whose action opens help
 * through the same builder. Returns the void marker once both entries are added.
 */
package app.billing;

import bitpit.launcher.R;

public final class IntegrationsSettingsFunction extends ArityLambda implements UnaryFunction {

    public final SettingsProvider settings;

    public IntegrationsSettingsFunction(SettingsProvider settings) {
        super(1);
        this.settings = settings;
    }

    @Override
    public Object invoke(Object o) {
        DialogHost.DialogBuilder builder = (DialogHost.DialogBuilder) o;
        builder.setTitle(R.string.pref_app_integrations);

        // Read once and passed both as the switch's initial state and to the toggle action, so
        // both start from the same value.
        boolean sesameEnabled = settings.appSettings.integrations.isSesameEnabled();
        // The trailing int is the mask of arguments left at their default values.
        DialogHost.DialogBuilder.addSwitchPreferenceWithDefaults(builder, "KEY_SESAME", R.string.pref_sesame_integration, null, R.string.pref_sesame_integration_summary, null, builder.loadIcon(R.drawable.ic_sesame_24dp), new SesameToggleAction(settings, sesameEnabled), sesameEnabled, 20);

        DialogHost.DialogBuilder.addPreferenceWithDefaults(builder, "KEY_KLWP", R.string.klwp_integration, null, R.string.klwp_integration_summary, null, builder.loadIcon(R.drawable.ic_klwp_24dp), new OpenHelpLinkAction(builder), false, 148);

        // The dialog is built through side effects on the builder, so the return value carries no
        // data.
        return VoidResult.INSTANCE;
    }
}
