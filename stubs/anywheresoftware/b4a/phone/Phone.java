/* Stand-in for the Phone library's Phone object (anywheresoftware.b4a.phone): sends broadcasts. */
package anywheresoftware.b4a.phone;

import android.content.Intent;

import anywheresoftware.b4a.BA;

public class Phone {
    public void SendBroadcastIntent(Intent intent) {
        BA.applicationContext.sendBroadcast(intent);
    }
}
