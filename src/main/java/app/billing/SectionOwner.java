package app.billing;

/**
 * Owner whose sections a page store finds or loads.
 */
public interface SectionOwner {
}
