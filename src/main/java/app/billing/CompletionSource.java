/*
 * Result source that registers result handles as listeners and signals completion.
 */
package app.billing;

public interface CompletionSource<TResult> {
    void addListener(ResultHandle<TResult> handle);

    void onComplete();
}
