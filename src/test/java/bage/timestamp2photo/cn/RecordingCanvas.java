package bage.timestamp2photo.cn;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;

/** Robolectric's canvas, which records drawn text, remembering each canvas made on a bitmap. */
@Implements(Canvas.class)
public class RecordingCanvas extends ShadowLegacyCanvas {
    static final List<RecordingCanvas> made = new ArrayList<RecordingCanvas>();

    @Implementation
    @Override
    protected void __constructor__(Bitmap bitmap) {
        super.__constructor__(bitmap);
        made.add(this);
    }

    int width() {
        return realCanvas.getWidth();
    }

    int height() {
        return realCanvas.getHeight();
    }

    /** The canvases on which text was drawn, in the order they were made. */
    static List<RecordingCanvas> withText() {
        List<RecordingCanvas> result = new ArrayList<RecordingCanvas>();
        for (RecordingCanvas c : made)
            if (c.getTextHistoryCount() > 0)
                result.add(c);
        return result;
    }

    ShadowCanvas.TextHistoryEvent text(int index) {
        return getDrawnTextEvent(index);
    }
}
