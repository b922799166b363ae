/*
 * Lets the lists ask about dismissibility, grouping, channel, importance, look and source of a
 * notification without knowing the entry type behind it. getSource resolves the package and user
 * through the given Host.
 */
package app.billing;

/**
 * What the notification lists read from one notification, whatever kind of entry holds it.
 */
public interface NotificationEntry {
    boolean isDismissible();

    boolean isGroupSummary();

    String getChannelId();

    String getCategory();

    int getImportance();

    int getColor();

    /** True for a style that is not shown (priority 0). */
    boolean isSilent();

    boolean isMessagingValue();

    boolean hasPicture();

    CharSequence getTitle();

    String getPackageName();

    PackageUser getSource(Host host);
}
