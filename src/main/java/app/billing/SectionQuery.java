package app.billing;

/**
 * Describes the section to load.
 */
public interface SectionQuery {
}
