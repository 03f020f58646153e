// Stand-in for the dialog builder that Gallery219670 names as android.support.v7.app.c.a: the
// support library serves no class of that name. It hands on to android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a a(DialogInterface.OnClickListener okListener) {
            builder.setPositiveButton(android.R.string.ok, okListener);
            return this;
        }

        public a b(DialogInterface.OnClickListener cancelListener) {
            builder.setNegativeButton(android.R.string.cancel, cancelListener);
            return this;
        }

        public AlertDialog a() {
            return builder.create();
        }
    }
}
