/*
 * Adapts a public visibility listener to the button implementation's internal listener interface.
 * It holds the button and the listener in final public fields and declares no methods beyond its
 * constructor.
 */
package com.google.android.material.floatingactionbutton;

/**
 * Pairs one button with one listener; both references are fixed at construction.
 */
public class VisibilityChangedListenerWrapper implements FloatingActionButtonImpl.InternalVisibilityChangedListener {
  public final FloatingActionButton button;
  public final FloatingActionButton.OnVisibilityChangedListener listener;

  /**
   * Stores both arguments as given, without null checks.
   */
  public VisibilityChangedListenerWrapper(FloatingActionButton button, FloatingActionButton.OnVisibilityChangedListener listener) {
    this.button = button;
    this.listener = listener;
  }
}
