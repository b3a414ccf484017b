/*
 * Stand-in for the support library's AlertDialog and its Builder, under the names the app calls:
 * the framework's AlertDialog does the work. b(message) sets the message, a(listener) the positive
 * button, b(listener) the negative one, a() makes the dialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Unlike the support library's AlertDialog, which is itself a Dialog, this stub only wraps a
 * framework dialog and offers nothing but show().
 */
public class AlertDialog {
    private final android.app.AlertDialog dialog;

    AlertDialog(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder a(DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        public Builder b(DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        public AlertDialog a() {
            return new AlertDialog(builder.create());
        }
    }
}
