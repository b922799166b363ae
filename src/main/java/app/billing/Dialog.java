/*
 * Adds nothing to the platform dialog; it only passes the context on.
 */
package app.billing;

import android.content.Context;

/**
 * The window a sheet is shown in, handed to the sheet's onDialogClosed callback.
 */
public class Dialog extends android.app.Dialog {
    public Dialog(Context context) {
        super(context);
    }
}
