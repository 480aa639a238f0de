// Stands in for the support library's ActivityCompat: only the members this program calls, handed
// on to Activity. It replaces the class of this name in support-v4 r7, whose members go unused here.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Below API 23 this fails, unlike the library's compatibility fallback.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
