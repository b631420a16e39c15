/*
 * Stand-in for the B4A runtime's LayoutBuilder: loads a designer layout. A layout here is
 * assets/<name>.bal in this stand-in's own plain text form, one view a line:
 *   Type name parent left top width height [colour] [textcolor=#AARRGGBB] [gravity=NAME]
 * with the designer's dip values, "-" as the parent for the layout's root, an optional
 * background colour as #AARRGGBB, and # for comments. A text view's text colour and its text
 * alignment (the name of an android.view.Gravity constant, such as CENTER), which the designer
 * holds per view, are optional fields too. A line "Background #AARRGGBB" colours the activity or
 * panel that the layout is loaded into.
 * Type is Panel, Button, Label, EditText, Spinner or CustomView (its class is the module's
 * field _<name>). Each view is initialized with its name as event name and stored in the
 * module's field _<name>; then designerscripts.LS_<name>.LS_general runs, and each custom view
 * gets _initialize and _designercreateview with its final size.
 */
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public ConcreteViewWrapper vw;
    }

    private static double scaleRate;
    private static int layoutWidth, layoutHeight;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** The designer's AutoScaleAll: scales each view's place, size and text size by the screen's size. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double scale = 1 + scaleRate * ((layoutWidth + layoutHeight) / ((320 + 480) * Common.Density) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ConcreteViewWrapper vw = v.vw;
            vw.setLeft((int) (vw.getLeft() * scale));
            vw.setTop((int) (vw.getTop() * scale));
            vw.setWidth((int) (vw.getWidth() * scale));
            vw.setHeight((int) (vw.getHeight() * scale));
            if (vw.getObject() instanceof TextView) {
                TextView tv = (TextView) vw.getObject();
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * scale));
            }
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
        Object module = ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        ArrayList<String> customViews = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                BA.applicationContext.getAssets().open(name.toLowerCase(BA.cul) + ".bal"), "UTF-8"));
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                    continue;
                String[] f = line.split("\\s+");
                if (f[0].equals("Background")) {
                    parent.setBackgroundColor(colour(f[1]));
                    continue;
                }
                String viewName = f[1].toLowerCase(BA.cul);
                ViewWrapper<?> wrapper = create(f[0]);
                wrapper.Initialize(ba, f[0].equals("CustomView") ? "" : viewName);
                ViewGroup container = f[2].equals("-") ? parent : (ViewGroup) views.get(f[2].toLowerCase(BA.cul)).vw.getObject();
                PanelWrapper p = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), container);
                p.AddView(wrapper.getObject(), Common.DipToCurrent(Integer.parseInt(f[3])), Common.DipToCurrent(Integer.parseInt(f[4])),
                        Common.DipToCurrent(Integer.parseInt(f[5])), Common.DipToCurrent(Integer.parseInt(f[6])));
                for (int i = 7; i < f.length; i++) {
                    String[] option = f[i].split("=");
                    if (option[0].equals("textcolor"))
                        ((TextViewWrapper<?>) wrapper).setTextColor(colour(option[1]));
                    else if (option[0].equals("gravity"))
                        ((TextViewWrapper<?>) wrapper).setGravity(Gravity.class.getField(option[1]).getInt(null));
                    else
                        wrapper.setColor(colour(option[0]));
                }
                ViewWrapperAndAnchor va = new ViewWrapperAndAnchor();
                va.vw = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), wrapper.getObject());
                views.put(viewName, va);
                Field field = field(module, viewName);
                if (f[0].equals("CustomView"))
                    customViews.add(viewName);
                else if (field != null)
                    field.set(module, wrapper);
            }
        } finally {
            reader.close();
        }
        layoutWidth = width;
        layoutHeight = height;
        Class.forName(ba.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul))
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, width, height, Common.Density);
        for (String custom : customViews) {
            Object view = field(module, custom).get(module);
            PanelWrapper base = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), views.get(custom).vw.getObject());
            LabelWrapper label = new LabelWrapper();
            label.Initialize(ba, "");
            Map props = new Map();
            props.Initialize();
            view.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(view, ba, module, custom);
            view.getClass().getMethod("_designercreateview", PanelWrapper.class, LabelWrapper.class, Map.class)
                    .invoke(view, base, label, props);
        }
    }

    private static int colour(String hex) {
        return (int) Long.parseLong(hex.substring(1), 16);
    }

    private static ViewWrapper<?> create(String type) {
        switch (type) {
            case "Button": return new ButtonWrapper();
            case "Label": return new LabelWrapper();
            case "EditText": return new EditTextWrapper();
            case "Spinner": return new SpinnerWrapper();
            case "Panel":
            case "CustomView": return new PanelWrapper();
            default: throw new IllegalArgumentException("Unknown view type: " + type);
        }
    }

    private static Field field(Object module, String viewName) {
        try {
            return module.getClass().getField("_" + viewName);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
