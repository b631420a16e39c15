/*
 * Checks the watermark settings and output. The save button opens the settings panel, preview
 * stamps the first photo into temp.jpg, and the add action writes every listed photo into a folder
 * under DCIM. RecordingCanvas is installed as Canvas's shadow, so each canvas built on a bitmap is
 * kept along with the text drawn on it. assertStamp turns a chosen position into the coordinates
 * the date and note must have, and it is checked against both preview and save output.
 */
package bage.timestamp2photo.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingCanvas.class)
public class WatermarkTest {
    private ActivityController<? extends Activity> mainScreen;
    private main m;

    @Before
    public void start() throws Exception {
        // Canvases from an earlier test are cleared before launch, so each test counts only its
        // own.
        RecordingCanvas.made.clear();
        mainScreen = AppRunner.launch();
        m = main.mostCurrent;
    }

    private void addPhotos() throws Exception {
        Photos.jpeg("DCIM/Camera", "a.jpg", 64, 48, "2021:05:06 07:08:09");
        Photos.jpeg("DCIM/Camera", "b.jpg", 80, 60, "2022:11:12 13:14:15");
        AppRunner.addPhotos(mainScreen, 0, 1);
    }

    private void choose(int position, int dateFormat, String note) {
        ((Spinner) m._spinnerposition.getObject()).setSelection(position);
        ((Spinner) m._spinnerdateformat.getObject()).setSelection(dateFormat);
        m._edittextnote.setText(note);
    }

    /**
     * The search is depth-first and visits a parent before its children, so SeekBars come back in
     * layout order. The colour test treats index 0 as red and indexes 1 and 2 as the other two
     * channels.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                find(((ViewGroup) root).getChildAt(i), type, found);
        return found;
    }

    /** The date and the note drawn on one canvas: at the corner of the position, date away from the edge. */
    private static void assertStamp(RecordingCanvas c, int position, String date, String note) {
        // Text 0 is the date and text 1 is the note, in the order they were drawn.
        ShadowCanvas.TextHistoryEvent d = c.text(0), n = c.text(1);
        assertEquals(date, d.text);
        assertEquals(note, n.text);
        Rect bounds = new Rect();
        d.paint.getTextBounds(date, 0, date.length(), bounds);
        // Positions 0 and 2 are right-aligned, and positions 0 and 1 sit at the bottom. So 0 is
        // bottom right, 1 bottom left, 2 top right and 3 top left.
        boolean right = position == 0 || position == 2, bottom = position < 2;
        assertEquals(right ? Paint.Align.RIGHT : Paint.Align.LEFT, d.paint.getTextAlign());
        // space is the date's horizontal gap from its side edge, and the same gap is used
        // vertically.
        float space = right ? c.width() - d.x : d.x;
        assertTrue(space > 0);
        assertEquals(d.x, n.x, 0.01);
        // Worked example on a 48 px high canvas with space 4 and text height 10. At the bottom,
        // the date baseline is 44 and the note is at 48 - 8 - 10 = 30. At the top, the date is at
        // 4 + 10 = 14 and the note at 8 + 20 = 28.
        assertEquals(bottom ? c.height() - space : space + bounds.height(), d.y, 0.01);
        assertEquals(bottom ? c.height() - 2 * space - bounds.height() : 2 * space + 2 * bounds.height(), n.y, 0.01);
        assertEquals(main._fontcolor, d.paint.getColor());
    }

    @Test
    public void saveOpensTheSettingsPanelWhereColourAndBackWork() throws Exception {
        // With an empty list, save only shows a toast and the panel stays hidden. Once photos are
        // added, it opens at left 0.
        AppRunner.tap(m._buttonsave.getObject());
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        assertFalse(m._panelsetting.getVisible());
        addPhotos();
        AppRunner.tap(m._buttonsave.getObject());
        assertTrue(m._panelsetting.getVisible());
        assertEquals(0, m._panelsetting.getLeft());

        // The callback runs on the colour dialog before the positive button is pressed. Red stays
        // at 255 and the other two bars go to 0, so both the font colour and the label's
        // background become opaque red, 0xFFFF0000.
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE, dialog -> {
            List<SeekBar> rgb = find(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<SeekBar>());
            assertEquals(255, rgb.get(0).getProgress());
            rgb.get(1).setProgress(0);
            rgb.get(2).setProgress(0);
        });
        AppRunner.tap(m._labelcolor.getObject());
        assertEquals(0xFFFF0000, main._fontcolor);
        assertEquals(0xFFFF0000, ((ColorDrawable) m._labelcolor.getObject().getBackground()).getColor());
        // Cancelling after moving a bar leaves the colour red.
        AppRunner.answer(AlertDialog.BUTTON_NEGATIVE, dialog -> find(dialog.getWindow().getDecorView(), SeekBar.class,
                new ArrayList<SeekBar>()).get(1).setProgress(255));
        AppRunner.tap(m._labelcolor.getObject());
        assertEquals(0xFFFF0000, main._fontcolor);

