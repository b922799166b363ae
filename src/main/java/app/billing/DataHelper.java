/*
 * Receives failures through onError and turns a pending result into a value.
 */
package app.billing;

public interface DataHelper {
    void onError(Exception e);

    Object handleResult(PendingResult result);
}
