/*
 * Adapts the three-argument suspend form to ContinuationBase2: each invoke builds a fresh
 * ContinuationBase2 from the stored flag and callbacks, then hands it the scope, view and
 * completion.
 */
package app.billing;

/**
 * The toggle-text button of a sheet whose pro features are locked. It acts as setEnabledToggle's
 * other button does (ContinuationBase2): enabled calls onToggle(false), otherwise onAction.
 */
public final class ToggleButtonContinuation extends Lambda implements SuspendFunction {
  public final boolean enabled;
  public final Callback2<? super Scope, ? super Boolean, Unit> onToggle;
  public final Callback1<? super Scope, Unit> onAction;

  public ToggleButtonContinuation(boolean enabled, Callback2<? super Scope, ? super Boolean, Unit> onToggle, Callback1<? super Scope, Unit> onAction, Continuation<?> completion) {
    // super(3) records the arity: scope, view and completion.
    super(3);
    this.enabled = enabled;
    this.onToggle = onToggle;
    this.onAction = onAction;
  }

  @Override
  public Object invoke(Object scope, Object view, Object completion) {
    // A new instance per press means no state carries over between presses; whatever
    // ContinuationBase2 returns is returned here.
    return new ContinuationBase2(this.enabled, this.onToggle, this.onAction, null).invoke(scope, view, completion);
  }
}