        // Back slides the panel to the right edge rather than hiding it.
        AppRunner.tap(m._buttonsettingback.getObject());
        assertEquals(m._activity.getWidth(), m._panelsetting.getLeft());
    }

    @Test
    public void previewStampsTheFirstPhotoIntoTempJpgAndShowsIt() throws Exception {
        addPhotos();
        AppRunner.tap(m._buttonsave.getObject());
        choose(1, 0, "Beach");
        AppRunner.tap(m._btnpreview.getObject());
        // Preview writes temp.jpg into the app's external files directory. Exactly one canvas
        // receives text, and it is 64 wide, so only the first photo, a.jpg, is stamped.
        File temp = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "temp.jpg");
        assertTrue(temp.exists());
        List<RecordingCanvas> stamped = RecordingCanvas.withText();
        assertEquals(1, stamped.size());
        assertEquals(64, stamped.get(0).width());
        assertStamp(stamped.get(0), 1, "2021-05-06 07:08:09", "Beach");
        AppRunner.startNext(mainScreen);
        // The viewer is then opened on temp.jpg itself.
        assertEquals(temp.getPath(), new File(main._imagepath2show, main._imagename2show).getPath());
        assertEquals(64, ((BitmapDrawable) ((ImageView) activityviewimage.mostCurrent._imgview.getObject()).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void addingTheWatermarkWritesEveryPhotoIntoTheOutputFolder() throws Exception {
        addPhotos();
        AppRunner.tap(m._buttonsave.getObject());
        // Top-left position with date format 5. The expected dates below show that format 5 is
        // day/month/year with no time.
        choose(3, 5, "Beach");
        // The answers are given in the order the save's dialogs appear. The later runs show that
        // the second answer decides whether the output folder is opened.
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE);
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE);
        AppRunner.tap(m._btnsave.getObject());

        File out = new File(Environment.getExternalStorageDirectory(), "DCIM/时间水印添加器");
        // Each entry holds the name, the expected width and height (unchanged by stamping), the
        // EXIF DateTime carried over from the source, and the date as format 5 draws it.
        String[][] photos = {{"a.jpg", "64", "48", "2021:05:06 07:08:09", "06/05/2021"}, {"b.jpg", "80", "60", "2022:11:12 13:14:15", "12/11/2022"}};
        List<RecordingCanvas> stamped = RecordingCanvas.withText();
        assertEquals(2, stamped.size());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = 0; i < 2; i++) {
            File f = new File(out, photos[i][0]);
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), size);
            assertEquals(Integer.parseInt(photos[i][1]), size.outWidth);
            assertEquals(Integer.parseInt(photos[i][2]), size.outHeight);
            assertEquals(photos[i][3], new ExifInterface(f.getPath()).getAttribute(ExifInterface.TAG_DATETIME));
            assertStamp(stamped.get(i), 3, photos[i][4], "Beach");
            assertEquals("file://" + f.getPath(), broadcasts.get(i).getDataString());
            assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", broadcasts.get(i).getAction());
        }
        // Progress ends at 100 and both panels close, and then a VIEW intent opens the output
        // folder.
        assertEquals(100, ((ProgressBar) m._prgprogress.getObject()).getProgress());
        assertFalse(m._pnlprogressbkg.getVisible());
        assertFalse(m._panelsetting.getVisible());
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file://" + out.getPath(), view.getDataString());

        AppRunner.tap(m._buttonsave.getObject());
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE);
        // Declining the second dialog starts no activity.
        AppRunner.answer(AlertDialog.BUTTON_NEGATIVE);
        AppRunner.tap(m._btnsave.getObject());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // checkActivities(true) makes starting an activity with no handler fail. With three
        // positive answers, the app ends up showing the message checked below instead of opening
        // the folder.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE);
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE);
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE);
        AppRunner.tap(m._btnsave.getObject());
        assertEquals("您的手机没有安装文件浏览器", AppRunner.lastMessage());
    }

    @Test
    public void everyPositionAndDateFormatIsDrawnAsChosen() throws Exception {
        addPhotos();
        AppRunner.tap(m._buttonsave.getObject());
        // Run i uses date format i and position i % 4, so all four positions are drawn across the
        // ten runs. Each expected string is 2021:05:06 07:08:09 in that format.
        String[] dates = {"2021-05-06 07:08:09", "2021-05-06", "05/06/2021 07:08:09", "05/06/2021", "06/05/2021 07:08:09",
                "06/05/2021", "May/06/2021 07:08:09", "May/06/2021", "06/May/2021 07:08:09", "06/May/2021"};
        for (int i = 0; i < dates.length; i++) {
            // The list is cleared on every pass, so withText().get(0) is this preview's canvas.
            RecordingCanvas.made.clear();
            choose(i % 4, i, "N" + i);
            AppRunner.tap(m._btnpreview.getObject());
            assertStamp(RecordingCanvas.withText().get(0), i % 4, dates[i], "N" + i);
        }
    }
}
