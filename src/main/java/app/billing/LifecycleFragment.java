/*
 * Contract for an Activity-bound host that stores LifecycleCallback objects under string keys,
 * finds them again by key and type, and starts activities for a result.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {

    void addCallback(@RecentlyNonNull final String key, @RecentlyNonNull final LifecycleCallback callback);

    /**
     * The result may be null, so callers must check before use.
     */
    @RecentlyNullable
    <T extends LifecycleCallback> T getCallback(@RecentlyNonNull final String key, @RecentlyNonNull final Class<T> type);

    @RecentlyNonNull
    Activity getActivity();

    void startActivityForResult(@RecentlyNonNull final Intent intent, final int requestCode);
}
