/*
 * Its default methods forward to one another, so an implementation overrides the ones its callers
 * use. labels builds the texts and store intent of the pro upgrade button. config turns the
 * ProState purchase check into a Config.
 */
package app.billing;

/**
 * Something that hands out a value on request. Each implementation answers the calls that its
 * users make of it.
 */
public interface Provider {
    default Object invoke() {
        return get();
    }

    default Object get() {
        return invoke();
    }

    /** The provider in use (LauncherUtils: the one ProviderHolder holds). */
    default Object getProvider() {
        return get();
    }

    /** A new provider. */
    default Object create() {
        return getProvider();
    }

    /**
     * The pro upgrade button of a sheet: "Get Pro", with trial set a secondary text naming the
     * trial's days, pressed it opens the app's store page. Texts come from the Koin-served Context.
     */
    default Labels labels(boolean trial, int trialDays) {
        // Fetched from the global Koin container on each call, so Koin must be started with a
        // Context bound.
        android.content.Context context = org.koin.core.context.GlobalContext.INSTANCE.get()
            .get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(android.content.Context.class), null, null);
        // trialDays both picks the plural form and fills in the number.
        CharSequence secondary = trial
            ? context.getResources().getQuantityString(bitpit.launcher.R.plurals.pro_trial_days, trialDays, trialDays)
            : null;
        // The store page is addressed by this app's own package name.
        android.content.Intent store = new android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("market://details?id=" + context.getPackageName()));
        return new Labels(context.getText(bitpit.launcher.R.string.button_get_pro), secondary, store);
    }

    /** Pro features are enabled once the pro purchase checks out. */
    default Config config() {
        // Read anew on each call, so a later ProState.set shows up in the next Config.
        return new Config(ProState.isPurchased());
    }

    /** Texts of the pro upgrade button and the intent it starts. */
    final class Labels {
        public final CharSequence text;
        public final CharSequence secondaryText;  // can be null
        public final android.content.Intent intent;

        public Labels(CharSequence text, CharSequence secondaryText, android.content.Intent intent) {
            this.text = text;
            this.secondaryText = secondaryText;
            this.intent = intent;
        }
    }

    final class Config {
        public final boolean enabled;

        public Config(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
