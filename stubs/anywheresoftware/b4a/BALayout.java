/*
 * Stand-in for the B4A runtime's BALayout: an absolute layout that puts each child at the
 * left, top, width and height of its LayoutParams.
 */
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends ViewGroup {
    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int right = 0, bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
            if (lp instanceof LayoutParams) {
                right = Math.max(right, ((LayoutParams) lp).left + lp.width);
                bottom = Math.max(bottom, ((LayoutParams) lp).top + lp.height);
            }
        }
        setMeasuredDimension(size(widthMeasureSpec, getLayoutParams() == null ? -1 : getLayoutParams().width, right),
                size(heightMeasureSpec, getLayoutParams() == null ? -1 : getLayoutParams().height, bottom));
    }

    private static int size(int spec, int own, int content) {
        if (MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED)
            return MeasureSpec.getSize(spec);
        return own >= 0 ? own : content;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !(child.getLayoutParams() instanceof LayoutParams))
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }
}
