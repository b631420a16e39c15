/*
 * Stand-in for the ScrollView2D library (flm.b4a.scrollview2d): a scroll view around an inner
 * panel. A finger that moves beyond the touch slop is taken from the child it pressed, so the
 * scroll view's own touch listener follows a drag that began on a button.
 */
package flm.b4a.scrollview2d;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ScrollView2DWrapper extends ViewWrapper<ScrollView> {
    public static class ScrollView2D extends ScrollView {
        private float downY;

        public ScrollView2D(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
                downY = ev.getY();
            else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                return true;
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected ScrollView createView(Context context) {
        return new ScrollView2D(context);
    }

    public void Initialize(BA ba, int width, int height, String eventName) {
        super.Initialize(ba, eventName);
        getObject().addView(new BALayout(ba.context), new FrameLayout.LayoutParams(width, height));
    }

    public PanelWrapper getPanel() {
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) getObject().getChildAt(0));
    }

    public void FadingEdges(boolean enabled) {
        getObject().setVerticalFadingEdgeEnabled(enabled);
    }

    public int getVerticalScrollPosition() {
        return getObject().getScrollY();
    }

    public void setVerticalScrollPosition(int position) {
        getObject().scrollTo(0, position);
    }
}
