/*
 * Stand-in for the B4A runtime's ButtonWrapper: a Button that also raises name_down and name_up
 * when a finger touches it and leaves it, where the module has those subs.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button createView(Context context) {
        return new Button(context);
    }

    @Override
    protected void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        final boolean down = ba.subExists(eventName + "_down"), up = ba.subExists(eventName + "_up");
        if (down || up) {
            getObject().setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN && down)
                    ba.raiseEvent(v, eventName + "_down");
                else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && up)
                    ba.raiseEvent(v, eventName + "_up");
                return false;
            });
        }
    }

    public void SetBackgroundImage(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }
}
