/*
 * Mutable record of SKU details and purchase fields, where retryCount starts at zero and nothing
 * here changes it.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class BillingState {
    public ArrayList<SkuDetails> skuDetails;

    public String purchaseToken;

    public String signature;

    public String orderId;

    public boolean autoRenewing;

    public boolean acknowledged;

    public int retryCount = 0;
}
