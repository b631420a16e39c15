/*
 * Stand-in for the Dialogs library (anywheresoftware.b4a.agraham.dialogs): its ColorDialog, a
 * plain modal RGB chooser with a slider per channel and a swatch.
 */
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    public static class ColorDialog {
        private int rgb = 0xFF000000;

        public int getRGB() {
            return rgb;
        }

        public void setRGB(int rgb) {
            this.rgb = rgb | 0xFF000000;
        }

        /** Modal: returns the DialogResponse of the button pressed; RGB is the chosen colour after POSITIVE. */
        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            LinearLayout layout = new LinearLayout(ba.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            final View swatch = new View(ba.context);
            swatch.setBackgroundColor(rgb);
            layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
            final SeekBar[] channels = new SeekBar[3];
            for (int i = 0; i < 3; i++) {
                channels[i] = new SeekBar(ba.context);
                channels[i].setMax(255);
                channels[i].setProgress((rgb >> (16 - 8 * i)) & 0xFF);
                channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        swatch.setBackgroundColor(chosen(channels));
                    }
                    public void onStartTrackingTouch(SeekBar bar) {
                    }
                    public void onStopTrackingTouch(SeekBar bar) {
                    }
                });
                layout.addView(channels[i]);
            }
            AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setView(layout);
            if (icon != null)
                b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
            int result = Msgbox.showAndWait(b, positive, cancel, negative);
            if (result == AlertDialog.BUTTON_POSITIVE)
                rgb = chosen(channels);
            return result;
        }

        private static int chosen(SeekBar[] channels) {
            return 0xFF000000 | channels[0].getProgress() << 16 | channels[1].getProgress() << 8 | channels[2].getProgress();
        }
    }
}
