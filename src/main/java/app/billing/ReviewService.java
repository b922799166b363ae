/*
 * Marks the review service's binder interface. DESCRIPTOR names that interface in binder
 * transactions.
 */
package app.billing;

import android.os.IInterface;

/**
 * The in-app review service, as reached through its binder.
 */
public interface ReviewService extends IInterface {
    String DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
}
