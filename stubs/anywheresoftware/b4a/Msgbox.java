/*
 * Stand-in for the B4A runtime's Msgbox: shows a dialog modally, as on a device, by running the
 * main thread's messages until one of its buttons answers.
 */
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog visible;

    /** Closes the modal dialog that is showing, if any; its call then returns CANCEL. */
    public static void dismiss(boolean closeAll) {
        if (visible != null) {
            isDismissing = true;
            visible.dismiss();
        }
    }

    /** Shows the dialog and waits for its answer: a DialogResponse value. */
    public static int showAndWait(AlertDialog.Builder builder, String positive, String cancel, String negative) {
        final int[] result = {Integer.MIN_VALUE};
        DialogInterface.OnClickListener answer = (d, which) -> result[0] = which;
        if (positive.length() > 0)
            builder.setPositiveButton(positive, answer);
        if (cancel.length() > 0)
            builder.setNeutralButton(cancel, answer);
        if (negative.length() > 0)
            builder.setNegativeButton(negative, answer);
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            if (result[0] == Integer.MIN_VALUE)
                result[0] = Common.DialogResponse.CANCEL;
        });
        AlertDialog outer = visible;
        visible = dialog;
        dialog.show();
        try {
            while (result[0] == Integer.MIN_VALUE)
                BA.runMessage(true);
        } finally {
            visible = outer;
        }
        return result[0];
    }
}
