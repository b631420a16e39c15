/*
 * Stand-in for the B4A core runtime class BA (anywheresoftware.b4a), written for this project.
 * A BA raises a module's events by calling its subs: the static method "_" + the lower-cased
 * event name, or the instance method of a class module. The sender is kept for Common.Sender
 * during the call, the sub's result is returned and its exception rethrown.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public @interface Author { String value(); }
    public @interface ShortName { String value(); }
    public @interface Version { float value(); }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public static final Locale cul = Locale.US;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    private static Object sender;

    public final Context context;
    public final BALayout vg;
    public final Activity activity;
    public final String packageName;
    public final SharedProcessBA sharedProcessBA;
    private final BA processBA;
    private final String className;
    private final Object instance;
    private HashMap<String, Method> htSubs;
    private boolean activityPaused = true;

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.processBA = processBA;
        this.packageName = packageName;
        this.className = className;
        this.instance = activity;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        if (processBA == null)
            applicationContext = context.getApplicationContext();
    }

    /** The BA of a class module instance: its events call the instance's own subs. */
    public BA(BA parent, Object classInstance, String className) {
        this.context = parent.context;
        this.vg = parent.vg;
        this.activity = parent.activity;
        this.processBA = parent.processBA == null ? parent : parent.processBA;
        this.packageName = parent.packageName;
        this.className = className;
        this.instance = classInstance;
        this.sharedProcessBA = parent.sharedProcessBA;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName(), m);
        }
    }

    private Method sub(String event) {
        if (htSubs == null) {
            try {
                loadHtSubs(Class.forName(className));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return htSubs.get("_" + event.toLowerCase(cul));
    }

    public boolean subExists(String event) {
        return sub(event) != null;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        Method m = sub(event);
        if (m == null) {
            if (throwErrorIfMissing)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        if (!allowDuringPause && isActivityPaused()) {
            LogInfo("ignoring event: " + event);
            return null;
        }
        return invokeSub(m, instance, sender, params);
    }

    /** Calls a sub with the given sender; used by raiseEvent and by Common.CallSubNew. */
    public static Object invokeSub(Method m, Object instance, Object newSender, Object[] params) {
        Object previous = sender;
        sender = newSender;
        try {
            m.setAccessible(true);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : instance, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            sender = previous;
        }
    }

    public Object getSender() {
        return sender;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public boolean isActivityPaused() {
        return processBA == null ? activityPaused : processBA.isActivityPaused();
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
    }

    /**
     * This stub ignores the result: the body is empty, unlike the B4A runtime, which hands the
     * result to the callback that was registered when the activity was started for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * This stub only logs the exception, unlike the B4A runtime, which also keeps it so that
     * LastException can return it later.
     */
    public void setLastException(Exception e) {
        LogInfo(String.valueOf(e));
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    private static Field queueMessages, messageNext;
    private static Method queueNext;

    /**
     * Runs the next message of this thread's queue. Without wait it runs only a message that is
     * already due and returns false when there is none; with wait it blocks as the looper would.
     */
    public static boolean runMessage(boolean wait) {
        try {
            if (queueNext == null) {
                queueMessages = MessageQueue.class.getDeclaredField("mMessages");
                messageNext = Message.class.getDeclaredField("next");
                queueNext = MessageQueue.class.getDeclaredMethod("next");
                queueMessages.setAccessible(true);
                messageNext.setAccessible(true);
                queueNext.setAccessible(true);
            }
            MessageQueue queue = Looper.myQueue();
            if (!wait) {
                Message head = (Message) queueMessages.get(queue);
                if (head != null && head.getTarget() == null) {
                    do {
                        head = (Message) messageNext.get(head);
                    } while (head != null && !head.isAsynchronous());
                }
                if (head == null || head.getWhen() > SystemClock.uptimeMillis())
                    return false;
            }
            Message msg = (Message) queueNext.invoke(queue);
            if (msg == null)
                return false;
            msg.getTarget().dispatchMessage(msg);
            return true;
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    public static String NumberToString(double d) {
        return d == (long) d ? Long.toString((long) d) : Double.toString(d);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static boolean parseBoolean(String s) {
        return Boolean.parseBoolean(s);
    }

    public static String TypeToString(Object o, boolean clazz) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
