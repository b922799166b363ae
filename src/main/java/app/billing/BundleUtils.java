package app.billing;

import android.os.Bundle;

public class BundleUtils {
   public static final Object LOCK = new Object();

   public static Bundle[] toBundles(DimensionEntry[] customDimensions) {
      // A null array gives null, not an empty array.
      if (customDimensions == null) {
         return null;
      } else {
         Bundle[] bundles = new Bundle[customDimensions.length];
         if (customDimensions.length > 0) {
            DimensionEntry first = customDimensions[0];
            new Bundle();
            throw null;
         } else {
            // An empty input gives an empty result array.
            return bundles;
         }
      }
   }
}
