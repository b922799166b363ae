/*
 * Item view holder that exposes the preview and live preview containers found in its view.
 */
package app.billing;

import android.view.View;
import android.view.ViewGroup;

import bitpit.launcher.R;

public final class PreviewViewHolder extends ItemViewHolder {
    public final ViewGroup livePreviewContainer;
    public final ViewGroup previewContainer;

    /**
     * For example, a defaultsMask of 9 contains 8, so live preview support is true even when
     * hasLivePreviewSupport is false. A mask of 1 keeps the passed flag.
     */
    public PreviewViewHolder(HolderAdapter adapter, View view, int viewType, boolean hasLivePreviewSupport, int defaultsMask) {
        // Bit 8 of the mask forces live preview support on
        super(adapter, view, viewType, (defaultsMask & 8) != 0 ? true : hasLivePreviewSupport);
        this.previewContainer = view.findViewById(R.id.preview_container);
        this.livePreviewContainer = view.findViewById(R.id.live_preview_container);
    }
}
