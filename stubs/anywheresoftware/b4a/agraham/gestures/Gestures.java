/*
 * Stand-in for the Gestures library (anywheresoftware.b4a.agraham.gestures): a touch listener
 * that raises sub(view, pointerId, action, x, y) for each touch event and returns its result.
 */
package anywheresoftware.b4a.agraham.gestures;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class Gestures {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN;
    public static final int ACTION_POINTER_UP = MotionEvent.ACTION_POINTER_UP;
    private MotionEvent event;

    public void SetOnTouchListener(final BA ba, View view, final String subName) {
        view.setOnTouchListener((v, e) -> {
            event = e;
            int index = e.getActionIndex();
            Object handled = ba.raiseEvent(v, subName, v, e.getPointerId(index), e.getActionMasked(), e.getX(index), e.getY(index));
            return Boolean.TRUE.equals(handled);
        });
    }

    public float GetX(int pointerId) {
        return event.getX(event.findPointerIndex(pointerId));
    }

    public float GetY(int pointerId) {
        return event.getY(event.findPointerIndex(pointerId));
    }

    public int GetPointerCount() {
        return event.getPointerCount();
    }
}
