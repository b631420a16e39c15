/*
 * Checks the main screen as first launched, the order in which the back key undoes state, and the
 * pressed look of a top-bar button, reading views through main.mostCurrent. The first test pins
 * the layout: the top bar, the list and the ad view fill the screen height with no gap, and the
 * edit button sits flush right. Back is handled in three stages. Each test step sets up the state
 * that the next press must undo.
 */
package bage.timestamp2photo.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void launcherOpensMainWithTopBarEmptyListAndAd() throws Exception {
        AppRunner.launch();
        List<String> log = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
            log.add(item.msg);
        // The framework's lifecycle lines go to the B4A log tag. Both Create with isFirst = true
        // and Resume must be present after launch.
        assertTrue(log.contains("** Activity (main) Create, isFirst = true **"));
        assertTrue(log.contains("** Activity (main) Resume **"));
        main m = main.mostCurrent;
        int width = m._activity.getWidth(), height = m._activity.getHeight();
        assertTrue(m._buttonaddimg.getVisible() && m._buttonsave.getVisible() && m._buttonedit.getVisible());
        assertFalse(m._buttonclear.getVisible() || m._buttonok.getVisible());
        // The edit button is flush with the right edge: its left equals the screen width minus its
        // own width.
        assertEquals(width - m._buttonedit.getWidth(), m._buttonedit.getLeft());
        assertEquals(0, m._imglistview1._getsize());
        int barHeight = m._paneltop.getHeight();
        // The list starts where the bar ends. Together with the next two checks, bar height plus
        // list height plus ad height equals the screen height exactly.
        assertEquals(barHeight, m._imglistview1._asview().getTop());
        assertEquals(height, m._adview1.getTop() + m._adview1.getHeight());
        assertEquals(m._adview1.getTop(), barHeight + m._imglistview1._asview().getHeight());
        assertFalse(m._panelsetting.getVisible());
        assertFalse(m._pnlprogressbkg.getVisible());
        assertEquals("时间水印设置", m._labelsettingtitle.getText());
        assertEquals("自定义文字:", m._label4.getText());
        // The spinners offer four watermark positions and ten date formats, the same ranges
        // WatermarkTest runs through.
        assertEquals(4, ((Spinner) m._spinnerposition.getObject()).getCount());
        assertEquals(10, ((Spinner) m._spinnerdateformat.getObject()).getCount());
    }

    @Test
    public void backKeyClosesSettingsThenEditModeThenAsksToExit() throws Exception {
        Activity activity = AppRunner.launch().get();
        main m = main.mostCurrent;
        // With the settings panel slid in at left 0, back moves it off to the right edge (left
        // equals screen width) instead of hiding it.
        m._panelsetting.setVisible(true);
        m._panelsetting.setLeft(0);
        AppRunner.pressBack(activity);
        assertEquals(m._activity.getWidth(), m._panelsetting.getLeft());

        // While OK is showing, back leaves edit mode: OK hides and edit reappears.
        m._buttonok.setVisible(true);
        AppRunner.pressBack(activity);
        assertFalse(m._buttonok.getVisible());
        assertTrue(m._buttonedit.getVisible());

        // Each answer is given before the press that raises the exit dialog. Negative keeps the
        // activity, and positive finishes it.
        AppRunner.answer(AlertDialog.BUTTON_NEGATIVE);
        AppRunner.pressBack(activity);
        assertFalse(activity.isFinishing());
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE);
        AppRunner.pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void topBarButtonShowsPressedImageWhileTouched() throws Exception {
        AppRunner.launch();
        main m = main.mostCurrent;
        View edit = m._buttonedit.getObject();
        // ACTION_DOWN sets the background to bitmap 1 of _btneditimg and ACTION_UP restores bitmap
        // 0. assertSame checks that they are the same bitmap objects, not just equal pixels.
        AppRunner.touch(edit, MotionEvent.ACTION_DOWN);
        assertSame(m._btneditimg[1].getObject(), ((BitmapDrawable) edit.getBackground()).getBitmap());
        AppRunner.touch(edit, MotionEvent.ACTION_UP);
        assertSame(m._btneditimg[0].getObject(), ((BitmapDrawable) edit.getBackground()).getBitmap());
    }
}
