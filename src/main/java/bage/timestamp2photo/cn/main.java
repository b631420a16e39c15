/*
 * Runs the main screen of a photo time-stamping app. Photos chosen in activitygallery become rows
 * of a custom list, which the user can reorder by dragging or prune in an edit mode. A slide-in
 * settings panel chooses the position, date format, colour and note, and each photo is then
 * redrawn with its capture time and saved as a new JPEG. The Android lifecycle methods raise
 * events named activity_create, activity_resume, activity_keypress and so on. The static
 * underscore methods reach the live views only through mostCurrent. Flags and computed sizes sit
 * in static fields, while view wrappers sit in instance fields rebuilt by _globals for each new
 * instance.
 */
package bage.timestamp2photo.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps at most one live instance in mostCurrent. Startup runs in a fixed order: onCreate, then a
 * polled wait until the root layout has a size, then afterFirstLayout. Only after that are the
 * globals and activity_create run.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Every static handler below dereferences
	 * it without a null check, so they assume the activity is in the foreground.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate and set to true by WaitForLayout once the layout has a
	 * width. Any further WaitForLayout runs then return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised. It decides
	 * whether onCreate builds processBA, and it is passed to activity_create as the first-time
	 * flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so each module's _process_globals runs once per process,
     * even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process in onCreate while isFirst is true. Later instances reuse it, and the
	 * static handlers use it for events, hooks and last-exception storage.
	 */
	public static BA processBA;
	/**
	 * Null until afterFirstLayout runs for this instance. onResume tests it to tell a fully
	 * created instance from one still waiting for its first layout.
	 */
	BA activityBA;
    /**
     * Also created only in afterFirstLayout. onPause returns early while it is null, so a
     * half-created instance never raises activity_pause.
     */
    ActivityWrapper _activity;
    @Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily on the first item. While no item has been added it stays
		// null, and onCreateOptionsMenu then returns false so no menu is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it is still alive and is not the new instance, so only one instance stays around. The
     * weak reference does not keep the old one reachable.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first creation in the process builds processBA and records the display density
		// with BALayout. Later creations skip this and instead finish any leftover previous
		// instance.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "bage.timestamp2photo.cn", "bage.timestamp2photo.cn.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
				previous.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, which is why this call comes
		// ahead of installing the BALayout.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        // Clears the weak link to the previous instance's activityBA. afterFirstLayout stores this
        // instance's link once it exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The wait-for-layout runnable is also handed to the starter helper. The 5 ms delayed post
        // is made here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}

    /**
     * Other modules pass this Class to StartActivity, in the same way _btnpreview_click passes
     * activityviewimage.getObject().
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Null means "not looked up yet". Each flag is looked up once per instance on the first key
     * event and then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above a back press is consumed at once and the handler runs from a
            // later message, after onKeyDown has returned. Other keys, and back on older versions,
            // run the handler inline.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Inline path: the key counts as handled only if runDirectly returns true.
                // Otherwise super.onKeyDown gets it.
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
		 * Interprets the activity_keypress result. Null or true consumes the key. False with the
		 * back key finishes this activity; false with any other key returns false. For example,
		 * _activity_keypress returns False when exit is confirmed, so back then closes main.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Unboxing res is only reached when it is non-null, because the null test is on the
			// left of the or.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				main.this.finish();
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
            // Same rule as key-down: a null or true result from activity_keyup consumes the
            // release, and anything else falls through to super.onKeyUp.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that first
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout has not run yet. No pause event or state change
        // is made for such an instance.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The userClosed argument is isFinishing(). It is true when the activity is closing, for
        // example after back, and false when it is only being covered or stopped.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending WaitForLayout and ResumeMessage runnables of this
        // instance do nothing.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish it
        // if it survives.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Any destroyed instance clears the remembered previous one, whether or not it was the
		// instance stored there.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline. ResumeMessage checks again
        	// that this instance is still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference so a queued message does not keep a destroyed activity alive. It
     * does nothing if the activity paused, or another instance became current, before it ran.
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
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// processBA sees the full result, including data. The hook afterwards only receives the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event with no arguments. It runs for every new instance, so instance
     * fields are rebuilt each time the activity is recreated.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Unlike the key handlers, the sub lookup is repeated on every focus change rather than
       // cached.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited for its layout. The stale
        // one then stops here without building anything.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "bage.timestamp2photo.cn", "bage.timestamp2photo.cn.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bage.timestamp2photo.cn.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before activity globals, and both run before activity_create.
        // _activity_create calls Initialize on wrappers that _globals creates, for example the
        // _btnremoveimg array entries.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so the first handler call in the process sees true.
		isFirst = false;
		// activity_create may start another activity, which pauses this one and clears
		// mostCurrent. In that case no resume is raised here; onResume posts one later, because
		// activityBA is set by then.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu by reflection so onCreateOptionsMenu runs again and sees
        // items added during activity_create. Any failure is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists. Any exception, for example when
            // getActionBar returns null, is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
        } catch (Exception e) {
			e.printStackTrace();
		}
            // A hook returning true takes over the whole menu, and the collected items are not
            // added.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
				return true;
			if (menuItems == null)
				return false;
			for (B4AMenuItem bmi : menuItems) {
				MenuItem mi = menu.add(bmi.title);
				if (bmi.drawable != null)
					mi.setIcon(bmi.drawable);
                if (android.os.Build.VERSION.SDK_INT >= 11) { 
					try {
                        if (bmi.addToBar) {
							MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Each item gets its own listener carrying the lowercased event name, so a tap
				// raises that name plus _click.
				mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
			}
			
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home id is handled only here, and only as an event. Every other id goes to the default
    // handling.
    if (item.getItemId() == android.R.id.home) {
		processBA.raiseEvent(null, "activity_actionbarhomeclick");
		return true;
	}
    else
		return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender. The listener always reports the click
			// as handled.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then runs afterFirstLayout
	 * once. The static afterFirstLayout flag stops duplicate runnables. A null mostCurrent,
	 * meaning the activity paused first, ends the polling without a reschedule.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
			}
			else {
				// Pins the root layout params to the measured pixel size before any view is
				// created, so later layout code works from fixed numbers.
				mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
				mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	/**
	 * Runs _process_globals of main, activitygallery, activityviewimage and starter once per
	 * process, in that order. A checked exception from any of them is rethrown as a
	 * RuntimeException.
	 */
	public static void initializeProcessGlobals() {
         if (processGlobalsRun == false) {
			 processGlobalsRun = true;
			 try {
				_process_globals();
		activitygallery._process_globals();
		activityviewimage._process_globals();
		starter._process_globals();
		
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set when the gallery is opened and consumed by the next _activity_resume, which then loads the
 * selected photos once.
 */
public static boolean _returnfromotheractivity = false;
/**
 * Directory and file name of the image to show. They are set right before activityviewimage is
 * started.
 */
public static String _imagepath2show = "";
public static String _imagename2show = "";
public static String _admobid = "";
public customlistviewex _imglistview1 = null;
/**
 * Item height, thumbnail size and button size in pixels. They are derived from the screen height
 * in _activity_create and read by _createlistitem and the drag code.
 */
public static int _listitemheight = 0;
public static int _imgsize = 0;
public static int _btnsize = 0;
public static String _outputfolder = "";
public static String _outputfilename = "";
/**
 * Each two-element bitmap array holds the normal image at index 0 and the pressed image at index
 * 1. The matching _down and _up handlers swap between them.
 */
public CanvasWrapper.BitmapWrapper[] _btnremoveimg = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltop = null;
public CanvasWrapper.BitmapWrapper[] _btnaddimg = null;
public CanvasWrapper.BitmapWrapper[] _btnsaveimg = null;
public CanvasWrapper.BitmapWrapper[] _btnclearimg = null;
public CanvasWrapper.BitmapWrapper[] _btneditimg = null;
public CanvasWrapper.BitmapWrapper[] _btnokimg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonaddimg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonsave = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonclear = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonedit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonok = null;
/**
 * List positions of the dragged row and of its drop point. The first is set on btnMoveItem_Down,
 * the second in _gesturestouch on release.
 */
public static int _indexsource = 0;
public static int _indextarget = 0;
public CanvasWrapper.BitmapWrapper _btnmoveimg = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgdrag = null;
/**
 * True from a move-button press until the drop or a plain click. While it is true, _gesturestouch
 * moves the floating snapshot.
 */
public static boolean _dragstart = false;
/**
 * Drag geometry in pixels: snapshot start and end tops, clamp limits, auto-scroll zones, scroll
 * step and scroll offsets, all combined on drop into a row distance.
 */
public static int _imgdragstartpostion = 0;
public static int _imgdragendpostion = 0;
public static int _imgdraglength = 0;
public static int _dragmaxtop = 0;
public static int _dragmaxbottom = 0;
public static int _scrollscopetop = 0;
public static int _scrollscopebottom = 0;
public static int _scrollspeed = 0;
public static int _scrollstartposition = 0;
public static int _scrollendposition = 0;
public static int _scrolllength = 0;
public static int _dragelength = 0;
public anywheresoftware.b4a.agraham.gestures.Gestures _g = null;
/**
 * Maps each active pointer id to a point record. It is filled on down events and emptied on up
 * events in _gesturestouch.
 */
public anywheresoftware.b4a.objects.collections.Map _touchmap = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelsetting = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelsettingtop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonsettingback = null;
public CanvasWrapper.BitmapWrapper[] _btnbackimg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpreview = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelsettingtitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinnerposition = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinnerdateformat = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelcolor = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittextnote = null;
/**
 * Watermark style. _fontcolor comes from the colour dialog, while _fontsize and _fontspace are
 * recomputed for every image drawn.
 */
public static int _fontcolor = 0;
public static int _fontsize = 0;
public static float _fontspace = 0f;
public anywheresoftware.b4a.objects.LabelWrapper _lblprogress = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprogress = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprogressbkg = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _prgprogress = null;
public bage.timestamp2photo.cn.activitygallery _activitygallery = null;
public bage.timestamp2photo.cn.activityviewimage _activityviewimage = null;
public bage.timestamp2photo.cn.starter _starter = null;
/**
 * Returns true if any of the three activities has a current instance. Each mostCurrent is null
 * while its activity is paused.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (bage.timestamp2photo.cn.main.mostCurrent != null);
vis = vis | (bage.timestamp2photo.cn.activitygallery.mostCurrent != null);
vis = vis | (bage.timestamp2photo.cn.activityviewimage.mostCurrent != null);
return vis;}

/**
 * Builds the whole screen. Button images come from assets, and the settings panel, progress
 * overlay, ad banner and drag snapshot are added on top. Drag limits are derived from the list
 * geometry. It must run after _globals, because every wrapper it initializes is created there.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _progressbkgdraw = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _progressdraw = null;
int _adheight = 0;
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._btnremoveimg[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"remove1.png");
mostCurrent._btnremoveimg[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"remove2.png");
mostCurrent._btnaddimg[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"add1.png");
mostCurrent._btnaddimg[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"add2.png");
mostCurrent._btnsaveimg[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"save1.png");
mostCurrent._btnsaveimg[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"save2.png");
mostCurrent._btnclearimg[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"clear1.png");
mostCurrent._btnclearimg[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"clear2.png");
mostCurrent._btneditimg[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"edit1.png");
mostCurrent._btneditimg[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"edit2.png");
mostCurrent._btnokimg[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ok1.png");
mostCurrent._btnokimg[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ok2.png");
mostCurrent._buttonaddimg.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnaddimg[(int) (0)].getObject()));
mostCurrent._buttonsave.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnsaveimg[(int) (0)].getObject()));
mostCurrent._buttonclear.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnclearimg[(int) (0)].getObject()));
mostCurrent._buttonedit.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btneditimg[(int) (0)].getObject()));
mostCurrent._buttonok.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnokimg[(int) (0)].getObject()));
// list item height is a seventh of the activity height
_listitemheight = (int) (mostCurrent._activity.getHeight()/(double)7);
// For example, with a 1400 px high activity the item height is 200. At density 2, DipToCurrent(4)
// is 8, so the thumbnail is 192 and the button 96. Each division is truncated to an int.
_imgsize = (int) (_listitemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_btnsize = (int) (_imgsize/(double)2);
// The PanelNothing event name routes taps on the panel background to _panelnothing_click.
mostCurrent._panelsetting.Initialize(mostCurrent.activityBA,"PanelNothing");
mostCurrent._panelsetting.LoadLayout("setting",mostCurrent.activityBA);
mostCurrent._btnbackimg[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"goback1.png");
mostCurrent._btnbackimg[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"goback2.png");
mostCurrent._buttonsettingback.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnbackimg[(int) (0)].getObject()));
mostCurrent._label1.setText("位置:");
mostCurrent._label2.setText("格式:");
mostCurrent._label3.setText("颜色:");
mostCurrent._label4.setText("自定义文字:");
mostCurrent._edittextnote.setHint("(地点, 备注, 等等.)");
mostCurrent._btnpreview.setText("预览水印效果");
mostCurrent._btnsave.setText("添加时间水印");
mostCurrent._labelsettingtitle.setText("时间水印设置");
mostCurrent._spinnerposition.Add("右下角");
mostCurrent._spinnerposition.Add("左下角");
mostCurrent._spinnerposition.Add("右上角");
mostCurrent._spinnerposition.Add("左上角");
// The add order fixes the indexes read by the position switch in _addstamp and _btnpreview_click:
// 0 draws right-aligned at the bottom, 1 left at the bottom, 2 right at the top, 3 left at the
// top.
mostCurrent._spinnerposition.setSelectedIndex((int) (0));
// Index i here matches case i of the date-format switch. Even indexes use a pattern with time and
// odd ones the same pattern without it, so reordering entries changes which pattern is applied.
mostCurrent._spinnerdateformat.Add("2016-01-31 14:32:15");
mostCurrent._spinnerdateformat.Add("2016-01-31");
mostCurrent._spinnerdateformat.Add("01/31/2016 14:32:15");
mostCurrent._spinnerdateformat.Add("01/31/2016");
mostCurrent._spinnerdateformat.Add("31/01/2016 14:32:15");
mostCurrent._spinnerdateformat.Add("31/01/2016");
mostCurrent._spinnerdateformat.Add("Jan/31/2016 14:32:15");
mostCurrent._spinnerdateformat.Add("Jan/31/2016");
mostCurrent._spinnerdateformat.Add("31/Jan/2016 14:32:15");
mostCurrent._spinnerdateformat.Add("31/Jan/2016");
mostCurrent._spinnerdateformat.setSelectedIndex((int) (0));
// White is the starting watermark colour until the colour dialog changes it.
_fontcolor = Colors.White;
// Full-screen settings panel, added and brought to front but hidden. _buttonsave_click later shows
// it and slides it in.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._panelsetting.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panelsetting.BringToFront();
mostCurrent._panelsetting.setVisible(anywheresoftware.b4a.keywords.Common.False);
// semi-transparent background behind the progress dialog
_progressbkgdraw = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Black with alpha 150 out of 255 dims the screen behind the progress card. The card itself is
// white with a corner radius of 5.
_progressbkgdraw.Initialize(Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)),(int) (0));
mostCurrent._pnlprogressbkg.Initialize(mostCurrent.activityBA,"PanelNothing");
mostCurrent._pnlprogressbkg.setBackground(_progressbkgdraw.getObject());
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlprogressbkg.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_progressdraw = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_progressdraw.Initialize(Colors.RGB((int) (255),(int) (255),(int) (255)),(int) (5));
mostCurrent._pnlprogress.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnlprogress.setBackground(_progressdraw.getObject());
// The card keeps 30 dip side margins, is 130 dip high and is centred vertically. For example, at
// 1400 px high and density 2 its top is (1400 − 260) / 2 = 570.
mostCurrent._pnlprogressbkg.AddView((android.view.View)(mostCurrent._pnlprogress.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)))/(double)2),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
mostCurrent._lblprogress.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblprogress.setText("请等待...");
mostCurrent._lblprogress.setTextSize((float) (14));
mostCurrent._lblprogress.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._pnlprogress.AddView((android.view.View)(mostCurrent._lblprogress.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) (mostCurrent._pnlprogress.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._prgprogress.Initialize(mostCurrent.activityBA,"");
mostCurrent._prgprogress.setProgress((int) (0));
// The progress bar sits 10 dip below the label and is 20 dip narrower on each side.
mostCurrent._pnlprogress.AddView((android.view.View)(mostCurrent._prgprogress.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),(int) (mostCurrent._lblprogress.getTop()+mostCurrent._lblprogress.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (mostCurrent._pnlprogress.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._pnlprogressbkg.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The banner is added last and its pixel height is returned, so the list and the settings buttons
// can be moved up by that amount.
_adheight = _addadmob();
// leave room for the ad banner at the bottom
mostCurrent._imglistview1._asview().setHeight(mostCurrent._imglistview1._asview().getHeight()-(int) (_adheight));
// btnsave sits 10 dip above the banner and btnpreview 10 dip above btnsave, both inside the
// settings panel.
mostCurrent._btnsave.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._btnsave.getHeight()-(_adheight)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._btnpreview.setTop((int) (mostCurrent._btnsave.getTop()-mostCurrent._btnpreview.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._activity.setColor(Colors.White);
mostCurrent._btnmoveimg.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"move.png");
mostCurrent._imgdrag.Initialize(mostCurrent.activityBA,"ImgDrag");
// The drag snapshot is full width and one item high. It stays hidden until the first move of a
// drag.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._imgdrag.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_listitemheight);
mostCurrent._imgdrag.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Touches on the list view go to _gesturestouch, which drives both the multi-touch map and the row
// dragging.
mostCurrent._g.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(mostCurrent._imglistview1._asview().getObject()),"GesturesTouch");
mostCurrent._touchmap.Initialize();
// Drag and auto-scroll limits sit half an item outside the list edges and a further quarter item
// inward. For example, with the list top at 150 and item height 200: dragmaxtop 50, scrollscopetop
// 100, scroll speed 40.
_dragmaxtop = (int) (mostCurrent._imglistview1._asview().getTop()-_listitemheight/(double)2);
_dragmaxbottom = (int) (mostCurrent._imglistview1._asview().getTop()+mostCurrent._imglistview1._asview().getHeight()-_listitemheight/(double)2);
_scrollscopetop = (int) (_dragmaxtop+_listitemheight/(double)4);
_scrollscopebottom = (int) (_dragmaxbottom-_listitemheight/(double)4);
_scrollspeed = (int) (_listitemheight/(double)5);
// Brought to front so the snapshot floats above the list and the panels added earlier.
mostCurrent._imgdrag.BringToFront();
return "";
}
/**
 * Back key priority: close the settings panel if it is fully shown, else leave edit mode if the OK
 * button is visible, else ask whether to quit. Returning False lets the key through, which for
 * back finishes main. True consumes it.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// The left == 0 test matters because _buttonsettingback_click only slides the panel off-screen.
// The panel stays visible at left = 100%x, and back must then fall through to the next case.
if (mostCurrent._panelsetting.getVisible()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._panelsetting.getLeft()==0) {
_buttonsettingback_click();
 }else 
{
if (mostCurrent._buttonok.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_buttonok_click();
 }else {
// Msgbox2 waits for the answer. Positive maps to case 0 and returns False, so the activity
// finishes. Negative, or any other response, returns True and stays.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Msgbox2("是否退出？","退出应用","确定","","取消",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0: {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 break; }
case 1: {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 break; }
default: {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 break; }
}
;
 }};
 }else {
// Keys other than back return False, so they get the default handling.
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * The banner is paused and resumed with the activity only once _addadmob has initialized it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._adview1.IsInitialized()) { 
mostCurrent._adview1.Pause();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// The flag is cleared before _showresult runs, so the selection is loaded only once per gallery
// visit.
if (_returnfromotheractivity) { 
_returnfromotheractivity = anywheresoftware.b4a.keywords.Common.False;
_showresult();
 };
if (mostCurrent._adview1.IsInitialized()) { 
mostCurrent._adview1.Resume();
 };
return "";
}
/**
 * Picks the largest standard banner that fits the screen width in dip and centres it at the
 * bottom. It returns the banner height in pixels, or 0 plus that height.
 */
public static int  _addadmob() throws Exception{
int _ad_width = 0;
int _ad_height = 0;
// Converts the screen width back to dip. For example, 1080 px at density 3 is 360 dip, which is
// under 468, so the 320×50 size is used: 960×150 px.
int _width = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)anywheresoftware.b4a.keywords.Common.Density);
if (_width<468) { 
_ad_width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320));
_ad_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }else if(_width<728) { 
_ad_width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (468));
_ad_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
 }else {
_ad_width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (728));
_ad_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
mostCurrent._adview1.Initialize(mostCurrent.activityBA,"Ad",_admobid);
// Horizontally centred, with its bottom edge on the bottom of the screen.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview1.getObject()),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_ad_width)/(double)2),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_ad_height-0/(double)2),_ad_width,_ad_height);
mostCurrent._adview1.LoadAd();
if (true) return (int) (0+_ad_height);
return 0;
}
/**
 * For each list row in order, reads the photo's directory, name and capture time from the row's
 * labels. It redraws the photo with the formatted time and the note, and writes it as a JPEG of
 * the same name into the output folder. It then restores the photo's EXIF data, asks the media
 * scanner to index the file and advances the progress bar. With an empty list the loop does not
 * run and the overlay is shown and hidden again.
 */
