// Stand-in for material's com.google.android.material.floatingactionbutton.FloatingActionButton
// (material is not rebuilt: its widgets need its resources compiled into the app). The nested
// BCvv8iApANqtil6 is the obfuscated name the first commit uses for the button's visibility
// listener; no material release has that name.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Listener told when the button has been shown or hidden (material's OnVisibilityChangedListener). */
    public abstract static class BCvv8iApANqtil6 {
    }
}
