/*
 * A two-argument callback for the switch: invoke stores the new checked state in the field, then
 * writes it through the settings' integrations, ignoring the view.
 */
package app.billing;

/**
 * The Sesame switch's action: each press writes the switch's new checked state to the settings.
 */
public final class SesameToggleAction extends Lambda implements Callback2 {
    public final SettingsProvider settings;
    public boolean enabled;

    public SesameToggleAction(SettingsProvider settings, boolean enabled) {
        super(2);
        this.settings = settings;
        this.enabled = enabled;
    }

    /** Takes the pressed view and the switch's state, and returns Unit. */
    @Override
    public Object invoke(Object view, Object checked) {
        // Unboxing throws ClassCastException if checked is not a Boolean and NullPointerException
        // if it is null, before anything is written.
        this.enabled = (Boolean) checked;
        this.settings.appSettings.integrations.setSesameEnabled(this.enabled);
        return Unit.INSTANCE;
    }
}