public static String  _addstamp() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _objdrawpaint = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _source = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _finalbitmap = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exifutils1 = null;
long _objdrawdate = 0L;
String _textobjdrawdate = "";
int _timeonly = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dest = null;
float _l1fontwidth = 0f;
float _l1fontheight = 0f;
int _listsize = 0;
int _i = 0;
// The output folder is created here if missing, before any file is copied into it.
_setoutputdir();
_listsize = mostCurrent._imglistview1._getsize();
mostCurrent._prgprogress.setProgress((int) (0));
mostCurrent._pnlprogressbkg.setVisible(anywheresoftware.b4a.keywords.Common.True);
{
final int step100 = 1;
final int limit100 = (int) (_listsize-1);
_i = (int) (0) ;
for (;_i <= limit100 ;_i = _i + step100 ) {
// DoEvents on each pass lets the progress overlay redraw while the loop runs on the UI thread.
anywheresoftware.b4a.keywords.Common.DoEvents();
_objdrawpaint = new anywheresoftware.b4a.objects.PanelWrapper();
_objdrawpaint = mostCurrent._imglistview1._getpanel(_i);
// views 1, 2 and 3 of a list item hold the file name, directory and date taken
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
// From here the _label1 to _label3 fields wrap labels inside the current row rather than the
// settings-panel labels loaded from the setting layout.
mostCurrent._label1.setObject((android.widget.TextView)(_objdrawpaint.GetView((int) (1)).getObject()));
mostCurrent._label2.setObject((android.widget.TextView)(_objdrawpaint.GetView((int) (2)).getObject()));
mostCurrent._label3.setObject((android.widget.TextView)(_objdrawpaint.GetView((int) (3)).getObject()));
_source = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_source.Initialize(mostCurrent._label2.getText(),mostCurrent._label1.getText());
_finalbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// A mutable bitmap of the source's size, so the stamped output keeps the original pixel
// dimensions.
_finalbitmap.InitializeMutable(_source.getWidth(),_source.getHeight());
// copy the original to read its exif data, then delete the copy; the data is written back after saving
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._label2.getText(),mostCurrent._label1.getText(),_outputfolder,mostCurrent._label1.getText());
_exifutils1 = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
_exifutils1.Initialize(_outputfolder,mostCurrent._label1.getText());
anywheresoftware.b4a.keywords.Common.File.Delete(_outputfolder,mostCurrent._label1.getText());
// The row's time label holds the format written by _getexifdatetime. DateTime's format is
// process-wide, so it is set right before parsing.
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_objdrawdate = anywheresoftware.b4a.keywords.DateTime.DateParse(mostCurrent._label3.getText());
_timeonly = (int) (0);
// Index i of the date-format spinner selects a display pattern. Even indexes include the time and
// set _timeonly to 1. An unmatched index keeps the parse pattern.
switch (BA.switchObjectToInt(mostCurrent._spinnerdateformat.getSelectedIndex(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9))) {
case 0: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 1: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd");
_timeonly = (int) (0);
 break; }
case 2: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("MM/dd/yyyy HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 3: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("MM/dd/yyyy");
_timeonly = (int) (0);
 break; }
case 4: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 5: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MM/yyyy");
_timeonly = (int) (0);
 break; }
