/*
 * Writes a blank image of the given size into a folder under external storage, creating the folder
 * if needed, and returns the file. Names ending in lower-case .png are written as PNG, and every
 * other name as JPEG at quality 90. An EXIF DateTime, in the 2021:05:06 07:08:09 form, is added
 * only when the argument is non-null.
 */
package bage.timestamp2photo.cn;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/** Photos on external storage, as a camera leaves them: a JPEG, with or without EXIF DateTime. */
final class Photos {
    private Photos() {
    }

    static File jpeg(String folder, String name, int width, int height, String exifDateTime) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(
                name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        if (exifDateTime != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_DATETIME, exifDateTime);
            exif.saveAttributes();
        }
        return file;
    }
}
