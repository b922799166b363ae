/*
 * Binder stub that unpacks an incoming transaction parcel into a Bundle, passes it to the
 * receiver's onResult, and then writes a no-exception reply.
 */
package app.billing;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BaseBinder implements BundleCallback {
   public BundleReceiverStub() {
      super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel source, Parcel reply, int flags) {
      // Transaction 1 delivers a Bundle to the receiver
      if (code == 1) {
         Bundle bundle = ParcelReader.readTyped(source, Bundle.CREATOR);
         ((BundleResultReceiver)this).onResult(bundle);
         reply.writeNoException();
         return true;
      } else {
         // Any other transaction code is reported back as unhandled.
         return false;
      }
   }
}