case 6: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("MMM/dd/yyyy HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 7: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("MMM/dd/yyyy");
_timeonly = (int) (0);
 break; }
case 8: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MMM/yyyy HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 9: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MMM/yyyy");
_timeonly = (int) (0);
 break; }
default: {
_timeonly = (int) (0);
 break; }
}
;
// The same instant is rendered with the chosen pattern, for example day/month/year without the
// time for index 5.
_textobjdrawdate = anywheresoftware.b4a.keywords.DateTime.Date(_objdrawdate);
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_dest = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_dest.Initialize((int) (0),(int) (0),_source.getWidth(),_source.getHeight());
_canvas.Initialize2((android.graphics.Bitmap)(_finalbitmap.getObject()));
// Using one rectangle as both source and destination copies the photo 1:1 onto the new bitmap.
_canvas.DrawBitmap((android.graphics.Bitmap)(_source.getObject()),(android.graphics.Rect)(_dest.getObject()),(android.graphics.Rect)(_dest.getObject()));
// Base sizes before scaling. At density 2 the font starts at 50, and fontspace at
// DipToCurrent(50)/2 = 100/2 = 50.
_fontsize = (int) (100/(double)anywheresoftware.b4a.keywords.Common.Density);
_fontspace = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))/(double)anywheresoftware.b4a.keywords.Common.Density);
// scale the font so that the date text fills a fixed share of the image width
_l1fontwidth = (float) (_canvas.MeasureStringWidth(_textobjdrawdate,TypefaceWrapper.DEFAULT_BOLD,_fontsize));
if (_timeonly==1) { 
// A date with time fills half the photo width, a date without time a quarter, as in the preview.
// For example, a 3000 px photo whose date measures 300 px at size 50 gets factor 3000/2/300 = 5,
// so a font size of 250 and a margin of 250 px.
_fontsize = (int) (_fontsize*(_source.getWidth()/(double)2/_l1fontwidth));
_fontspace = (float) (_fontspace*(_source.getWidth()/(double)2/_l1fontwidth));
 }else {
_fontsize = (int) (_fontsize*(_source.getWidth()/(double)4/_l1fontwidth));
_fontspace = (float) (_fontspace*(_source.getWidth()/(double)4/_l1fontwidth));
 };
