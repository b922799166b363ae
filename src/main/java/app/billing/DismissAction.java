/*
 * Runs the dismiss callback as the body of a three-argument suspend lambda. invoke bypasses the
 * coroutine machinery and calls invokeSuspend directly. invokeSuspend passes the stored state to
 * the callback when one exists and then returns Unit.
 */
package app.billing;

/**
 * "Dismiss" button handler: hands the sheet's DialogState to onDismiss, if there is one.
 */
public final class DismissAction extends SuspendBase implements SuspendFunction {
  public final Callback1<DialogState, Unit> onDismiss;
  public final DialogState state;

  public DismissAction(Callback1<? super DialogState, Unit> onDismiss, DialogState state, Continuation<?> completion) {
    // Arity 3 matches invoke's scope, view and completion arguments.
    super(3, (Continuation) completion);
    // The unchecked cast drops the wildcard, so the callback can be invoked with the stored
    // DialogState.
    this.onDismiss = (Callback1<DialogState, Unit>) onDismiss;
    this.state = state;
  }

  @Override
  public Object invokeSuspend(Object result) {
    ResultChecks.throwOnFailure(result);
    if (this.onDismiss != null) {
      this.onDismiss.invoke(this.state);
    }
    return Unit.INSTANCE;
  }

  /** The scope and the pressed view are not needed; the body runs synchronously. */
  @Override
  public Object invoke(Object scope, Object view, Object completion) {
    // The value returned is always what invokeSuspend returns, so a normal return is
    // Unit.INSTANCE.
    return invokeSuspend(Unit.INSTANCE);
  }
}
