package app.billing;

/** Handles rows swiped out of an expandable item's list; an item without one has no swipe. */
public interface SwipeCallback {
}