// The height is measured at the final size. It is used to stack the note line one margin plus one
// text height away from the date line.
_l1fontheight = (float) (_canvas.MeasureStringHeight(_textobjdrawdate,TypefaceWrapper.DEFAULT_BOLD,_fontsize));
// Bottom cases put the date baseline one margin above the bottom and the note above it. Top cases
// put the date at margin plus text height and the note below it. Both lines use the same font,
// size and colour.
switch (BA.switchObjectToInt(mostCurrent._spinnerposition.getSelectedIndex(),(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
_canvas.DrawText(mostCurrent.activityBA,_textobjdrawdate,(float) (_source.getWidth()-_fontspace),(float) (_source.getHeight()-_fontspace),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_canvas.DrawText(mostCurrent.activityBA,mostCurrent._edittextnote.getText(),(float) (_source.getWidth()-_fontspace),(float) (_source.getHeight()-_fontspace*2-_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 break; }
case 1: {
_canvas.DrawText(mostCurrent.activityBA,_textobjdrawdate,_fontspace,(float) (_source.getHeight()-_fontspace),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_canvas.DrawText(mostCurrent.activityBA,mostCurrent._edittextnote.getText(),_fontspace,(float) (_source.getHeight()-_fontspace*2-_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 break; }
case 2: {
_canvas.DrawText(mostCurrent.activityBA,_textobjdrawdate,(float) (_source.getWidth()-_fontspace),(float) (_fontspace+_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_canvas.DrawText(mostCurrent.activityBA,mostCurrent._edittextnote.getText(),(float) (_source.getWidth()-_fontspace),(float) (_fontspace*2+_l1fontheight+_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 break; }
case 3: {
_canvas.DrawText(mostCurrent.activityBA,_textobjdrawdate,_fontspace,(float) (_fontspace+_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_canvas.DrawText(mostCurrent.activityBA,mostCurrent._edittextnote.getText(),_fontspace,(float) (_fontspace*2+_l1fontheight+_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 break; }
}
;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opened with append false, so an existing file of that name in the output folder is overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_outputfolder,mostCurrent._label1.getText(),anywheresoftware.b4a.keywords.Common.False);
// JPEG quality 86.
_canvas.getBitmap().WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (86),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
// Called after Close, when the new JPEG is complete on disk.
_exifutils1.saveAttributes();
_updatemedia(_outputfolder,mostCurrent._label1.getText());
// Percent of rows done. For example, after the second of three rows it is (int)(2/3 × 100) = 66.
mostCurrent._prgprogress.setProgress((int) ((_i+1)/(double)_listsize*100));
 }
};
mostCurrent._pnlprogressbkg.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * A plain tap on the move handle shows a hint and ends any drag started by its down event.
 */
public static String  _btnmoveitem_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("拖动这里可以改变位置",anywheresoftware.b4a.keywords.Common.False);
_dragstart = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _btnmoveitem_down() throws Exception{
// Finds which row contains the pressed move button, using the sender view.
_indexsource = mostCurrent._imglistview1._getitemfromview((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
// Snapshots the row into the floating image. It stays hidden until _gesturestouch sees the first
// move.
mostCurrent._imgdrag.setBitmap((android.graphics.Bitmap)(_getpanelitemshot(_indexsource).getObject()));
_dragstart = anywheresoftware.b4a.keywords.Common.True;
// The scroll position at drag start. On drop the scroll distance is added to the finger distance.
_scrollstartposition = mostCurrent._imglistview1._asview().getVerticalScrollPosition();
return "";
}
/**
 * Renders the watermark exactly as _addstamp does, but only for the first row, without EXIF
 * copying or media scan. It writes the result to temp.jpg and opens it in activityviewimage.
 */
public static String  _btnpreview_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _objdrawpaint = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _source = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _finalbitmap = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
long _objdrawdate = 0L;
String _textobjdrawdate = "";
int _timeonly = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dest = null;
float _l1fontwidth = 0f;
float _l1fontheight = 0f;
// A non-cancelable progress dialog. DoEvents lets it appear before the blocking bitmap work
// starts.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,"请等待...",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
// the preview uses the first photo in the list
_objdrawpaint = new anywheresoftware.b4a.objects.PanelWrapper();
// Assumes at least one row exists. The settings panel that holds this button is only opened by
// _buttonsave_click when the list is not empty.
_objdrawpaint = mostCurrent._imglistview1._getpanel((int) (0));
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1.setObject((android.widget.TextView)(_objdrawpaint.GetView((int) (1)).getObject()));
mostCurrent._label2.setObject((android.widget.TextView)(_objdrawpaint.GetView((int) (2)).getObject()));
mostCurrent._label3.setObject((android.widget.TextView)(_objdrawpaint.GetView((int) (3)).getObject()));
_source = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_source.Initialize(mostCurrent._label2.getText(),mostCurrent._label1.getText());
_finalbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_finalbitmap.InitializeMutable(_source.getWidth(),_source.getHeight());
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_objdrawdate = anywheresoftware.b4a.keywords.DateTime.DateParse(mostCurrent._label3.getText());
_timeonly = (int) (0);
switch (BA.switchObjectToInt(mostCurrent._spinnerdateformat.getSelectedIndex(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9))) {
case 0: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 1: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd");
_timeonly = (int) (0);
 break; }
case 2: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("MM/dd/yyyy HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 3: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("MM/dd/yyyy");
_timeonly = (int) (0);
 break; }
case 4: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 5: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MM/yyyy");
_timeonly = (int) (0);
 break; }
case 6: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("MMM/dd/yyyy HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 7: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("MMM/dd/yyyy");
_timeonly = (int) (0);
 break; }
case 8: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MMM/yyyy HH:mm:ss");
_timeonly = (int) (1);
 break; }
case 9: {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MMM/yyyy");
_timeonly = (int) (0);
 break; }
default: {
_timeonly = (int) (0);
 break; }
}
;
_textobjdrawdate = anywheresoftware.b4a.keywords.DateTime.Date(_objdrawdate);
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_dest = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_dest.Initialize((int) (0),(int) (0),_source.getWidth(),_source.getHeight());
_canvas.Initialize2((android.graphics.Bitmap)(_finalbitmap.getObject()));
_canvas.DrawBitmap((android.graphics.Bitmap)(_source.getObject()),(android.graphics.Rect)(_dest.getObject()),(android.graphics.Rect)(_dest.getObject()));
_fontsize = (int) (100/(double)anywheresoftware.b4a.keywords.Common.Density);
_fontspace = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))/(double)anywheresoftware.b4a.keywords.Common.Density);
_l1fontwidth = (float) (_canvas.MeasureStringWidth(_textobjdrawdate,TypefaceWrapper.DEFAULT_BOLD,_fontsize));
if (_timeonly==1) { 
// As in _addstamp, a date with time is scaled to half the width and a date without time to a
// quarter. For example, a 3000 px photo with a 300 px date at base 50 gives factor 5, so size 250.
_fontsize = (int) (_fontsize*(_source.getWidth()/(double)2/_l1fontwidth));
_fontspace = (float) (_fontspace*(_source.getWidth()/(double)2/_l1fontwidth));
 }else {
_fontsize = (int) (_fontsize*(_source.getWidth()/(double)4/_l1fontwidth));
_fontspace = (float) (_fontspace*(_source.getWidth()/(double)4/_l1fontwidth));
 };
_l1fontheight = (float) (_canvas.MeasureStringHeight(_textobjdrawdate,TypefaceWrapper.DEFAULT_BOLD,_fontsize));
switch (BA.switchObjectToInt(mostCurrent._spinnerposition.getSelectedIndex(),(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
_canvas.DrawText(mostCurrent.activityBA,_textobjdrawdate,(float) (_source.getWidth()-_fontspace),(float) (_source.getHeight()-_fontspace),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_canvas.DrawText(mostCurrent.activityBA,mostCurrent._edittextnote.getText(),(float) (_source.getWidth()-_fontspace),(float) (_source.getHeight()-_fontspace*2-_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 break; }
case 1: {
_canvas.DrawText(mostCurrent.activityBA,_textobjdrawdate,_fontspace,(float) (_source.getHeight()-_fontspace),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_canvas.DrawText(mostCurrent.activityBA,mostCurrent._edittextnote.getText(),_fontspace,(float) (_source.getHeight()-_fontspace*2-_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 break; }
case 2: {
_canvas.DrawText(mostCurrent.activityBA,_textobjdrawdate,(float) (_source.getWidth()-_fontspace),(float) (_fontspace+_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_canvas.DrawText(mostCurrent.activityBA,mostCurrent._edittextnote.getText(),(float) (_source.getWidth()-_fontspace),(float) (_fontspace*2+_l1fontheight+_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 break; }
case 3: {
_canvas.DrawText(mostCurrent.activityBA,_textobjdrawdate,_fontspace,(float) (_fontspace+_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_canvas.DrawText(mostCurrent.activityBA,mostCurrent._edittextnote.getText(),_fontspace,(float) (_fontspace*2+_l1fontheight+_l1fontheight),TypefaceWrapper.DEFAULT_BOLD,_fontsize,_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 break; }
}
;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Always the same temp.jpg in the app's default external folder, overwritten on each preview.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"temp.jpg",anywheresoftware.b4a.keywords.Common.False);
_canvas.getBitmap().WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (86),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The viewer is given the temp file through the two static fields set just before it starts.
_imagepath2show = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
_imagename2show = "temp.jpg";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(activityviewimage.getObject()));
return "";
}
public static String  _btnsave_click() throws Exception{
int _lsumbtnresponse = 0;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
// Stamps every row before any dialog appears, so the message boxes show only after all files are
// written.
_addstamp();
anywheresoftware.b4a.keywords.Common.Msgbox("输出目录为: \n"+_outputfolder,"保存完毕",mostCurrent.activityBA);
_lsumbtnresponse = anywheresoftware.b4a.keywords.Common.Msgbox2("是否查看输出文件？","浏览输出目录","确定","","取消",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// the output folder is opened unless the dialog was answered with the negative button
switch (BA.switchObjectToInt(_lsumbtnresponse,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 1: {
 break; }
default: {
try {
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize("android.intent.action.VIEW","file://"+_outputfolder);
_intent.SetType("resource/folder");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_intent.getObject()));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.Msgbox("您的手机没有安装文件浏览器","很遗憾",mostCurrent.activityBA);
 };
 break; }
}
;
// Only hides the settings panel; its left position is left as it is.
mostCurrent._panelsetting.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _buttonaddimg_click() throws Exception{
// Sets the flag before leaving, so the next _activity_resume loads the gallery selection.
_returnfromotheractivity = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(activitygallery.getObject()));
return "";
}
public static String  _buttonaddimg_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Pressed look: index 1 of the pair. The matching _up handler restores index 0.
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnaddimg[(int) (1)].getObject()));
return "";
}
public static String  _buttonaddimg_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnaddimg[(int) (0)].getObject()));
return "";
}
public static String  _buttonclear_click() throws Exception{
// An empty list does nothing. Otherwise only a positive answer clears the rows and then leaves
// edit mode through _buttonok_click.
if (mostCurrent._imglistview1._getsize()!=0) { 
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Msgbox2("清除列表吗？","删除所有内容","确定","","取消",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
mostCurrent._imglistview1._clear();
_buttonok_click();
 break; }
}
;
 };
return "";
}
public static String  _buttonclear_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnclearimg[(int) (1)].getObject()));
return "";
}
public static String  _buttonclear_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnclearimg[(int) (0)].getObject()));
return "";
}
/**
 * Enters edit mode when there is at least one row. Clear and OK replace add, save and edit, and on
 * every row the move handle is swapped for the remove button.
 */
public static String  _buttonedit_click() throws Exception{
int _timeitem = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnremove = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnmove = null;
if (mostCurrent._imglistview1._getsize()>=1) { 
mostCurrent._buttonclear.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonok.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonaddimg.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._buttonsave.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._buttonedit.setVisible(anywheresoftware.b4a.keywords.Common.False);
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._imglistview1._getsize()-1);
_timeitem = (int) (0) ;
for (;_timeitem <= limit6 ;_timeitem = _timeitem + step6 ) {
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = mostCurrent._imglistview1._getpanel(_timeitem);
_btnmove = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnremove = new anywheresoftware.b4a.objects.ButtonWrapper();
// view 4 is the move button, view 5 the remove button
_btnmove.setObject((android.widget.Button)(_pnl.GetView((int) (4)).getObject()));
_btnremove.setObject((android.widget.Button)(_pnl.GetView((int) (5)).getObject()));
_btnmove.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnremove.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("请添加照片",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _buttonedit_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btneditimg[(int) (1)].getObject()));
return "";
}
public static String  _buttonedit_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btneditimg[(int) (0)].getObject()));
return "";
}
/**
 * Leaves edit mode, reversing _buttonedit_click: top buttons swapped back, and every row shows its
 * move handle again with remove hidden.
 */
public static String  _buttonok_click() throws Exception{
int _timeitem = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnremove = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnmove = null;
mostCurrent._buttonok.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._buttonclear.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._buttonaddimg.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonsave.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonedit.setVisible(anywheresoftware.b4a.keywords.Common.True);
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._imglistview1._getsize()-1);
_timeitem = (int) (0) ;
// With zero rows the limit is −1 and the loop is skipped, which is why _buttonclear_click can call
// this after clearing.
for (;_timeitem <= limit6 ;_timeitem = _timeitem + step6 ) {
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = mostCurrent._imglistview1._getpanel(_timeitem);
_btnmove = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnremove = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnmove.setObject((android.widget.Button)(_pnl.GetView((int) (4)).getObject()));
_btnremove.setObject((android.widget.Button)(_pnl.GetView((int) (5)).getObject()));
_btnmove.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnremove.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
};
return "";
}
public static String  _buttonok_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnokimg[(int) (1)].getObject()));
return "";
}
public static String  _buttonok_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnokimg[(int) (0)].getObject()));
return "";
}
public static String  _buttonremove_click() throws Exception{
int _indexofbutton = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_view = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Maps the pressed remove button back to its row index, then deletes that row.
_indexofbutton = mostCurrent._imglistview1._getitemfromview(_view);
mostCurrent._imglistview1._removeat(_indexofbutton);
// Removing the last row leaves edit mode automatically.
if (mostCurrent._imglistview1._getsize()==0) { 
_buttonok_click();
 };
return "";
}
public static String  _buttonremove_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnremoveimg[(int) (1)].getObject()));
return "";
}
public static String  _buttonremove_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnremoveimg[(int) (0)].getObject()));
return "";
}
public static String  _buttonsave_click() throws Exception{
// An empty list only shows a hint, so the stamping and preview paths always have at least one row.
if (mostCurrent._imglistview1._getsize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("请添加照片",anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._panelsetting.setVisible(anywheresoftware.b4a.keywords.Common.True);
// slide the settings panel in from the right edge
mostCurrent._panelsetting.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// Animates to left 0 over 300 ms. _activity_keypress treats left 0 as "panel open".
mostCurrent._panelsetting.SetLayoutAnimated((int) (300),(int) (0),mostCurrent._panelsetting.getTop(),mostCurrent._panelsetting.getWidth(),mostCurrent._panelsetting.getHeight());
 };
return "";
}
public static String  _buttonsave_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnsaveimg[(int) (1)].getObject()));
return "";
}
public static String  _buttonsave_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnsaveimg[(int) (0)].getObject()));
return "";
}
public static String  _buttonsettingback_click() throws Exception{
// Slides the panel back to left = 100%x over 300 ms without hiding it.
mostCurrent._panelsetting.SetLayoutAnimated((int) (300),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._panelsetting.getTop(),mostCurrent._panelsetting.getWidth(),mostCurrent._panelsetting.getHeight());
return "";
}
public static String  _buttonsettingback_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnbackimg[(int) (1)].getObject()));
return "";
}
public static String  _buttonsettingback_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_btn.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnbackimg[(int) (0)].getObject()));
return "";
}
/**
 * Builds one list row. Its children are added in a fixed order: thumbnail, hidden file label,
 * hidden directory label, time label, move button, remove button and separator. Other methods
 * fetch them with GetView(1) to GetView(5), so that order is a contract across this class.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _dir,String _name,CanvasWrapper.BitmapWrapper _img,String _time) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgview = null;
anywheresoftware.b4a.objects.LabelWrapper _lblfile = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldir = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltime = null;
int _lbllen = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btnmove = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnremove = null;
anywheresoftware.b4a.objects.LabelWrapper _lbllinecolor = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_imgview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgview.Initialize(mostCurrent.activityBA,"");
_imgview.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The thumbnail is stretched to fill an _imgsize square, 2 dip from the top-left corner.
_imgview.setBitmap((android.graphics.Bitmap)(_img.getObject()));
// file name and directory are kept in hidden labels
_lblfile = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldir = new anywheresoftware.b4a.objects.LabelWrapper();
_lblfile.Initialize(mostCurrent.activityBA,"");
_lblfile.setText(_name);
_lblfile.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbldir.Initialize(mostCurrent.activityBA,"");
_lbldir.setText(_dir);
_lbldir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbltime = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltime.Initialize(mostCurrent.activityBA,"");
_lbltime.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbltime.setTextSize((float) (14));
_lbltime.setText(_time);
_lbltime.setTextColor((int) (0xff333333));
// Width of the text column. For example, at 1080 px wide with _imgsize 192, _btnsize 96 and
// DipToCurrent(20) = 40 it is 752 px.
_lbllen = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_imgsize-_btnsize-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_btnmove = new anywheresoftware.b4a.objects.ButtonWrapper();
// The event names btnMoveItem and buttonRemove match the _btnmoveitem_* and _buttonremove_*
// handlers in this class.
_btnmove.Initialize(mostCurrent.activityBA,"btnMoveItem");
_btnmove.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnmoveimg.getObject()));
_btnremove = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnremove.Initialize(mostCurrent.activityBA,"buttonRemove");
_btnremove.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btnremoveimg[(int) (0)].getObject()));
// Remove stays hidden until _buttonedit_click shows it.
_btnremove.setVisible(anywheresoftware.b4a.keywords.Common.False);
// separator line at the bottom of the item
_lbllinecolor = new anywheresoftware.b4a.objects.LabelWrapper();
_lbllinecolor.Initialize(mostCurrent.activityBA,"");
_lbllinecolor.setColor((int) (0xffd9dbdc));
// Each AddView appends the next child index, so inserting or reordering views here shifts every
// GetView index used elsewhere.
_pnl.AddView((android.view.View)(_imgview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_imgsize,_imgsize);
_pnl.AddView((android.view.View)(_lblfile.getObject()),(int) (_imgview.getLeft()+_imgview.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_lbllen,_imgsize);
_pnl.AddView((android.view.View)(_lbldir.getObject()),(int) (_imgview.getLeft()+_imgview.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_lbllen,_imgsize);
_pnl.AddView((android.view.View)(_lbltime.getObject()),(int) (_imgview.getLeft()+_imgview.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_lbllen,_imgsize);
// Move sits 8 dip from the right edge and remove 2 dip from it, nearly overlapping. The edit-mode
// code keeps only one of them visible.
_pnl.AddView((android.view.View)(_btnmove.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_btnsize-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_btnsize,_imgsize);
_pnl.AddView((android.view.View)(_btnremove.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_btnsize-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_btnsize,_imgsize);
// One dip high, placed at _listitemheight − 1 dip, so it lies on the bottom edge of a row of the
// standard height.
_pnl.AddView((android.view.View)(_lbllinecolor.getObject()),(int) (0),(int) (_listitemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_lbllinecolor.BringToFront();
if (true) return _pnl;
return null;
}
/**
 * Calls Bitmap.createScaledBitmap through reflection with filtering on and wraps the new bitmap.
 * The source bitmap is left as it is.
 */
