package app.billing

/** A list row's hold on the notification entry it shows. */
class EntryHolder(val entry: NotificationEntry)
