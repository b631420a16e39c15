/*
 * Stand-in for the MediaBrowser library (flm.media.browser): lists the images on external
 * storage as the device's media store would, ordered by path, and gives their thumbnails.
 */
package flm.media.browser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class MediaBrowser {
    private final ArrayList<String> images = new ArrayList<String>();

    public void Initialize(BA ba, String eventName) {
    }

    /**
     * Keys ID<i>, Location<i>, DisplayName<i>, DateTaken<i>, Height<i>, Width<i> and Size<i> for
     * each image i, by path (the only order asked for here, "_data").
     */
    public Map GetMediaImageList(boolean ascending, String sortOrder) {
        images.clear();
        scan(Environment.getExternalStorageDirectory());
        Collections.sort(images);
        if (!ascending)
            Collections.reverse(images);
        Map map = new Map();
        map.Initialize();
        for (int i = 0; i < images.size(); i++) {
            File f = new File(images.get(i));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), bounds);
            map.Put("ID" + i, i);
            map.Put("Location" + i, f.getPath());
            map.Put("DisplayName" + i, f.getName());
            map.Put("DateTaken" + i, f.lastModified());
            map.Put("Height" + i, bounds.outHeight);
            map.Put("Width" + i, bounds.outWidth);
            map.Put("Size" + i, f.length());
        }
        return map;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory())
                scan(f);
            else if (f.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)"))
                images.add(f.getPath());
        }
    }

    /** A thumbnail of the image with that id: at most 96 px (micro) or 512 px on its longer side. */
    public Bitmap GetImgThumbnailByID(int id, boolean micro) {
        Bitmap full = BitmapFactory.decodeFile(images.get(id));
        if (full == null)
            return null;
        float scale = Math.min(1f, (micro ? 96f : 512f) / Math.max(full.getWidth(), full.getHeight()));
        return Bitmap.createScaledBitmap(full, Math.max(1, Math.round(full.getWidth() * scale)),
                Math.max(1, Math.round(full.getHeight() * scale)), true);
    }
}
