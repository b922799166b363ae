/*
 * Runs one of two caller callbacks against a Scope, as the mirror image of ContinuationBase.
 * invoke copies the handler for each call, stores the Scope on the copy and runs invokeSuspend at
 * once. When enabled is true it calls onToggle with false; otherwise it calls onAction.
 */
package app.billing;

public final class ContinuationBase2 extends SuspendBase implements SuspendFunction {

  public Object scope;

  public final boolean enabled;
  public final Callback2<Scope, Boolean, Unit> onToggle;
  public final Callback1<Scope, Unit> onAction;

  @Override
  public final Object invokeSuspend(Object result) {
    // Runs before either callback, so the incoming result is checked before any side effect.
    ResultChecks.throwOnFailure(result);

    Scope scope = (Scope)this.scope;
    // Example: enabled=true calls onToggle(scope, false), enabled=false calls onAction(scope); if
    // the chosen callback is null, nothing happens.
    if (this.enabled) {
      Callback2<Scope, Boolean, Unit> onToggle = this.onToggle;
      if (onToggle  != null) {
        onToggle.invoke(scope, Boolean.FALSE);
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
    ContinuationBase2 continuation = new ContinuationBase2(this.enabled, this.onToggle, this.onAction, completion);
    continuation.scope = scope;
    Unit unit = Unit.INSTANCE;
    continuation.invokeSuspend(unit);
    return unit;
  }

  public ContinuationBase2(boolean enabled, Callback2<? super Scope, ? super Boolean, Unit> onToggle, Callback1<? super Scope, Unit> onAction, Continuation<? super ContinuationBase2> completion) {
    super(3, (Continuation) completion);
    this.enabled = enabled;
    this.onToggle = (Callback2<Scope, Boolean, Unit>) onToggle;
    this.onAction = (Callback1<Scope, Unit>) onAction;
  }
}
