// Stands in for Firebase's AnalyticsConnectorRegistrar: its compiled lambda
// _lambda$getComponents$0$AnalyticsConnectorRegistrar is named by LauncherUtils.getComponents and no source can call it.
package com.google.firebase.analytics.connector.internal;

import android.content.Context;

import app.billing.ComponentContainer;

public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {}

    /** Builds the analytics connector component: here, the application context it runs on. */
    public static Object _lambda$getComponents$0$AnalyticsConnectorRegistrar(ComponentContainer container) {
        Context context = container.get(Context.class);
        return context == null ? null : context.getApplicationContext();
    }
}
