/*
 * Runs the learn-more callback as the body of a three-argument suspend lambda. invoke bypasses the
 * coroutine machinery and calls invokeSuspend directly. invokeSuspend passes the stored state to
 * the callback when one exists and returns Unit.
 */
package app.billing;

/**
 * "Learn more" button handler: hands the sheet's DialogState to onLearnMore, if there is one.
 */
public final class LearnMoreAction extends SuspendBase implements SuspendFunction {
  public final DialogState state;
  public final Callback1<DialogState, Unit> onLearnMore;

  public LearnMoreAction(DialogState state, Callback1<? super DialogState, Unit> onLearnMore, Continuation<?> completion) {
    // Arity 3 matches invoke's scope, view and completion arguments.
    super(3, (Continuation) completion);
    this.state = state;
    // The unchecked cast drops the wildcard, so the callback can be invoked with the stored
    // DialogState.
    this.onLearnMore = (Callback1<DialogState, Unit>) onLearnMore;
  }

  @Override
  public Object invokeSuspend(Object result) {
    ResultChecks.throwOnFailure(result);
    if (this.onLearnMore != null) {
      this.onLearnMore.invoke(this.state);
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
