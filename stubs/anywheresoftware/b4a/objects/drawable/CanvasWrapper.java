/*
 * Stand-in for the B4A runtime's CanvasWrapper: draws on a mutable bitmap. The Android canvas is
 * kept in the field "canvas". Text sizes are in points, scaled by the display density.
 */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
    public Canvas canvas;
    private Bitmap bitmap;

    public void Initialize2(Bitmap bitmap) {
        this.bitmap = bitmap;
        canvas = new Canvas(bitmap);
    }

    public BitmapWrapper getBitmap() {
        return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), bitmap);
    }

    public void DrawBitmap(Bitmap source, Rect sourceRect, Rect destRect) {
        canvas.drawBitmap(source, sourceRect, destRect, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    private static Paint textPaint(Typeface typeface, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize * Common.Density);
        return paint;
    }

    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
        Paint paint = textPaint(typeface, textSize);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        return textPaint(typeface, textSize).measureText(text);
    }

    public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
        Rect bounds = new Rect();
        textPaint(typeface, textSize).getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Reads a bitmap from a file, or from the assets when dir is File.getDirAssets(). */
        public void Initialize(String dir, String fileName) throws IOException {
            if (dir.equals(File.getDirAssets())) {
                InputStream in = File.OpenInput(dir, fileName);
                try {
                    setObject(BitmapFactory.decodeStream(in));
                } finally {
                    in.close();
                }
            } else {
                setObject(BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath()));
            }
            if (getObject() == null)
                throw new IOException("Error loading bitmap: " + fileName);
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }
}
