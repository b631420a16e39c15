package bage.timestamp2photo.cn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command (mvn test -Dtest=LaunchMain): starts the app through the manifest's
 * launcher entry, lets it lay out and prints the B4A log and each visible view of its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
    @Test
    public void start() throws Exception {
        Activity activity = AppRunner.launch().get();
        AppRunner.idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
            System.out.println("B4A: " + item.msg);
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text + " at " + at[0] + "," + at[1]
                + " size " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
