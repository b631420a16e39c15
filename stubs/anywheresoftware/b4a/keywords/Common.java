/*
 * Stand-in for the B4A runtime's Common keywords (anywheresoftware.b4a.keywords.Common): sizes,
 * modal message boxes, toasts, progress dialogs, DoEvents, StartActivity and CallSub.
 */
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;

import java.lang.reflect.Method;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /**
     * Starts at 1, so DipToCurrent returns its argument unchanged and CanvasWrapper text sizes are
     * not scaled until this field is set. B4A's own Density reports the display's scale instead,
     * which is 1.5 on a 240 dpi screen.
     */
    public static float Density = 1;
    public static final anywheresoftware.b4a.objects.streams.File File = null;
    public static final Gravity Gravity = null;
    public static final KeyCodes KeyCodes = null;
    public static final Bit Bit = null;
    private static ProgressDialog progressDialog;

    public static class DialogResponse {
        public static final int POSITIVE = -1;
        public static final int NEGATIVE = -2;
        public static final int CANCEL = -3;
    }

    public static int DipToCurrent(int length) {
        return (int) (length * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getWidth());
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getHeight());
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static void Log(String message) {
        BA.LogInfo(message);
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Modal: returns DialogResponse.POSITIVE, NEGATIVE or CANCEL once the dialog is answered. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        return Msgbox.showAndWait(b, positive, cancel, negative);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(ba.context);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    /** Runs the messages that are already due, so that the screen can update during long work. */
    public static void DoEvents() {
        for (int i = 0; i < 100 && BA.runMessage(false); i++) {
        }
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity);
        ba.context.startActivity(intent);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
        return callSub(component, sub, argument);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object argument1, Object argument2) {
        return callSub(component, sub, argument1, argument2);
    }

    /** Calls a sub of a module (a Class or an activity: its static subs) or of a class instance. */
    private static Object callSub(Object component, String sub, Object... arguments) {
        Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
        String name = "_" + sub.toLowerCase(BA.cul);
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == arguments.length)
                return BA.invokeSub(m, component, null, arguments);
        }
        return null;
    }
}
