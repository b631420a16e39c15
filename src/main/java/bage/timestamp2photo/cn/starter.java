/*
 * The starter module. It holds no code of its own beyond its process globals, which
 * main.initializeProcessGlobals runs once per process after the activities' ones.
 */
package bage.timestamp2photo.cn;

public class starter {
public anywheresoftware.b4a.keywords.Common __c = null;
public bage.timestamp2photo.cn.main _main = null;
public bage.timestamp2photo.cn.activitygallery _activitygallery = null;
public bage.timestamp2photo.cn.activityviewimage _activityviewimage = null;
public static String  _process_globals() throws Exception{
return "";
}
}
