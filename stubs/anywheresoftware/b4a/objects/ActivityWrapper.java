/* Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    @Override
    protected BALayout createView(Context context) {
        return new BALayout(context);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    /**
     * The call returns nothing in this stub, unlike B4A's Activity.LoadLayout, which returns the
     * LayoutValues of the layout variant it picked.
     */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, getObject(), getWidth(), getHeight());
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void Finish() {
        ba.activity.finish();
    }
}
