/*
 * Converts custom dimension entries into Bundles, one per entry, each holding the entry's name and
 * value under the keys "name" and "value".
 */
package app.billing;

import android.os.Bundle;

public class BundleUtils {
   public static final Object LOCK = new Object();

   public static Bundle[] toBundles(DimensionEntry[] customDimensions) {
      // A null input gives null, not an empty array.
      if (customDimensions == null) {
         return null;
      } else {
         Bundle[] bundles = new Bundle[customDimensions.length];
         if (customDimensions.length > 0) {
            for (int i = 0; i < customDimensions.length; i++) {
               bundles[i] = new Bundle();
               bundles[i].putString("name", customDimensions[i].name);
               bundles[i].putString("value", customDimensions[i].value);
            }
            return bundles;
         } else {
            // An empty input gives a zero-length array.
            return bundles;
         }
      }
   }
}
