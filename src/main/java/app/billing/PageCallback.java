/*
 * Single-method callback that receives an item, an insert flag and a completion callback.
 */
package app.billing;

public interface PageCallback {
    void onPageLoaded(
            Item item,
            boolean insert,
            CompletionCallback callback
    );
}
