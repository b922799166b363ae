// Stands in for Firebase's AnalyticsConnectorRegistrar, with the compiled name of its getComponents
// lambda, which LauncherUtils.getComponents calls.
package com.google.firebase.analytics.connector.internal;

import android.content.Context;

import app.billing.ComponentContainer;

public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {}

    /** Builds the analytics connector component: here, the application context it runs on. */
    public static Object _lambda$getComponents$0$AnalyticsConnectorRegistrar(ComponentContainer container) {
        // Reads only the Context, whereas Firebase's lambda also takes the FirebaseApp and a
        // Subscriber.
        Context context = container.get(Context.class);
        return context == null ? null : context.getApplicationContext();
    }
}
