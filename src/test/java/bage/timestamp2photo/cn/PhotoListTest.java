/*
 * Exercises the main list once three EXIF-dated photos are in it: opening a row's photo,
 * reordering rows by dragging the move handle, and edit mode's remove and clear. The @Before setup
 * runs before every test, so each test starts from the list a.jpg, b.jpg, c.jpg. Row order is read
 * through names(), which joins each row's file-name text. The helpers read main.mostCurrent's
 * list, so they act on whichever main screen is current.
 */
package bage.timestamp2photo.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoListTest {
    /**
     * The launched main screen. drag sends touches to its activity, and the viewer test starts the
     * next screen from it.
     */
    private ActivityController<? extends Activity> mainScreen;

    @Before
    public void threePhotosInTheList() throws Exception {
        Photos.jpeg("DCIM/Camera", "a.jpg", 64, 48, "2021:05:06 07:08:09");
        Photos.jpeg("DCIM/Camera", "b.jpg", 64, 48, "2021:05:06 07:08:10");
        Photos.jpeg("DCIM/Camera", "c.jpg", 64, 48, "2021:05:06 07:08:11");
        mainScreen = AppRunner.launch();
        // After this the list reads a.jpg, b.jpg, c.jpg, as the first names() check shows.
        AppRunner.addPhotos(mainScreen, 0, 1, 2);
    }

    private static customlistviewex list() {
        return main.mostCurrent._imglistview1;
    }

    /**
     * Row children used here: 1 is the file name, 3 is the time text that also opens the viewer, 4
     * is the move handle, and 5 is the remove button shown in edit mode.
     */
    private static View rowView(int row, int child) throws Exception {
        return list()._getpanel(row).GetView(child).getObject();
    }

    /**
     * Names are joined with no separator. For example, after row 0 moves below the last row the
     * result is b.jpgc.jpga.jpg.
     */
    private static String names() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list()._getsize(); i++)
            sb.append(((TextView) rowView(i, 1)).getText());
        return sb.toString();
    }

    /** Presses a row's move handle, moves the finger in 10 px steps from first to dy below the press (up if negative) and lifts it. */
    private void drag(int row, int first, int dy) throws Exception {
        Activity activity = mainScreen.get();
        View handle = rowView(row, 4);
        AppRunner.finger(activity, handle, MotionEvent.ACTION_DOWN, 0);
        // The step is -10 when dy lies above first, otherwise +10. The loop condition (dy - y) *
        // step >= 0 stops once y passes dy in either direction. For example, first 10 and dy 30
        // send moves at 10, 20 and 30, and dy itself is sent only when it falls on that 10 px
        // grid.
        int step = dy < first ? -10 : 10;
        for (int y = first; (dy - y) * step >= 0; y += step)
            AppRunner.finger(activity, handle, MotionEvent.ACTION_MOVE, y);
        // Mid-drag, the floating image is shown and the dragged row's own panel is hidden.
        assertTrue(main.mostCurrent._imgdrag.getVisible());
        assertFalse(list()._getpanel(row).getVisible());
        AppRunner.finger(activity, handle, MotionEvent.ACTION_UP, dy);
        AppRunner.idle();
    }

    @Test
    public void tappingARowOpensItsPhotoFittedToTheScreen() throws Exception {
        // A down followed by an up on row 1's time text opens the viewer on b.jpg.
        AppRunner.finger(mainScreen.get(), rowView(1, 3), MotionEvent.ACTION_DOWN, 0);
        AppRunner.finger(mainScreen.get(), rowView(1, 3), MotionEvent.ACTION_UP, 0);
        AppRunner.idle();
        ActivityController<? extends Activity> viewer = AppRunner.startNext(mainScreen);
        activityviewimage v = activityviewimage.mostCurrent;
        assertEquals("b.jpg", main._imagename2show);
        assertEquals(64, ((BitmapDrawable) ((ImageView) v._imgview.getObject()).getDrawable()).getBitmap().getWidth());
        int width = v._activity.getWidth(), height = v._activity.getHeight();
        assertEquals(width, v._imgview.getWidth());
        // The photo is fitted to the screen width. A 64x48 photo on a screen 480 px wide gets
        // height 480*48/64 = 360, and it is centred with top = (screenHeight - 360) / 2.
        assertEquals(width * 48 / 64, v._imgview.getHeight());
        assertEquals((height - v._imgview.getHeight()) / 2, v._imgview.getTop());
        AppRunner.pressBack(viewer.get());
        assertTrue(viewer.get().isFinishing());
    }

    @Test
    public void draggingTheMoveHandleMovesTheRowAndATapOnlyHints() throws Exception {
        // A plain tap on the handle only shows a toast. _dragstart stays false and the order is
        // unchanged.
        AppRunner.tap(rowView(0, 4));
        assertEquals("拖动这里可以改变位置", ShadowToast.getTextOfLatestToast());
        assertFalse(main._dragstart);
        assertEquals("a.jpgb.jpgc.jpg", names());

        // Pressing row 0 and moving two row heights plus 20 px down drops a.jpg after c.jpg.
        drag(0, 10, 2 * main._listitemheight + 20);
        assertEquals("b.jpgc.jpga.jpg", names());
        assertFalse(main.mostCurrent._imgdrag.getVisible());
        assertTrue(list()._getpanel(2).getVisible());
    }

    @Test
    public void droppingPastTheLastRowPutsTheRowLastAndAboveTheFirstPutsItFirst() throws Exception {
        // Five row heights down is past the end of a three-row list, so b.jpg goes last. Row 1,
        // now c.jpg, is then dragged five rows up and goes first.
        drag(1, 10, 5 * main._listitemheight);
        assertEquals("a.jpgc.jpgb.jpg", names());
        drag(1, 40, -5 * main._listitemheight);
        assertEquals("c.jpga.jpgb.jpg", names());
    }

    @Test
    public void editModeRemovesClearsAndLeaves() throws Exception {
        main m = main.mostCurrent;
        // Edit mode swaps the top bar to clear and OK, and replaces each row's move handle (child
        // 4) with its remove button (child 5).
        AppRunner.tap(m._buttonedit.getObject());
        assertTrue(m._buttonclear.getVisible() && m._buttonok.getVisible());
        assertFalse(m._buttonaddimg.getVisible() || m._buttonsave.getVisible() || m._buttonedit.getVisible());
        assertTrue(list()._getpanel(2).GetView(5).getVisible());
        assertFalse(list()._getpanel(2).GetView(4).getVisible());

        // The remove button drops b.jpg at once, with no prompt.
        AppRunner.tap(rowView(1, 5));
        assertEquals("a.jpgc.jpg", names());

        // Clear asks first. A negative answer keeps both rows, and OK then leaves edit mode with
        // the handles back.
        AppRunner.answer(AlertDialog.BUTTON_NEGATIVE);
        AppRunner.tap(m._buttonclear.getObject());
        assertEquals("清除列表吗？", AppRunner.lastMessage());
        assertEquals(2, list()._getsize());
        AppRunner.tap(m._buttonok.getObject());
        assertTrue(m._buttonedit.getVisible());
        assertTrue(list()._getpanel(0).GetView(4).getVisible());

        AppRunner.tap(m._buttonedit.getObject());
        // A positive answer empties the list and also leaves edit mode.
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE);
        AppRunner.tap(m._buttonclear.getObject());
        assertEquals(0, list()._getsize());
        assertTrue(m._buttonedit.getVisible());
        assertFalse(m._buttonok.getVisible());

        // With an empty list, edit mode does not open and only a toast is shown.
        AppRunner.tap(m._buttonedit.getObject());
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        assertFalse(m._buttonok.getVisible());
    }
}
