// Stand-in for the outside library IOSDialog (com.ligl.android.widget.iosdialog), which can't be had here.
package com.ligl.android.widget.iosdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A dialog with a title, a message or a custom view, and positive/negative buttons. */
public class IOSDialog extends AlertDialog {

    protected IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final IOSDialog dialog;

        /**
         * In this stub the builder wraps a platform AlertDialog, so the dialog has the platform's
         * own look rather than the library's iOS-style layout.
         */
        public Builder(Context context) {
            dialog = new IOSDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setContentView(View view) {
            dialog.setView(view);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public IOSDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
