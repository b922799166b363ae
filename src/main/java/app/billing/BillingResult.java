/*
 * Immutable value made of a response code and a message, compared and hashed by both fields.
 */
package app.billing;

/**
 * The outcome of a billing request: the response code and the store's message.
 */
public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public boolean equals(Object other) {
        // Another type, or null, is never equal, because instanceof is false for null.
        return other instanceof BillingResult && responseCode == ((BillingResult) other).responseCode
                && Checks.areEqual(debugMessage, ((BillingResult) other).debugMessage);
    }

    @Override
    public int hashCode() {
        // A null message adds 0, so code 3 with no message hashes to 93; equal results hash alike.
        return responseCode * 31 + (debugMessage == null ? 0 : debugMessage.hashCode());
    }

    @Override
    public String toString() {
        return "BillingResult(responseCode=" + responseCode + ", debugMessage=" + debugMessage + ")";
    }
}