public static CanvasWrapper.BitmapWrapper  _createscaledbitmap(CanvasWrapper.BitmapWrapper _source,int _width,int _height) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflector = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.setObject((android.graphics.Bitmap)(_reflector.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{(Object)(_source.getObject()),(Object)(_width),(Object)(_height),(Object)(anywheresoftware.b4a.keywords.Common.True)},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
if (true) return _bmp;
return null;
}
/**
 * Tracks pointers in _touchmap and, while a row drag is active, moves the floating snapshot. It
 * auto-scrolls near the list edges and on release moves the row to the computed position. The
 * returned value is true while a drag runs and on the drop.
 */
public static boolean  _gesturestouch(Object _sender,int _pointerid,int _action,float _x,float _y) throws Exception{
bage.timestamp2photo.cn.activityviewimage._point _p = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _i = 0;
int _x1 = 0;
int _y1 = 0;
int _topcentral = 0;
int _verticalpostion = 0;
_p = new bage.timestamp2photo.cn.activityviewimage._point();
// Down and pointer-down add a point record, pointer-up removes one, and up clears the map and ends
// any drag. Move events match no case and go straight to the tracking below.
switch (BA.switchObjectToInt(_action,mostCurrent._g.ACTION_DOWN,mostCurrent._g.ACTION_POINTER_DOWN,mostCurrent._g.ACTION_POINTER_UP,mostCurrent._g.ACTION_UP)) {
case 0: 
case 1: {
_p.Id = _pointerid;
mostCurrent._touchmap.Put((Object)(_pointerid),(Object)(_p));
 break; }
case 2: {
mostCurrent._touchmap.Remove((Object)(_pointerid));
 break; }
case 3: {
mostCurrent._touchmap.Clear();
if (_dragstart==anywheresoftware.b4a.keywords.Common.True) { 
// drop: the target index follows from the drag distance plus the distance scrolled
_scrollendposition = mostCurrent._imglistview1._asview().getVerticalScrollPosition();
// The scroll distance covered during the drag, measured from the position stored by
// _btnmoveitem_down.
_scrolllength = _scrollendposition-_scrollstartposition;
_imgdragendpostion = mostCurrent._imgdrag.getTop();
mostCurrent._imgdrag.setVisible(anywheresoftware.b4a.keywords.Common.False);
_imgdraglength = _imgdragendpostion-_imgdragstartpostion;
_dragelength = _imgdraglength+_scrolllength;
_dragstart = anywheresoftware.b4a.keywords.Common.False;
// Rows moved is the total distance divided by the row height, rounded. For example, a 250 px drag
// plus 180 px scrolled, with 200 px rows, gives round(2.15) = 2, so row 1 moves to row 3.
_indextarget = (int) (anywheresoftware.b4a.keywords.Common.Round(_dragelength/(double)_listitemheight)+_indexsource);
// A target past the end is clamped to the last row, and one above the top to the first row.
if (_indextarget>mostCurrent._imglistview1._getsize()-1) { 
_indextarget = (int) (mostCurrent._imglistview1._getsize()-1);
 };
if (_indextarget<0) { 
_indextarget = (int) (0);
 };
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = mostCurrent._imglistview1._getpanel(_indexsource);
// The original row was hidden when the drag began and is shown again before it is moved.
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imglistview1._dragpanelto(_indexsource,_indextarget);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
}
;
{
final int step28 = 1;
final int limit28 = (int) (mostCurrent._touchmap.getSize()-1);
_i = (int) (0) ;
// Stores each tracked pointer's current position as its previous position.
for (;_i <= limit28 ;_i = _i + step28 ) {
_p = (bage.timestamp2photo.cn.activityviewimage._point)(mostCurrent._touchmap.GetValueAt(_i));
_x1 = (int) (mostCurrent._g.GetX(_p.Id));
_y1 = (int) (mostCurrent._g.GetY(_p.Id));
_p.prevX = _x1;
_p.prevY = _y1;
 }
};
_topcentral = (int) (mostCurrent._imglistview1._asview().getTop());
// Only single-finger moves drag. A second finger freezes the snapshot where it is.
if (_dragstart==anywheresoftware.b4a.keywords.Common.True && mostCurrent._g.GetPointerCount()==1) { 
// Centres the snapshot on the finger. For example, with the list top at 150, y = 400 and rows 200
// high, the top becomes 150 + 400 − 100 = 450, then clamped to the drag limits.
mostCurrent._imgdrag.setTop((int) (_topcentral+_y-_listitemheight/(double)2));
if (mostCurrent._imgdrag.getTop()<_dragmaxtop) { 
mostCurrent._imgdrag.setTop(_dragmaxtop);
 };
if (mostCurrent._imgdrag.getTop()>_dragmaxbottom) { 
mostCurrent._imgdrag.setTop(_dragmaxbottom);
 };
if (mostCurrent._imgdrag.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
// first move of a drag: show the snapshot and hide the original item
mostCurrent._imgdrag.setVisible(anywheresoftware.b4a.keywords.Common.True);
_imgdragstartpostion = mostCurrent._imgdrag.getTop();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = mostCurrent._imglistview1._getpanel(_indexsource);
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// auto-scroll the list while the dragged item is near its top or bottom edge
if (mostCurrent._imgdrag.getTop()<_scrollscopetop) { 
_verticalpostion = mostCurrent._imglistview1._asview().getVerticalScrollPosition();
// Each touch event inside a scroll zone scrolls by one _scrollspeed step.
mostCurrent._imglistview1._asview().setVerticalScrollPosition((int) (_verticalpostion-_scrollspeed));
_scrolllength = (int) (_scrolllength-_scrollspeed);
 };
if (mostCurrent._imgdrag.getTop()>_scrollscopebottom) { 
_verticalpostion = mostCurrent._imglistview1._asview().getVerticalScrollPosition();
mostCurrent._imglistview1._asview().setVerticalScrollPosition((int) (_verticalpostion+_scrollspeed));
_scrolllength = (int) (_scrolllength+_scrollspeed);
 };
 };
if (true) return _dragstart;
return false;
}
/**
 * Reads a fixed set of EXIF tags into a new record. If the file does not exist, every field keeps
 * the empty string set by Initialize.
 */
public static bage.timestamp2photo.cn.main._exifinfo  _getallexifdata(String _imgdir,String _imgfile) throws Exception{
bage.timestamp2photo.cn.main._exifinfo _returninfo = null;
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exifutils = null;
_returninfo = new bage.timestamp2photo.cn.main._exifinfo();
_exifutils = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
_returninfo.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_imgdir,_imgfile)==anywheresoftware.b4a.keywords.Common.True) { 
_exifutils.Initialize(_imgdir,_imgfile);
_returninfo.APERTURE = _exifutils.getAttribute("FNumber");
_returninfo.DateTimeTag = _exifutils.getAttribute("DateTime");
_returninfo.EXPOSURE_TIME = _exifutils.getAttribute("ExposureTime");
_returninfo.FLASH = _exifutils.getAttribute("Flash");
_returninfo.FOCAL_LENGTH = _exifutils.getAttribute("FocalLength");
_returninfo.GPS_ALTITUDE = _exifutils.getAttribute("GPSAltitude");
_returninfo.GPS_ALTITUDE_REF = _exifutils.getAttribute("GPSAltitudeRef");
_returninfo.GPS_DATESTAMP = _exifutils.getAttribute("GPSDateStamp");
_returninfo.GPS_LATITUDE = _exifutils.getAttribute("GPSLatitude");
_returninfo.GPS_LATITUDE_REF = _exifutils.getAttribute("GPSLatitudeRef");
_returninfo.GPS_LONGITUDE = _exifutils.getAttribute("GPSLongitude");
_returninfo.GPS_LONGITUDE_REF = _exifutils.getAttribute("GPSLongitudeRef");
_returninfo.GPS_PROCESSING_METHOD = _exifutils.getAttribute("GPSProcessingMethod");
_returninfo.GPS_TIMESTAMP = _exifutils.getAttribute("GPSTimeStamp");
_returninfo.IMAGE_LENGTH = _exifutils.getAttribute("ImageLength");
_returninfo.IMAGE_WIDTH = _exifutils.getAttribute("ImageWidth");
_returninfo.ISO = _exifutils.getAttribute("ISOSpeedRatings");
_returninfo.MAKE = _exifutils.getAttribute("Make");
_returninfo.MODEL = _exifutils.getAttribute("Model");
_returninfo.ORIENTATION = _exifutils.getAttribute("Orientation");
_returninfo.WHITE_BALANCE = _exifutils.getAttribute("WhiteBalance");
 };
if (true) return _returninfo;
return null;
}
/**
 * Returns the photo's EXIF DateTime reformatted for display, or "-" when the tag is empty.
 * _showresult treats "-" as "no EXIF" and skips that photo.
 */
public static String  _getexifdatetime(String _inputfolder,String _inputname) throws Exception{
String _time = "";
String _datetimetag = "";
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exifutils = null;
long _objdrawdate = 0L;
_exifutils = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
_exifutils.Initialize(_inputfolder,_inputname);
_datetimetag = _exifutils.getAttribute("DateTime");
if (_datetimetag.length()>0) { 
// exif stores the date as yyyy:MM:dd HH:mm:ss
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy:MM:dd HH:mm:ss");
_objdrawdate = anywheresoftware.b4a.keywords.DateTime.DateParse(_datetimetag);
// The process-wide DateTime format is left at this pattern after the call.
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_time = anywheresoftware.b4a.keywords.DateTime.Date(_objdrawdate);
 }else {
_time = "-";
 };
if (true) return _time;
return "";
}
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getpanelitemshot(int _indexsource) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = mostCurrent._imglistview1._getpanel(_indexsource);
// Draws the row's current view into a bitmap of the same size, so the snapshot matches what is on
// screen.
if (true) return _viewtobmp((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_p.getObject())));
return null;
}
/**
 * Gives the new instance fresh, uninitialized wrappers and resets the static drag and size values.
 * Each button-image array gets two slots, normal and pressed.
 */
