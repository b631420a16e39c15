/*
 * Stand-in for the B4A runtime's ServiceHelper. This app's starter module is no service, so
 * nothing runs before an activity: startFromActivity tells the activity to go on at once.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean fromService) {
            return true;
        }
    }
}
