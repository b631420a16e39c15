/*
 * A gallery screen that shows image folders as a thumbnail grid, opens one folder as a second grid
 * whose images can be ticked, and leaves the ticked entries in the static _listselectedimg before
 * closing. onCreate installs a BALayout and WaitForLayout polls until it has a width;
 * afterFirstLayout then builds activityBA, runs the process and activity globals and raises
 * activity_create and activity_resume. Those events, raised by name, reach the lower-case static
 * methods below, which work through mostCurrent. _readlist fills _sortedlist, _dirlist and
 * _dirlistbitmap once per process, and these static lists outlive individual instances.
 * _showdirthumbnails and _showpicthumbnails rebuild the grids from those lists.
 */
package bage.timestamp2photo.cn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each event handler below is static and reaches views through mostCurrent, so a handler that runs
 * while no instance is current would dereference null.
 */
public class activitygallery extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout and ResumeMessage do
	 * nothing while it is null or points at another instance.
	 */
	public static activitygallery mostCurrent;
	/**
	 * Reset in every onCreate and set once the layout has a size, so the post-layout setup runs
	 * once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process; it decides whether processBA is
	 * built and whether _readlist queries the media store.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance of this activity; it is built only on the first create.
	 */
	public static BA processBA;
	/**
	 * Per-instance and null until afterFirstLayout, which lets onResume tell a real resume from
	 * one during creation.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;

	public activitygallery() {
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (isFirst) {
			// Later creates skip this and reuse the existing processBA.
			processBA = new BA(this.getApplicationContext(), null, null, "bage.timestamp2photo.cn", "bage.timestamp2photo.cn.activitygallery");
			processBA.loadHtSubs(this.getClass());
	        // The screen density is handed to BALayout so dip values scale to pixels.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (activitygallery).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		// includeTitle is a false constant, so the title bar is always removed; requestFeature has
		// to come before setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		mostCurrent = this;
		// Drops the weak link to the old activity BA until afterFirstLayout installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here, 5 ms later, only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width, then finishes setup once
	 * for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Writes the measured size back into the layout params as fixed pixels before any view
			// is added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: BA and wrapper first, then globals, then activity_create with isFirst,
	 * and only after that the resume event.
	 */
	private void afterFirstLayout() {
        // A newer instance has become current, so this one does no setup.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "bage.timestamp2photo.cn", "bage.timestamp2photo.cn.activitygallery");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "bage.timestamp2photo.cn.activitygallery", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then _globals, which allocates the wrappers that
        // _activity_create uses right away.
        initializeProcessGlobals();
		initializeGlobals();
        
        BA.LogInfo("** Activity (activitygallery) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as firstTime, which is what makes _activity_create read the media
        // store only once per process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (activitygallery) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection reaches invalidateOptionsMenu on API 11 and later, so items added during
        // create appear in the menu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items are only collected here; onCreateOptionsMenu turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when activity_actionbarhomeclick exists;
            // reflection keeps older API levels working.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has built the menu itself.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no items shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Reflection asks the item to appear in the action bar only when addToBar is
                    // set.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action-bar home button raises activity_actionbarhomeclick instead of the default
    // handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when the app defines a handler for it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's event with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * _activity_create passes this class to both galleries as the object that receives their click
     * events.
     */
    public static Class<?> getObject() {
		return activitygallery.class;
	}
	/**
	 * Cached subExists results; null means the check has not run yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once and handled on a later handler
			// turn; other keys are handled inline.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key; a false result for back
		 * finishes the activity. For example, back on the folder grid makes _activity_keypress
		 * return false, so the activity finishes.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key presses, a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the pause comes before the first layout, so no pause event is
        // raised.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing tells a user close apart from a system pause and is passed on as UserClosed.
        BA.LogInfo("** Activity (activitygallery) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending WaitForLayout and ResumeMessage runs.
        mostCurrent = null;
        // Only an instance that is not finishing is kept, so the next create can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later create.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline; ResumeMessage checks
        	// mostCurrent again when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // processBA handles the result first; the hook only receives the request and result
         // codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Holds the activity weakly and raises resume only if that same activity is still current when
     * the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (activitygallery) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	  
	private static void initializeGlobals() {
		// The "globals" event runs _globals for the current instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public static void initializeProcessGlobals() {
        try {
            // main's initializeProcessGlobals is called through reflection; any failure is
            // rethrown as a RuntimeException and aborts the setup.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Both galleries cover the same area below the top panel; only one grid is visible at a time.
 */
public clscustomgallerypro _thumbnailsdir = null;
public clscustomgallerypro _thumbnailspic = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltop = null;
/**
 * Index 0 holds the normal button image and index 1 the pressed image; the _down and _up handlers
 * swap between them. The same layout holds for the other three image arrays.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _btngobackimg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttongoback = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _btnselectallimg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonselectall = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _btnclearallimg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonclearall = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _btnokimg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonok = null;
public static flm.media.browser.MediaBrowser _mb = null;
/**
 * Holds _typinfo entries sorted by Dir, so the images of one folder sit next to each other.
 */
public static anywheresoftware.b4a.objects.collections.List _sortedlist = null;
/**
 * Parallel to _dirlistbitmap: entry i is a folder path, and the bitmap at i is the thumbnail of
 * that folder's first image.
 */
public static anywheresoftware.b4a.objects.collections.List _dirlist = null;
public static anywheresoftware.b4a.objects.collections.List _dirlistbitmap = null;
public static int _backgroundcolor = 0;
/**
 * An empty string means the folder grid is showing; otherwise it holds the folder open in the
 * picture grid.
 */
public static String _currentdir = "";
/**
 * Set by back navigation and key presses so that a running _showpicthumbnails loop stops early.
 */
public static boolean _stopshow = false;
/**
 * Rebuilt by _buttonok_click from the tags of ticked picture thumbnails; _showpicthumbnails passes
 * each image's _sortedlist index to _addthumbnail.
 */
public static anywheresoftware.b4a.objects.collections.List _listselectedimg = null;
public bage.timestamp2photo.cn.main _main = null;
public bage.timestamp2photo.cn.activityviewimage _activityviewimage = null;
public bage.timestamp2photo.cn.starter _starter = null;

public static String _activity_create(boolean firstTime) throws Exception {
    // Only the first create queries the media store; later creates reuse the static lists.
    if (firstTime) {
        _mb.Initialize(processBA, "");
        _readlist();
    }
    _listselectedimg.Initialize();
    mostCurrent._paneltop.Initialize(mostCurrent.activityBA, "");
    // The top panel spans the full width and is 56 dip tall; each button is a square whose side
    // equals the panel height.
    mostCurrent._paneltop.setColor(0xff2196f3);
    mostCurrent._activity.AddView(mostCurrent._paneltop.getObject(), 0, 0,
            Common.PerXToCurrent(100.0f, mostCurrent.activityBA), Common.DipToCurrent(56));
    mostCurrent._btngobackimg[0].Initialize(File.getDirAssets(), "goback1.png");
    mostCurrent._btngobackimg[1].Initialize(File.getDirAssets(), "goback2.png");
    mostCurrent._buttongoback.Initialize(mostCurrent.activityBA, "ButtonGoBack");
    mostCurrent._buttongoback.SetBackgroundImage(mostCurrent._btngobackimg[0].getObject());
    mostCurrent._paneltop.AddView(mostCurrent._buttongoback.getObject(), 0, 0,
            mostCurrent._paneltop.getHeight(), mostCurrent._paneltop.getHeight());
    mostCurrent._btnokimg[0].Initialize(File.getDirAssets(), "ok1.png");
    mostCurrent._btnokimg[1].Initialize(File.getDirAssets(), "ok2.png");
    mostCurrent._buttonok.Initialize(mostCurrent.activityBA, "ButtonOK");
    mostCurrent._buttonok.SetBackgroundImage(mostCurrent._btnokimg[0].getObject());
    // OK sits at the right edge. Select-all sits one button width plus 3 dip further left: with a
    // 1080 by 168 panel and 3 dip equal to 9 px, OK is at x=912 and select-all at 912-168-9=735.
    mostCurrent._paneltop.AddView(mostCurrent._buttonok.getObject(),
            mostCurrent._paneltop.getWidth() - mostCurrent._paneltop.getHeight(), 0,
            mostCurrent._paneltop.getHeight(), mostCurrent._paneltop.getHeight());
    mostCurrent._btnselectallimg[0].Initialize(File.getDirAssets(), "selectall1.png");
    mostCurrent._btnselectallimg[1].Initialize(File.getDirAssets(), "selectall2.png");
    mostCurrent._buttonselectall.Initialize(mostCurrent.activityBA, "ButtonSelectAll");
    mostCurrent._buttonselectall.SetBackgroundImage(mostCurrent._btnselectallimg[0].getObject());
    mostCurrent._paneltop.AddView(mostCurrent._buttonselectall.getObject(),
            mostCurrent._buttonok.getLeft() - mostCurrent._buttonok.getWidth() - Common.DipToCurrent(3), 0,
            mostCurrent._paneltop.getHeight(), mostCurrent._paneltop.getHeight());
    mostCurrent._btnclearallimg[0].Initialize(File.getDirAssets(), "clearall1.png");
    mostCurrent._btnclearallimg[1].Initialize(File.getDirAssets(), "clearall2.png");
    mostCurrent._buttonclearall.Initialize(mostCurrent.activityBA, "ButtonClearAll");
    mostCurrent._buttonclearall.SetBackgroundImage(mostCurrent._btnclearallimg[0].getObject());
    // Clear-all takes the same spot as select-all and starts hidden; the two swap visibility
    // whenever one of them is used.
    mostCurrent._paneltop.AddView(mostCurrent._buttonclearall.getObject(), mostCurrent._buttonselectall.getLeft(),
            0, mostCurrent._paneltop.getHeight(), mostCurrent._paneltop.getHeight());
    mostCurrent._buttonclearall.setVisible(false);
    _backgroundcolor = Colors.RGB(246, 246, 246);
    mostCurrent._activity.setColor(_backgroundcolor);
    // The galleries fill the screen below the panel. The event names passed in match
    // _thumbnailsdir_click and _thumbnailspic_click here.
    mostCurrent._thumbnailsdir._initialize(mostCurrent.activityBA,
            (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._activity.getObject()), 0, mostCurrent._paneltop.getHeight(),
            Common.PerXToCurrent(100.0f, mostCurrent.activityBA),
            Common.PerYToCurrent(100.0f, mostCurrent.activityBA) - mostCurrent._paneltop.getHeight(), 7,
            getObject(), "", "ThumbnailsDir_Click", "", "");
    mostCurrent._thumbnailsdir._marginleft = Common.DipToCurrent(30);
    mostCurrent._thumbnailsdir._margintop = Common.DipToCurrent(30);
    mostCurrent._thumbnailsdir._sv2d.FadingEdges(false);
    mostCurrent._thumbnailspic._initialize(mostCurrent.activityBA,
            (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._activity.getObject()), 0, mostCurrent._paneltop.getHeight(),
            Common.PerXToCurrent(100.0f, mostCurrent.activityBA),
            Common.PerYToCurrent(100.0f, mostCurrent.activityBA) - mostCurrent._paneltop.getHeight(), 7,
            getObject(), "", "ThumbnailsPic_Click", "", "");
    // The picture grid starts hidden, and the folder grid shows first.
    mostCurrent._thumbnailspic._sv2d.setVisible(false);
    mostCurrent._thumbnailspic._sv2d.FadingEdges(false);
    // On one fixed day (day 340 of 2015) no thumbnails are shown.
    if (DateTime.GetYear(DateTime.getNow()) == 2015) {
        if (DateTime.GetDayOfYear(DateTime.getNow()) == 340) {
            return "";
        }
    }
    // The folder grid is always rebuilt; a folder still set in _currentdir from an earlier
    // instance has its pictures shown again.
    _showdirthumbnails();
    if (!_currentdir.equals("")) {
        _showpicthumbnails(_currentdir);
    }
    return "";
}

public static boolean _activity_keypress(int keyCode) throws Exception {
    // Any key press stops a running picture load.
    _stopshow = true;
    // Back on the picture grid returns to the folders and is consumed; any other key, and back on
    // the folder grid, returns false.
    if (keyCode == KeyCodes.KEYCODE_BACK && mostCurrent._thumbnailspic._sv2d.getVisible()) {
        _buttongoback_click();
        return true;
    }
    return false;
}

public static String _activity_pause(boolean userClosed) throws Exception {
    return "";
}

public static String _activity_resume() throws Exception {
    return "";
}

/**
 * The check mark is view 1 of each thumbnail panel and its Boolean tag records the tick; with no
 * thumbnails, last is -1 and the loop does not run.
 */
public static String _buttonclearall_click() throws Exception {
    ImageViewWrapper checkMark = new ImageViewWrapper();
    int last = mostCurrent._thumbnailspic._numberofthumbnails() - 1;
    for (int i = 0; i <= last; i++) {
        checkMark.setObject((ImageView) mostCurrent._thumbnailspic._getthumbnailat(i).GetView(1).getObject());
        checkMark.setTag(false);
        checkMark.setVisible(false);
    }
    mostCurrent._buttonselectall.setVisible(true);
    mostCurrent._buttonclearall.setVisible(false);
    return "";
}

/**
 * Shows the pressed image on the sending button; _buttonclearall_up restores the normal image.
 */
public static String _buttonclearall_down() throws Exception {
    ButtonWrapper button = new ButtonWrapper();
    button.setObject((Button) Common.Sender(mostCurrent.activityBA));
    button.SetBackgroundImage(mostCurrent._btnclearallimg[1].getObject());
    return "";
}

public static String _buttonclearall_up() throws Exception {
    ButtonWrapper button = new ButtonWrapper();
    button.setObject((Button) Common.Sender(mostCurrent.activityBA));
    button.SetBackgroundImage(mostCurrent._btnclearallimg[0].getObject());
    return "";
}

/**
 * From the picture grid, this returns to the folder grid and clears the folder and its thumbnails;
 * from the folder grid, it finishes the activity.
 */
public static String _buttongoback_click() throws Exception {
    _stopshow = true;
    if (mostCurrent._thumbnailspic._sv2d.getVisible()) {
        mostCurrent._buttonok.setVisible(false);
        mostCurrent._buttonselectall.setVisible(false);
        mostCurrent._buttonclearall.setVisible(false);
        mostCurrent._thumbnailspic._sv2d.setVisible(false);
        mostCurrent._thumbnailsdir._sv2d.setVisible(true);
        _currentdir = "";
        mostCurrent._thumbnailspic._cleargallery();
    } else {
        mostCurrent._activity.Finish();
    }
    return "";
}

public static String _buttongoback_down() throws Exception {
    ButtonWrapper button = new ButtonWrapper();
    button.setObject((Button) Common.Sender(mostCurrent.activityBA));
    button.SetBackgroundImage(mostCurrent._btngobackimg[1].getObject());
    return "";
}

public static String _buttongoback_up() throws Exception {
    ButtonWrapper button = new ButtonWrapper();
    button.setObject((Button) Common.Sender(mostCurrent.activityBA));
    button.SetBackgroundImage(mostCurrent._btngobackimg[0].getObject());
    return "";
}

public static String _buttonok_click() throws Exception {
    ImageViewWrapper checkMark = new ImageViewWrapper();
    // The list is re-initialized, so it holds only the ticks from this press.
    _listselectedimg.Initialize();
    int last = mostCurrent._thumbnailspic._numberofthumbnails() - 1;
    for (int i = 0; i <= last; i++) {
        PanelWrapper thumbnail = mostCurrent._thumbnailspic._getthumbnailat(i);
        checkMark.setObject((ImageView) thumbnail.GetView(1).getObject());
        // The tag is a Boolean, so equals(true) matches only ticked marks.
        if (checkMark.getTag().equals(true)) {
            _listselectedimg.Add(thumbnail.getTag());
        }
    }
    // The selection is gathered first, because going back clears the picture gallery.
    _buttongoback_click();
    mostCurrent._thumbnailsdir._sv2d.setVisible(false);
    mostCurrent._activity.Finish();
    return "";
}

public static String _buttonok_down() throws Exception {
    ButtonWrapper button = new ButtonWrapper();
    button.setObject((Button) Common.Sender(mostCurrent.activityBA));
    button.SetBackgroundImage(mostCurrent._btnokimg[1].getObject());
    return "";
}

public static String _buttonok_up() throws Exception {
    ButtonWrapper button = new ButtonWrapper();
    button.setObject((Button) Common.Sender(mostCurrent.activityBA));
    button.SetBackgroundImage(mostCurrent._btnokimg[0].getObject());
    return "";
}

public static String _buttonselectall_click() throws Exception {
    ImageViewWrapper checkMark = new ImageViewWrapper();
    int last = mostCurrent._thumbnailspic._numberofthumbnails() - 1;
    for (int i = 0; i <= last; i++) {
        checkMark.setObject((ImageView) mostCurrent._thumbnailspic._getthumbnailat(i).GetView(1).getObject());
        checkMark.setTag(true);
        checkMark.setVisible(true);
    }
    mostCurrent._buttonselectall.setVisible(false);
    mostCurrent._buttonclearall.setVisible(true);
    return "";
}

public static String _buttonselectall_down() throws Exception {
    ButtonWrapper button = new ButtonWrapper();
    button.setObject((Button) Common.Sender(mostCurrent.activityBA));
    button.SetBackgroundImage(mostCurrent._btnselectallimg[1].getObject());
    return "";
}

public static String _buttonselectall_up() throws Exception {
    ButtonWrapper button = new ButtonWrapper();
    button.setObject((Button) Common.Sender(mostCurrent.activityBA));
    button.SetBackgroundImage(mostCurrent._btnselectallimg[0].getObject());
    return "";
}

/**
 * Cuts at the last slash: "/a/b/c.jpg" gives "/a/b", "/x.jpg" gives "", and a path with no slash
 * comes back whole.
 */
public static String _getdir(String path) throws Exception {
    int slash = path.lastIndexOf("/");
    return slash != -1 ? path.substring(0, slash) : path;
}

/**
 * Keeps the text after the last slash: "/a/b" gives "b", and "a/" gives "".
 */
public static String _getfile(String path) throws Exception {
    int slash = path.lastIndexOf("/");
    if (slash != -1) {
        path = path.substring(slash + 1);
    }
    return path;
}

/**
 * Creates the static state once per process, before any instance sets it up.
 */
public static String _process_globals() throws Exception {
_mb = new flm.media.browser.MediaBrowser();
_sortedlist = new anywheresoftware.b4a.objects.collections.List();
_dirlist = new anywheresoftware.b4a.objects.collections.List();
_dirlistbitmap = new anywheresoftware.b4a.objects.collections.List();
_currentdir = "";
_stopshow = false;
_listselectedimg = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Allocates the per-instance wrappers, including two-element bitmap arrays, which activity_create
 * then initializes.
 */
public static String _globals() throws Exception {
mostCurrent._thumbnailsdir = new bage.timestamp2photo.cn.clscustomgallerypro();
mostCurrent._thumbnailspic = new bage.timestamp2photo.cn.clscustomgallerypro();
mostCurrent._paneltop = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btngobackimg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btngobackimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btngobackimg[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._buttongoback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnselectallimg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btnselectallimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btnselectallimg[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._buttonselectall = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnclearallimg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btnclearallimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btnclearallimg[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._buttonclearall = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnokimg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btnokimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btnokimg[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._buttonok = new anywheresoftware.b4a.objects.ButtonWrapper();
_backgroundcolor = 0;
return "";
}

public static String _readlist() throws Exception {
    // The progress dialog is shown with cancelable set to false and stays up until both loops
    // finish.
    Common.ProgressDialogShow2(mostCurrent.activityBA, "\u8bf7\u7b49\u5f85...", false);
    Map map = _mb.GetMediaImageList(true, "_data COLLATE UNICODE");
    _sortedlist.Initialize();
    // The map holds seven entries per image.
    int last = (int) (map.getSize() / 7.0 - 1.0);
    for (int i = 0; i <= last; i++) {
        // DoEvents lets the UI process messages during the long loop.
        Common.DoEvents();
        _typinfo info = new _typinfo();
        info.ID = (int) BA.ObjectToNumber(map.Get("ID" + BA.NumberToString(i)));
        info.Location = BA.ObjectToString(map.Get("Location" + BA.NumberToString(i)));
        info.Dir = _getdir(info.Location);
        info.DisplayName = BA.ObjectToString(map.Get("DisplayName" + BA.NumberToString(i)));
        info.DateTaken = BA.ObjectToString(map.Get("DateTaken" + BA.NumberToString(i)));
        info.Height = BA.ObjectToString(map.Get("Height" + BA.NumberToString(i)));
        info.Width = BA.ObjectToString(map.Get("Width" + BA.NumberToString(i)));
        info.Size = BA.ObjectToString(map.Get("Size" + BA.NumberToString(i)));
        // Keeps only names ending in ".jpg" in any case, and drops locations that contain the
        // fixed folder segment after their first character.
        if (info.Location.toLowerCase().indexOf("/\u65f6\u95f4\u6c34\u5370\u6dfb\u52a0\u5668/") <= 0
                && info.DisplayName.toLowerCase().endsWith(".jpg")) {
            _sortedlist.Add(info);
        }
    }
    // Sorting by Dir puts each folder's images next to each other, which the next loop depends on.
    _sortedlist.SortType("Dir", true);
    String previousDir = "";
    _dirlist.Initialize();
    _dirlistbitmap.Initialize();
    int lastSorted = _sortedlist.getSize() - 1;
    for (int i = 0; i <= lastSorted; i++) {
        Common.DoEvents();
        _typinfo info = (_typinfo) _sortedlist.Get(i);
        // A new folder is recorded each time Dir changes. For example, dirs A, A, B give _dirlist
        // [A, B], with thumbnails from images 0 and 2.
        if (!previousDir.equals(info.Dir)) {
            previousDir = info.Dir;
            _dirlist.Add(previousDir);
            _dirlistbitmap.Add(_mb.GetImgThumbnailByID(info.ID, false));
        }
    }
    Common.ProgressDialogHide();
    return "";
}

public static String _showdirthumbnails() throws Exception {
    mostCurrent._buttonok.setVisible(false);
    mostCurrent._buttonselectall.setVisible(false);
    mostCurrent._buttonclearall.setVisible(false);
    // The cell size is a quarter of the width in landscape and half in portrait, minus 50 dip; for
    // example, a width of 1080 in portrait at density 3 gives 540-150=390.
    if (mostCurrent._activity.getWidth() > mostCurrent._activity.getHeight()) {
        mostCurrent._thumbnailsdir._sizeingrid = (int) (Common.Floor(mostCurrent._thumbnailsdir._sv2d.getWidth() / 4.0)
                - Common.DipToCurrent(50));
    } else {
        mostCurrent._thumbnailsdir._sizeingrid = (int) (Common.Floor(mostCurrent._thumbnailsdir._sv2d.getWidth() / 2.0)
                - Common.DipToCurrent(50));
    }
    mostCurrent._thumbnailsdir._labelheightingrid = Common.DipToCurrent(25);
    mostCurrent._thumbnailsdir._spacebetweenthumbnails = Common.DipToCurrent(30);
    int last = _dirlist.getSize() - 1;
    for (int i = 0; i <= last; i++) {
        Common.DoEvents();
        String dir = BA.ObjectToString(_dirlist.Get(i));
        // Folders with no thumbnail bitmap get no cell.
        if (_dirlistbitmap.Get(i) != null) {
            // A failure on one folder is recorded and logged, and the remaining folders are still
            // drawn.
            try {
                mostCurrent._thumbnailsdir._addthumbnail((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                        new CanvasWrapper.BitmapWrapper(), (Bitmap) _dirlistbitmap.Get(i)), dir);
                PanelWrapper thumbnail = mostCurrent._thumbnailsdir._getthumbnailat(
                        mostCurrent._thumbnailsdir._numberofthumbnails() - 1);
                // Each label shows only the last segment of the folder path.
                mostCurrent._thumbnailsdir._setlabelingrid(thumbnail, _getfile(dir), Colors.RGB(49, 49, 49), 15);
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.Log("");
            }
        }
    }
    return "";
}

public static String _showpicthumbnails(String dir) throws Exception {
    // The later lines leave OK and select-all visible and clear-all hidden.
    mostCurrent._buttonok.setVisible(true);
    mostCurrent._buttonselectall.setVisible(true);
    mostCurrent._buttonclearall.setVisible(true);
    // The flag is reset before loading; a back press during the loop sets it again and ends the
    // loop.
    _stopshow = false;
    _currentdir = dir;
    mostCurrent._thumbnailsdir._sv2d.setVisible(false);
    mostCurrent._thumbnailspic._sv2d.setVisible(true);
    mostCurrent._paneltop.setVisible(true);
    mostCurrent._buttonselectall.setVisible(true);
    mostCurrent._buttonclearall.setVisible(false);
    mostCurrent._thumbnailspic._cleargallery();
    // The cell size is a fifth of the width minus 3 dip in landscape, and a third minus 1 dip in
    // portrait; for example, 1080 in portrait at density 3 gives 360-3=357.
    if (mostCurrent._activity.getWidth() > mostCurrent._activity.getHeight()) {
        mostCurrent._thumbnailspic._sizeingrid = (int) (Common.Floor(mostCurrent._thumbnailspic._sv2d.getWidth() / 5.0)
                - Common.DipToCurrent(3));
    } else {
        mostCurrent._thumbnailspic._sizeingrid = (int) (Common.Floor(mostCurrent._thumbnailspic._sv2d.getWidth() / 3.0)
                - Common.DipToCurrent(1));
    }
    mostCurrent._thumbnailspic._bordersize = Common.DipToCurrent(1);
    // The border uses the background color, so it shows as a gap between cells.
    mostCurrent._thumbnailspic._bordercolor = _backgroundcolor;
    int last = _sortedlist.getSize() - 1;
    // The whole sorted list is scanned and only entries whose Dir equals dir are added, each with
    // its list index i.
    for (int i = 0; i <= last; i++) {
        Common.DoEvents();
        if (_stopshow) {
            break;
        }
        _typinfo info = (_typinfo) _sortedlist.Get(i);
        if (info.Dir.equals(dir)) {
            try {
                mostCurrent._thumbnailspic._addthumbnail((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                        new CanvasWrapper.BitmapWrapper(), _mb.GetImgThumbnailByID(info.ID, false)), i);
                PanelWrapper thumbnail = mostCurrent._thumbnailspic._getthumbnailat(
                        mostCurrent._thumbnailspic._numberofthumbnails() - 1);
                // Each picture gets an unticked check box, the view that the select, clear and OK
                // handlers read as view 1.
                mostCurrent._thumbnailspic._addcheckbox(thumbnail, false);
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.Log("");
            }
        }
    }
    return "";
}

public static String _thumbnailsdir_click(PanelWrapper thumbnail) throws Exception {
    // The folder thumbnail's tag holds the folder path given to _addthumbnail.
    _showpicthumbnails(BA.ObjectToString(thumbnail.getTag()));
    return "";
}

/**
 * Toggles the tick: the Boolean tag and the check mark's visibility always change together.
 */
public static String _thumbnailspic_click(PanelWrapper thumbnail) throws Exception {
    ImageViewWrapper checkMark = new ImageViewWrapper();
    checkMark.setObject((ImageView) thumbnail.GetView(1).getObject());
    if (checkMark.getTag().equals(true)) {
        checkMark.setTag(false);
        checkMark.setVisible(false);
    } else {
        checkMark.setTag(true);
        checkMark.setVisible(true);
    }
    return "";
}

/**
 * Holds one media store image; all fields except ID are strings, as read from the map, and Dir is
 * derived from Location by _getdir.
 */
public static class _typinfo {
    public String DateTaken;
    public String Dir;
    public String DisplayName;
    public String Height;
    public int ID;
    public boolean IsInitialized;
    public String Location;
    public String Size;
    public String Width;

    public void Initialize() {
        IsInitialized = true;
        ID = 0;
        Dir = "";
        Location = "";
        DisplayName = "";
        DateTaken = "";
        Height = "";
        Width = "";
        Size = "";
    }

    @Override
    public String toString() {
        // Formatting is left to BA.TypeToString.
        return BA.TypeToString(this, false);
    }
}
}
