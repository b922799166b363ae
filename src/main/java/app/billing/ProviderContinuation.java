/*
 * A three-argument suspend lambda body that opens the pro upgrade button's intent from the pressed
 * view. The scope and completion arguments are not used.
 */
package app.billing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import bitpit.launcher.R;

/**
 * Pro upgrade button handler: starts the labels' intent from the pressed view; without an app to
 * take it, it shows error_app_not_available.
 */
public final class ProviderContinuation extends SuspendBase implements SuspendFunction {
  public final Provider.Labels labels;

  public ProviderContinuation(Provider.Labels labels, Continuation<?> completion) {
    super(3, (Continuation) completion);
    this.labels = labels;
  }

  @Override
  public Object invoke(Object scope, Object pressedView, Object completion) {
    View view = (View) pressedView;
    Context context = view.getContext();
    // Copied, so the flags and extras that prepareIntent adds stay off the shared Labels intent.
    Intent intent = new Intent(this.labels.intent);
    IntentUtil.prepareIntent(intent, false, 1, view);
    try {
      // The launch options come from the pressed view. An intent that no activity can take turns
      // into a toast instead of a crash.
      context.startActivity(intent, ActivityOptionsHelper.makeOptions(view));
    } catch (ActivityNotFoundException e) {
      ToastUtil.show(context, R.string.error_app_not_available, context, Toast.LENGTH_SHORT);
    }
    return Unit.INSTANCE;
  }
}
