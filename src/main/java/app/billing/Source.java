package app.billing;

/**
 * Where a state's values come from.
 */
public interface Source {
}
