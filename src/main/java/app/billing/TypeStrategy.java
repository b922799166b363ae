package app.billing;

/**
 * A value parser picked by LauncherUtils.createForType.
 */
public interface TypeStrategy extends Filter {
}
