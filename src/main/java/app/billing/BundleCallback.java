/*
 * Binder interface type with one callback method, onResult, that receives a single Bundle result.
 */
package app.billing;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void onResult(final Bundle bundle);
}
