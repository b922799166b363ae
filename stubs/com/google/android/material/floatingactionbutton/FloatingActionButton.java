// Stand-in for material's com.google.android.material.floatingactionbutton.FloatingActionButton
// (material is not rebuilt: its widgets need its resources compiled into the app).
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Lacks show() and hide(), which Material's button provides.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Listener told when the button has been shown or hidden. */
    public abstract static class OnVisibilityChangedListener {
    }
}
