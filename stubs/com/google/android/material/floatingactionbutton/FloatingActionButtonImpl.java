// Stand-in for material's FloatingActionButtonImpl (the button's implementation helper; material is
// not rebuilt, as its widgets need its resources compiled into the app). Only the nested listener
// type is used, as a type to implement.
package com.google.android.material.floatingactionbutton;

/**
 * The listener here lacks Material's onShown and onHidden methods.
 */
public class FloatingActionButtonImpl {
    /** Internal visibility listener of the button. */
    public interface InternalVisibilityChangedListener {
    }
}
