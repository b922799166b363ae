package app.billing;

/** The receiving side of a BundleReceiverStub: its onResult gets transaction 1's Bundle. */
public interface BundleResultReceiver extends BundleCallback {
}
