/*
 * Opens a fixed help article when invoked with the clicked view, using launch options taken from
 * the view or, failing that, from the context. Failures are reported to the user: a missing
 * handler shows a short toast, and any other exception goes to ErrorReporter. The second argument
 * is unboxed, so a null there throws before anything opens.
 */
package app.billing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import bitpit.launcher.R;

public final class OpenHelpLinkAction extends Lambda implements Callback2 {
    public final DialogHost<String>.Builder dialog;

    public OpenHelpLinkAction(DialogHost<String>.Builder builder) {
        super(2);
        this.dialog = builder;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        ((Boolean) obj2).booleanValue();
        Context context = this.dialog.context;
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://help.app.example/article/59-klwp-integration"));
        IntentUtil.prepareIntent(intent, false, 1, view);
        Bundle options = ActivityOptionsHelper.makeOptions(view);
        // When the view yields no options, options built from the dialog's context are used
        // instead.
        if (options == null) {
            options = ActivityOptionsHelper.fallbackOptions(context);
        }
        try {
            context.startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, R.string.error_app_not_available,
                context,
                Toast.LENGTH_SHORT);
        } catch (Exception e) {
            ErrorReporter.report(context, R.string.error_unknown,
                context,
                0, e, null);
        }
        return Unit.instance;
    }
}
