/*
 * Immutable pair of a billing result and a SKU details list, with value-based equality, hashing
 * and a readable string form.
 */
package app.billing;

import androidx.annotation.RecentlyNonNull;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class SkuDetailsResult {

    public final BillingResult billingResult;
    public final List<SkuDetails> skuDetailsList;

    public SkuDetailsResult(@RecentlyNonNull final BillingResult billingResult, final List<? extends SkuDetails> skuDetailsList) {
        this.billingResult = billingResult;
        // The wildcard list is cast to List<SkuDetails> and the same reference is stored, so later
        // changes the caller makes to that list show through here.
        this.skuDetailsList = (List<SkuDetails>)skuDetailsList;
    }

    @Override
    public boolean equals(@RecentlyNonNull Object obj) {
        // Breaking out of this labeled block means equal and reaches return true; falling through
        // to return false means a type or field mismatch, and the same instance skips the field
        // checks.
        equal: {
            if (this != obj) {
                if (obj instanceof SkuDetailsResult) {
                    if (PrefKeyUtil.areEqual(this.billingResult, ((SkuDetailsResult)obj).billingResult) && PrefKeyUtil.areEqual(this.skuDetailsList, ((SkuDetailsResult)obj).skuDetailsList)) {
                        break equal;
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final BillingResult billingResult = this.billingResult;
        int hashCode;
        if (billingResult != null) {
            hashCode = billingResult.hashCode();
        }
        else {
            hashCode = 0;
        }
        final List<SkuDetails> skuDetailsList = this.skuDetailsList;
        int hashCode2 = 0;
        if (skuDetailsList != null) {
            hashCode2 = skuDetailsList.hashCode();
        }
        // A null field counts as 0; for example, field hashes 2 and 5 give 2*31+5 = 67.
        return hashCode * 31 + hashCode2;
    }

    @Override
    public String toString() {
        // Produces text like SkuDetailsResult(billingResult=..., skuDetailsList=...), using each
        // field's own toString.
        final StringBuilder builder = StringHelper.builderOf("SkuDetailsResult(billingResult=");
        builder.append(this.billingResult);
        builder.append(", skuDetailsList=");
        builder.append(this.skuDetailsList);
        builder.append(")");
        return builder.toString();
    }
}
