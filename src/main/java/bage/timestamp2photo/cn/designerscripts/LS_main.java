/*
 * Lays out the main screen in pixels from the screen width, height and scale, after scaling every
 * view with rate 0.3. A bar 56*scale tall runs across the top, and the list view fills the rest of
 * the screen. Square buttons sit in the bar. The steps must stay in this order, because later
 * views read the bounds set earlier (the bar's height, buttonaddimg's width, buttonok's left). Two
 * hidden buttons share slots with visible ones: buttonclear with buttonaddimg, and buttonok with
 * buttonedit.
 */
package bage.timestamp2photo.cn.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("paneltop").vw.setTop((int) (0));
        views.get("paneltop").vw.setHeight((int) ((56d * scale) - (0)));
        views.get("paneltop").vw.setLeft((int) (0));
        views.get("paneltop").vw.setWidth((int) ((1.0 * width) - (0)));

        // The list starts just below the bar and takes the remaining height. With height 1280 and
        // scale 2 the bar is 112, so the list is 1168 tall.
        views.get("imglistview1").vw.setTop((int) (views.get("paneltop").vw.getHeight()));
        views.get("imglistview1").vw.setHeight((int) ((1.0 * height) - (views.get("paneltop").vw.getHeight())));
        views.get("imglistview1").vw.setLeft((int) (0));
        views.get("imglistview1").vw.setWidth((int) ((1.0 * width) - (0)));
        views.get("buttonaddimg").vw.setTop((int) (0));
        views.get("buttonaddimg").vw.setHeight((int) ((views.get("paneltop").vw.getHeight()) - (0)));
        views.get("buttonaddimg").vw.setLeft((int) (0));
        // Setting the width to the bar height makes the button square.
        views.get("buttonaddimg").vw.setWidth((int) ((views.get("paneltop").vw.getHeight()) - (0)));
        views.get("buttonsave").vw.setTop((int) (0));
        views.get("buttonsave").vw.setHeight((int) ((views.get("paneltop").vw.getHeight()) - (0)));
        // buttonsave sits right after buttonaddimg, so with scale 2 its left is 0 + 112 = 112.
        views.get("buttonsave").vw.setLeft((int) ((views.get("buttonaddimg").vw.getLeft()) + (views.get("buttonaddimg").vw.getWidth())));
        views.get("buttonsave").vw.setWidth((int) (views.get("buttonaddimg").vw.getWidth()));
        views.get("buttonok").vw.setTop((int) (0));
        views.get("buttonok").vw.setHeight((int) ((views.get("paneltop").vw.getHeight()) - (0)));
        views.get("buttonok").vw.setWidth((int) (views.get("buttonaddimg").vw.getWidth()));
        // The width is set first because the left is derived from it. With width 720 the left is
        // 720 - 112 = 608, flush with the right edge.
        views.get("buttonok").vw.setLeft((int) ((1.0 * width) - (views.get("buttonok").vw.getWidth())));
        views.get("buttonok").vw.setVisible(BA.parseBoolean("false"));
        views.get("buttonedit").vw.setTop((int) (0));
        views.get("buttonedit").vw.setHeight((int) ((views.get("paneltop").vw.getHeight()) - (0)));
        views.get("buttonedit").vw.setWidth((int) (views.get("buttonaddimg").vw.getWidth()));
        // buttonedit takes the same slot as the hidden buttonok.
        views.get("buttonedit").vw.setLeft((int) (views.get("buttonok").vw.getLeft()));
        views.get("buttonclear").vw.setTop((int) (0));
        views.get("buttonclear").vw.setHeight((int) ((views.get("paneltop").vw.getHeight()) - (0)));
        views.get("buttonclear").vw.setWidth((int) (views.get("buttonaddimg").vw.getWidth()));
        // buttonclear overlays buttonaddimg and starts hidden.
        views.get("buttonclear").vw.setLeft((int) (views.get("buttonaddimg").vw.getLeft()));
        views.get("buttonclear").vw.setVisible(BA.parseBoolean("false"));
    }
}
