/*
 * Stand-in for the AdMob library's AdViewWrapper (anywheresoftware.b4a.admobwrapper): a plain
 * grey view marked "Ad" where the banner would be. It reaches no ad network.
 */
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    @Override
    protected View createView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFDDDDDD);
        view.setTextColor(0xFF333333);
        return view;
    }

    public void Initialize(BA ba, String eventName, String adUnitId) {
        Initialize(ba, eventName);
    }

    public void LoadAd() {
    }

    public void Pause() {
    }

    public void Resume() {
    }
}
