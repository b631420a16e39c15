package bage.timestamp2photo.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as Android would and drives it as a user would: taps, keys and dialog answers. */
final class AppRunner {
    private AppRunner() {
    }

    /** Robolectric keeps classes loaded between tests: each test starts a fresh process state. */
    static void resetProcess() throws Exception {
        for (Class<?> module : new Class<?>[] {main.class, activitygallery.class, activityviewimage.class}) {
            set(module, "isFirst", true);
            set(module, "afterFirstLayout", false);
            set(module, "mostCurrent", null);
            set(module, "previousOne", null);
        }
        set(main.class, "processGlobalsRun", false);
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the manifest's launcher activity and waits until its activity_create has run. */
    static ActivityController<? extends Activity> launch() throws Exception {
        resetProcess();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        idleUntil(() -> created(main.class));
        return controller;
    }

    static View folder(int index) throws Exception {
        return activitygallery.mostCurrent._thumbnailsdir._getthumbnailat(index).getObject();
    }

    static View picture(int index) throws Exception {
        return activitygallery.mostCurrent._thumbnailspic._getthumbnailat(index).getObject();
    }

    /** Opens the gallery from main's add button, picks pictures of one folder and returns with OK. */
    static ActivityController<? extends Activity> pick(ActivityController<? extends Activity> mainScreen,
            int folderIndex, int... pictures) throws Exception {
        tap(main.mostCurrent._buttonaddimg.getObject());
        ActivityController<? extends Activity> g = startNext(mainScreen);
        tap(folder(folderIndex));
        for (int p : pictures)
            tap(picture(p));
        tap(activitygallery.mostCurrent._buttonok.getObject());
        return g;
    }

    /** Adds the first pictures of the first folder to main's list through the gallery. */
    static void addPhotos(ActivityController<? extends Activity> mainScreen, int... pictures) throws Exception {
        back(pick(mainScreen, 0, pictures), mainScreen);
    }

    /** Follows the activity that the app started last: the current one pauses, the new one starts. */
    static ActivityController<? extends Activity> startNext(ActivityController<? extends Activity> current) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        current.pause();
        final Class<? extends Activity> module = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(module, next).setup();
        idleUntil(() -> created(module));
        return controller;
    }

    /** The activity that finished closes and the one below it resumes. */
    static void back(ActivityController<? extends Activity> finished, ActivityController<? extends Activity> below) {
        finished.pause().stop().destroy();
        below.resume();
        idle();
    }

    private static boolean created(Class<?> module) {
        try {
            Field current = module.getDeclaredField("mostCurrent");
            Object activity = current.get(null);
            Field wrapper = module.getDeclaredField("_activity");
            wrapper.setAccessible(true);
            return activity != null && wrapper.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
            idle();
        if (!done.getAsBoolean())
            throw new AssertionError("the app did not get there");
    }

    private static final java.util.Set<AlertDialog> answered = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<AlertDialog, Boolean>());

    /** Answers the next modal dialog that shows with the given button (AlertDialog.BUTTON_...). */
    static void answer(final int button) {
        answer(button, null);
    }

    /** As answer(button), after letting the test work the dialog first. */
    static void answer(final int button, final java.util.function.Consumer<AlertDialog> before) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog == null || !dialog.isShowing() || answered.contains(dialog) || dialog.getButton(button) == null
                        || dialog.getButton(button).getVisibility() != View.VISIBLE) {
                    handler.post(this);
                    return;
                }
                answered.add(dialog);
                if (before != null)
                    before.accept(dialog);
                dialog.getButton(button).performClick();
            }
        });
    }

    static String lastMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** A finger pressing the view and lifting again; with press only, the finger stays down. */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static long downTime;

    /** A finger at the view's centre, moved down by dy, dispatched to the window as the screen would. */
    static void finger(Activity activity, View view, int action, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN)
            downTime = now;
        MotionEvent e = MotionEvent.obtain(downTime, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f + dy, 0);
        activity.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        idle();
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle();
    }
}
