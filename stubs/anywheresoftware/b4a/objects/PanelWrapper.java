/* Stand-in for the B4A runtime's PanelWrapper: a BALayout that holds views at absolute places. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public ConcreteViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    /** Loads a designer layout into this panel, sized as the panel or, before it is added, as the activity. */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        boolean sized = getObject().getLayoutParams() != null;
        LayoutBuilder.loadLayout(layoutFile, ba, getObject(), sized ? getWidth() : ba.vg.getWidth(),
                sized ? getHeight() : ba.vg.getHeight());
    }
}
