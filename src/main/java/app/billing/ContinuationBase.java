/*
 * Runs one of two caller callbacks against a Scope, chosen by the enabled flag captured at
 * construction. invoke copies the handler for each call, stores the Scope on the copy and runs
 * invokeSuspend at once. When enabled is false it calls onToggle with true; otherwise it calls
 * onAction.
 */
package app.billing;

public final class ContinuationBase extends SuspendBase implements SuspendFunction {

  public Object scope;

  public final boolean enabled;
  public final Callback2<Scope, Boolean, Unit> onToggle;
  public final Callback1<Scope, Unit> onAction;

  @Override
  public final Object invokeSuspend(Object result) {
    // Runs before either callback, so the incoming result is checked before any side effect.
    ResultChecks.throwOnFailure(result);

    Scope scope = (Scope)this.scope;
    // Example: enabled=false calls onToggle(scope, true), enabled=true calls onAction(scope); if
    // the chosen callback is null, nothing happens.
    if (!this.enabled) {
      Callback2<Scope, Boolean, Unit> onToggle = this.onToggle;
      if (onToggle  != null) {
        onToggle.invoke(scope, Boolean.TRUE);
      }
    } else {
      Callback1<Scope, Unit> onAction = this.onAction;
      if (onAction  != null) {
        onAction.invoke(scope);
      }
    }

    return Unit.INSTANCE;
  }

  @Override
  public Object invoke(Object p1, Object p2, Object p3) {
    Scope scope = (Scope)p1;
    Continuation completion = (Continuation)p3;
    ContinuationBase continuation = new ContinuationBase(this.enabled, this.onToggle, this.onAction, completion);
    continuation.scope = scope;
    Unit unit = Unit.INSTANCE;
    continuation.invokeSuspend(unit);
    return unit;
  }

  public ContinuationBase(boolean enabled, Callback2<? super Scope, ? super Boolean, Unit> onToggle, Callback1<? super Scope, Unit> onAction, Continuation<? super ContinuationBase> completion) {
    super(3, (Continuation) completion);
    this.enabled = enabled;
    this.onToggle = (Callback2<Scope, Boolean, Unit>) onToggle;
    this.onAction = (Callback1<Scope, Unit>) onAction;
  }
}