public static String  _globals() throws Exception{
mostCurrent._imglistview1 = new bage.timestamp2photo.cn.customlistviewex();
_listitemheight = 0;
_imgsize = 0;
_btnsize = 0;
_outputfolder = "";
_outputfilename = "";
mostCurrent._btnremoveimg = new CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btnremoveimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btnremoveimg[i0] = new CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._paneltop = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnaddimg = new CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btnaddimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btnaddimg[i0] = new CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._btnsaveimg = new CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btnsaveimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btnsaveimg[i0] = new CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._btnclearimg = new CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btnclearimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btnclearimg[i0] = new CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._btneditimg = new CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btneditimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btneditimg[i0] = new CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._btnokimg = new CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btnokimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btnokimg[i0] = new CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._buttonaddimg = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttonsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttonclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttonedit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttonok = new anywheresoftware.b4a.objects.ButtonWrapper();
_indexsource = 0;
_indextarget = 0;
mostCurrent._btnmoveimg = new CanvasWrapper.BitmapWrapper();
mostCurrent._imgdrag = new anywheresoftware.b4a.objects.ImageViewWrapper();
_dragstart = false;
_imgdragstartpostion = 0;
_imgdragendpostion = 0;
_imgdraglength = 0;
_dragmaxtop = 0;
_dragmaxbottom = 0;
_scrollscopetop = 0;
_scrollscopebottom = 0;
_scrollspeed = 0;
_scrollstartposition = 0;
_scrollendposition = 0;
_scrolllength = 0;
_dragelength = 0;
mostCurrent._g = new anywheresoftware.b4a.agraham.gestures.Gestures();
mostCurrent._touchmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._adview1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._panelsetting = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelsettingtop = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._buttonsettingback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnbackimg = new CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._btnbackimg.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btnbackimg[i0] = new CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._btnpreview = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labelsettingtitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._spinnerposition = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spinnerdateformat = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._labelcolor = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edittextnote = new anywheresoftware.b4a.objects.EditTextWrapper();
_fontcolor = 0;
_fontsize = 0;
_fontspace = 0f;
mostCurrent._lblprogress = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlprogress = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlprogressbkg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._prgprogress = new anywheresoftware.b4a.objects.ProgressBarWrapper();
return "";
}
/**
 * Opens the tapped row's photo in activityviewimage. The photo's directory and name are read from
 * the row's hidden labels into the static fields.
 */
