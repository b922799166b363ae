package app.billing;

/**
 * The section found at a position.
 */
public interface SectionSlot {
}
