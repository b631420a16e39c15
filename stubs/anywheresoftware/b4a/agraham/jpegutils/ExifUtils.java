/*
 * Stand-in for the JpegUtils library's ExifUtils (anywheresoftware.b4a.agraham.jpegutils), over
 * android.media.ExifInterface. The attributes are read at Initialize; saveAttributes writes them
 * into whatever JPEG stands at that path then.
 */
package anywheresoftware.b4a.agraham.jpegutils;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class ExifUtils {
    private ExifInterface exif;

    public void Initialize(String dir, String fileName) throws IOException {
        exif = new ExifInterface(new File(dir, fileName).getPath());
    }

    public String getAttribute(String tag) {
        String value = exif.getAttribute(tag);
        return value == null ? "" : value;
    }

    public void saveAttributes() throws IOException {
        exif.saveAttributes();
    }
}