public static String  _imglistview1_itemclick(int _index,Object _values) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = mostCurrent._imglistview1._getpanel(_index);
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1.setObject((android.widget.TextView)(_p.GetView((int) (1)).getObject()));
mostCurrent._label2.setObject((android.widget.TextView)(_p.GetView((int) (2)).getObject()));
_imagepath2show = mostCurrent._label2.getText();
_imagename2show = mostCurrent._label1.getText();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(activityviewimage.getObject()));
return "";
}
public static String  _labelcolor_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialog _colordialog = null;
_colordialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialog();
// Opens the dialog preset to the current colour. Only a positive answer updates both the swatch
// and _fontcolor.
_colordialog.setRGB(_fontcolor);
if (_colordialog.Show("字体颜色","确定","","取消",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._labelcolor.setColor(_colordialog.getRGB());
_fontcolor = _colordialog.getRGB();
 };
return "";
}
public static String  _panelnothing_click() throws Exception{
// swallows clicks so that views behind the panel are not reached
if (true) return "";
return "";
}
/**
 * Resets the shared cross-activity values. It is called once per process from
 * initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
_returnfromotheractivity = false;
_imagepath2show = "";
_imagename2show = "";
// AdMob ad unit id
_admobid = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
return "";
}
public static String  _setoutputdir() throws Exception{
// The output folder is a fixed subfolder of DCIM on the external storage root. It is created with
// MakeDir when the Exists check under DCIM fails.
_outputfolder = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DCIM/时间水印添加器";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DCIM/","时间水印添加器")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DCIM/时间水印添加器");
 };
return "";
}
/**
 * Adds the photos picked in activitygallery to the list, skipping ones already listed and ones
 * with no EXIF capture time. It then reports how many were left out for missing EXIF. A progress
 * dialog covers the whole run.
 */
