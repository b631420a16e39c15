/*
 * Lays out the settings screen as a top bar with a full-width title and a square back button,
 * followed by a column of rows. Each row has a caption at 20*scale, a control from 120*scale to
 * 20*scale short of the right edge, and a 1-pixel divider beneath. Each row's top is computed from
 * the top and height of the view above it, so the statements must run in this sequence. Label and
 * control heights are not set here, so they keep the values left by scaleAll.
 */
package bage.timestamp2photo.cn.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_setting {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("panelsettingtop").vw.setTop((int) (0));
        views.get("panelsettingtop").vw.setHeight((int) ((56d * scale) - (0)));
        views.get("panelsettingtop").vw.setLeft((int) (0));
        views.get("panelsettingtop").vw.setWidth((int) ((1.0 * width) - (0)));

        // The title spans the whole bar, and the back button is then placed over its left end.
        views.get("labelsettingtitle").vw.setLeft((int) (0));
        views.get("labelsettingtitle").vw.setWidth((int) ((1.0 * width) - (0)));
        views.get("labelsettingtitle").vw.setTop((int) (0));
        views.get("labelsettingtitle").vw.setHeight((int) ((56d * scale) - (0)));
        views.get("buttonsettingback").vw.setTop((int) (0));
        views.get("buttonsettingback").vw.setHeight((int) ((views.get("panelsettingtop").vw.getHeight()) - (0)));
        views.get("buttonsettingback").vw.setLeft((int) (0));
        views.get("buttonsettingback").vw.setWidth((int) ((views.get("panelsettingtop").vw.getHeight()) - (0)));

        // Only the horizontal placement of btnsave is set: a 16*scale margin on each side, with
        // its top left as scaleAll set it.
        views.get("btnsave").vw.setLeft((int) ((16d * scale)));
        views.get("btnsave").vw.setWidth((int) ((1.0 * width) - (16d * scale) - (16d * scale)));
        views.get("label1").vw.setLeft((int) ((20d * scale)));
        // The first row starts 20*scale below the bar. With scale 2 that is 112 + 40 = 152.
        views.get("label1").vw.setTop((int) ((views.get("panelsettingtop").vw.getHeight()) + (20d * scale)));
        views.get("spinnerposition").vw.setTop((int) (views.get("label1").vw.getTop()));
        views.get("spinnerposition").vw.setLeft((int) ((120d * scale)));
        // With width 720 and scale 2 this gives 720 - 40 - 240 = 440, so the control ends at 680,
        // leaving the same 40-pixel right margin as the caption's left.
        views.get("spinnerposition").vw.setWidth((int) ((1.0 * width) - (20d * scale) - (120d * scale)));
        // The divider height is a fixed 1 pixel and is not multiplied by scale.
        views.get("labelline1").vw.setHeight((int) (1));
        views.get("labelline1").vw.setLeft((int) ((10d * scale)));
        views.get("labelline1").vw.setWidth((int) ((1.0 * width) - (10d * scale) - (10d * scale)));
        // The divider goes 5*scale under the caption's bottom edge, measured from the caption
        // rather than the control.
        views.get("labelline1").vw.setTop((int) ((views.get("label1").vw.getTop()) + (views.get("label1").vw.getHeight()) + (5d * scale)));
        views.get("label2").vw.setLeft((int) (views.get("label1").vw.getLeft()));
        // The next row starts 5*scale below the divider. The same chain repeats for label3 and
        // label4.
        views.get("label2").vw.setTop((int) ((views.get("labelline1").vw.getTop()) + (views.get("labelline1").vw.getHeight()) + (5d * scale)));
        views.get("spinnerdateformat").vw.setTop((int) (views.get("label2").vw.getTop()));
        views.get("spinnerdateformat").vw.setLeft((int) ((120d * scale)));
        views.get("spinnerdateformat").vw.setWidth((int) ((1.0 * width) - (20d * scale) - (120d * scale)));
        views.get("labelline2").vw.setHeight((int) (1));
        views.get("labelline2").vw.setLeft((int) ((10d * scale)));
        views.get("labelline2").vw.setWidth((int) ((1.0 * width) - (10d * scale) - (10d * scale)));
        views.get("labelline2").vw.setTop((int) ((views.get("label2").vw.getTop()) + (views.get("label2").vw.getHeight()) + (5d * scale)));
        views.get("label3").vw.setLeft((int) (views.get("label1").vw.getLeft()));
        views.get("label3").vw.setTop((int) ((views.get("labelline2").vw.getTop()) + (views.get("labelline2").vw.getHeight()) + (5d * scale)));
        // Unlike the other controls, labelcolor is shifted 5*scale down from its caption's top.
        views.get("labelcolor").vw.setTop((int) ((views.get("label3").vw.getTop()) + (5d * scale)));
        views.get("labelcolor").vw.setLeft((int) ((120d * scale)));
        views.get("labelcolor").vw.setWidth((int) ((1.0 * width) - (20d * scale) - (120d * scale)));
        views.get("labelline3").vw.setHeight((int) (1));
        views.get("labelline3").vw.setLeft((int) ((10d * scale)));
        views.get("labelline3").vw.setWidth((int) ((1.0 * width) - (10d * scale) - (10d * scale)));
        views.get("labelline3").vw.setTop((int) ((views.get("label3").vw.getTop()) + (views.get("label3").vw.getHeight()) + (5d * scale)));
        views.get("label4").vw.setLeft((int) (views.get("label1").vw.getLeft()));
        views.get("label4").vw.setTop((int) ((views.get("labelline3").vw.getTop()) + (views.get("labelline3").vw.getHeight()) + (5d * scale)));
        views.get("edittextnote").vw.setTop((int) (views.get("label4").vw.getTop()));
        views.get("edittextnote").vw.setLeft((int) ((120d * scale)));
        views.get("edittextnote").vw.setWidth((int) ((1.0 * width) - (20d * scale) - (120d * scale)));
        views.get("labelline4").vw.setHeight((int) (1));
        views.get("labelline4").vw.setLeft((int) ((10d * scale)));
        views.get("labelline4").vw.setWidth((int) ((1.0 * width) - (10d * scale) - (10d * scale)));
        views.get("labelline4").vw.setTop((int) ((views.get("label4").vw.getTop()) + (views.get("label4").vw.getHeight()) + (5d * scale)));
        // The preview button goes 5*scale below the last divider, with the same side margins as
        // btnsave.
        views.get("btnpreview").vw.setTop((int) ((views.get("labelline4").vw.getTop()) + (views.get("labelline4").vw.getHeight()) + (5d * scale)));
        views.get("btnpreview").vw.setLeft((int) ((16d * scale)));
        views.get("btnpreview").vw.setWidth((int) ((1.0 * width) - (16d * scale) - (16d * scale)));
    }
}
