/*
 * Drives the gallery screen that opens from the main screen's add button, checking which photos
 * reach the main list and how the gallery's folder and picture grids behave. Photos.jpeg writes
 * each file to external storage before AppRunner.launch, so the files already exist when the app
 * looks at storage. The helpers read state from the static mostCurrent fields of activitygallery
 * and main, so they must be called while the screen they read is the current one. A picture counts
 * as marked when view 1 of its thumbnail is visible.
 */
package bage.timestamp2photo.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Returns whatever activitygallery.mostCurrent holds, so call it only after the gallery has
     * been started.
     */
    private static activitygallery gallery() {
        return activitygallery.mostCurrent;
    }


    /**
     * View 1 of a picture thumbnail is its selection mark, and its visibility is what the select,
     * select-all and clear-all assertions test.
     */
    private static boolean checked(int index) throws Exception {
        return gallery()._thumbnailspic._getthumbnailat(index).GetView(1).getVisible();
    }

    /**
     * View 1 of a folder thumbnail is the TextView that shows the folder's name.
     */
    private static String folderName(int index) throws Exception {
        return ((TextView) gallery()._thumbnailsdir._getthumbnailat(index).GetView(1).getObject()).getText().toString();
    }

    /**
     * Child 3 of a main-list row shows the photo's time. For example, EXIF 2021:05:06 07:08:09
     * appears as 2021-05-06 07:08:09.
     */
    private static String rowTime(int row) throws Exception {
        return ((TextView) main.mostCurrent._imglistview1._getpanel(row).GetView(3).getObject()).getText().toString();
    }

    @Test
    public void addButtonPicksPhotosWithExifIntoTheList() throws Exception {
        // Only the DCIM/Camera pair has an EXIF DateTime, so only those two photos can enter the
        // list. The two files in Pictures have none.
        Photos.jpeg("DCIM/Camera", "a.jpg", 64, 48, "2021:05:06 07:08:09");
        Photos.jpeg("DCIM/Camera", "b.jpg", 64, 48, "2022:01:02 03:04:05");
        Photos.jpeg("Pictures", "c.jpg", 64, 48, null);
        Photos.jpeg("Pictures", "d.jpg", 64, 48, null);
        ActivityController<? extends Activity> mainScreen = AppRunner.launch();

        // Rows appear in the order the photos were written, and their times are rewritten from the
        // EXIF form.
        AppRunner.back(AppRunner.pick(mainScreen, 0, 0, 1), mainScreen);
        assertEquals(2, main.mostCurrent._imglistview1._getsize());
        assertEquals("2021-05-06 07:08:09", rowTime(0));
        assertEquals("2022-01-02 03:04:05", rowTime(1));

        // Picking from the second folder offers photos without EXIF. The dialog is answered
        // positive, and the list stays at two rows while a message reports the two skipped files.
        ActivityController<? extends Activity> g = AppRunner.pick(mainScreen, 1, 0, 1);
        AppRunner.answer(AlertDialog.BUTTON_POSITIVE);
        AppRunner.back(g, mainScreen);
        assertEquals("2个文件没有Exif数据,没有被添加到列表", AppRunner.lastMessage());
        assertEquals(2, main.mostCurrent._imglistview1._getsize());

        // Picking the same pair again leaves the size at two, so a photo already in the list is
        // not added twice.
        AppRunner.back(AppRunner.pick(mainScreen, 0, 0, 1), mainScreen);
        assertEquals(2, main.mostCurrent._imglistview1._getsize());
    }

    @Test
    public void galleryShowsJpegFoldersOutsideTheOutputFolderMarksAllOrNoneAndGoesBack() throws Exception {
        // Only a.jpg and b.JPG count here. The .png file is skipped even inside a JPEG folder, and
        // the extension's case does not matter. Neither the output folder nor a PNG-only folder
        // shows up, which leaves exactly one folder thumbnail.
        Photos.jpeg("DCIM/Camera", "a.jpg", 64, 48, null);
        Photos.jpeg("DCIM/Camera", "b.JPG", 64, 48, null);
        Photos.jpeg("DCIM/Camera", "c.png", 64, 48, null);
        Photos.jpeg("DCIM/时间水印添加器", "a.jpg", 64, 48, null);
        Photos.jpeg("Screenshots", "s.png", 64, 48, null);
        ActivityController<? extends Activity> mainScreen = AppRunner.launch();
        AppRunner.tap(main.mostCurrent._buttonaddimg.getObject());
        // The add button starts the gallery, and startNext returns its controller so that back can
        // be pressed on it.
        ActivityController<? extends Activity> g = AppRunner.startNext(mainScreen);
        assertEquals(1, gallery()._thumbnailsdir._numberofthumbnails());
        assertEquals("Camera", folderName(0));

        AppRunner.tap(AppRunner.folder(0));
        assertEquals(2, gallery()._thumbnailspic._numberofthumbnails());
        // Tapping picture 1 marks it and leaves picture 0 unmarked.
        AppRunner.tap(AppRunner.picture(1));
        assertTrue(checked(1));
        assertFalse(checked(0));
        // Select all marks both pictures and swaps in the clear-all button. Clear all unmarks both
        // and brings select all back.
        AppRunner.tap(gallery()._buttonselectall.getObject());
        assertTrue(checked(0) && checked(1));
        assertTrue(gallery()._buttonclearall.getVisible());
        AppRunner.tap(gallery()._buttonclearall.getObject());
        assertFalse(checked(0) || checked(1));
        assertTrue(gallery()._buttonselectall.getVisible());

        AppRunner.tap(AppRunner.picture(0));
        // The first back leaves the picture grid for the folder grid instead of closing. The
        // second back finishes the gallery.
        AppRunner.pressBack(g.get());
        assertTrue(gallery()._thumbnailsdir._sv2d.getVisible());
        assertFalse(gallery()._thumbnailspic._sv2d.getVisible());
        AppRunner.pressBack(g.get());
        assertTrue(g.get().isFinishing());
        AppRunner.back(g, mainScreen);
        // A picture marked before backing out is not added, so the list is still empty.
        assertEquals(0, main.mostCurrent._imglistview1._getsize());
    }
}