public static String  _showresult() throws Exception{
int _i = 0;
boolean _isexisted = false;
bage.timestamp2photo.cn.activitygallery._typinfo _typinfo1 = null;
int _i0 = 0;
anywheresoftware.b4a.objects.PanelWrapper _objdrawpaint = null;
CanvasWrapper.BitmapWrapper _img = null;
int _numberofnotexif = 0;
int _listsize = 0;
String _objdrawdir = "";
String _objdrawlabel = "";
String _objdrawdate = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,"请等待...",anywheresoftware.b4a.keywords.Common.False);
// If the gallery selection list was never initialized, nothing is added and the dialog is just
// hidden again.
if (activitygallery._listselectedimg.IsInitialized()) { 
_img = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Row count taken before the loop, so the duplicate check compares only against rows present
// before this batch.
_listsize = mostCurrent._imglistview1._getsize();
{
final int step9 = 1;
final int limit9 = (int) (activitygallery._listselectedimg.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
// Each selected entry is converted to a string, parsed as a number and used as an index into
// activitygallery's sorted list.
_typinfo1 = (bage.timestamp2photo.cn.activitygallery._typinfo)(activitygallery._sortedlist.Get((int) (Double.parseDouble(BA.ObjectToString(activitygallery._listselectedimg.Get(_i))))));
_objdrawdir = _typinfo1.Dir;
_objdrawlabel = _typinfo1.DisplayName;
_objdrawdate = _typinfo1.DateTaken;
// skip photos that are already in the list
_isexisted = anywheresoftware.b4a.keywords.Common.False;
{
final int step13 = 1;
final int limit13 = (int) (_listsize-1);
_i0 = (int) (0) ;
for (;_i0 <= limit13 ;_i0 = _i0 + step13 ) {
_objdrawpaint = new anywheresoftware.b4a.objects.PanelWrapper();
_objdrawpaint = mostCurrent._imglistview1._getpanel(_i0);
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1.setObject((android.widget.TextView)(_objdrawpaint.GetView((int) (1)).getObject()));
mostCurrent._label2.setObject((android.widget.TextView)(_objdrawpaint.GetView((int) (2)).getObject()));
// A photo counts as already listed when both its directory and its display name match a row's
// hidden labels.
if ((_objdrawdir).equals(mostCurrent._label2.getText()) && (_objdrawlabel).equals(mostCurrent._label1.getText())) { 
_isexisted = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
 }
};
if (_isexisted!=anywheresoftware.b4a.keywords.Common.True) { 
 try {
// The thumbnail is fetched by media id, and DoEvents lets the dialog redraw between photos.
_img.setObject(activitygallery._mb.GetImgThumbnailByID(_typinfo1.ID,anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.DoEvents();
// A photo whose file no longer exists is skipped silently and is not counted as missing EXIF.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_objdrawdir,_objdrawlabel)) { 
_objdrawdate = _getexifdatetime(_objdrawdir,_objdrawlabel);
if (_objdrawdate.equals("-")) { 
_numberofnotexif = (int) (_numberofnotexif+1);
 }else {
// New rows are appended at the standard item height with an empty value.
mostCurrent._imglistview1._add(_createlistitem(_objdrawdir,_objdrawlabel,_img,_objdrawdate),_listitemheight,"");
 };
 };
 } 
       catch (Exception e34) {
			// Any failure for one photo is recorded as the last exception, an empty line is logged
			// and the photo is counted with those not added. The loop goes on with the next photo.
			processBA.setLastException(e34);
anywheresoftware.b4a.keywords.Common.Log("");
_numberofnotexif = (int) (_numberofnotexif+1);
 };
 };
 }
};
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_numberofnotexif>0) { 
// Separate wording for one skipped photo and for several, with the count inserted in the second
// case.
if (_numberofnotexif>1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.NumberToString(_numberofnotexif)+"个文件没有Exif数据,没有被添加到列表","提示",mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("有1个文件没有Exif数据,没有被添加到列表","提示",mostCurrent.activityBA);
 };
 };
return "";
}
public static String  _updatemedia(String _filepath,String _filename) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _mediascanintent = null;
anywheresoftware.b4a.phone.Phone _ph = null;
_mediascanintent = new anywheresoftware.b4a.objects.IntentWrapper();
_mediascanintent.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_filepath,_filename));
_ph = new anywheresoftware.b4a.phone.Phone();
_ph.SendBroadcastIntent((android.content.Intent)(_mediascanintent.getObject()));
return "";
}
/**
 * Renders a view into a new bitmap of the view's current width and height. The view must already
 * be laid out for these to be non-zero.
 */
public static CanvasWrapper.BitmapWrapper  _viewtobmp(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r1 = null;
Object[] _params = null;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmp.InitializeMutable(_v.getWidth(),_v.getHeight());
_cvs.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
// draw the view onto the canvas's underlying android.graphics.Canvas
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_v.getObject());
_r1.Target = (Object)(_cvs);
// Reads the field named canvas from the CanvasWrapper by reflection and passes it to the view's
// draw(Canvas). Renaming that field would break the snapshot.
_r1.Target = _r1.GetField("canvas");
_params = new Object[]{_r1.Target};
_r.RunMethod4("draw",_params,new String[]{"android.graphics.Canvas"});
if (true) return _cvs.getBitmap();
return null;
}
/**
 * Plain record of EXIF tag strings returned by _getallexifdata. Initialize marks it initialized
 * and sets every tag to an empty string, and toString formats all the fields for logging.
 */
public static class _exifinfo{
public boolean IsInitialized;
public String APERTURE;
public String DateTimeTag;
public String EXPOSURE_TIME;
public String FLASH;
public String FOCAL_LENGTH;
public String GPS_ALTITUDE;
public String GPS_ALTITUDE_REF;
public String GPS_DATESTAMP;
public String GPS_LATITUDE;
public String GPS_LATITUDE_REF;
public String GPS_LONGITUDE;
public String GPS_LONGITUDE_REF;
public String GPS_PROCESSING_METHOD;
public String GPS_TIMESTAMP;
public String IMAGE_LENGTH;
public String IMAGE_WIDTH;
public String ISO;
public String MAKE;
public String MODEL;
public String ORIENTATION;
public String WHITE_BALANCE;
public void Initialize() {
IsInitialized = true;
APERTURE = "";
DateTimeTag = "";
EXPOSURE_TIME = "";
FLASH = "";
FOCAL_LENGTH = "";
GPS_ALTITUDE = "";
GPS_ALTITUDE_REF = "";
GPS_DATESTAMP = "";
GPS_LATITUDE = "";
GPS_LATITUDE_REF = "";
GPS_LONGITUDE = "";
GPS_LONGITUDE_REF = "";
GPS_PROCESSING_METHOD = "";
GPS_TIMESTAMP = "";
IMAGE_LENGTH = "";
IMAGE_WIDTH = "";
ISO = "";
MAKE = "";
MODEL = "";
ORIENTATION = "";
WHITE_BALANCE = "";
}

 @Override
 public String toString() {return BA.TypeToString(this, false);}}
}
