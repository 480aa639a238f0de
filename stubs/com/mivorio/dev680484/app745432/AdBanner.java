// Stands in for the ad network's banner: it shows no ad and leaves the layout as it is.
package com.mivorio.dev680484.app745432;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdBanner {

    private AdBanner() {
    }

    static void load(Activity activity, LinearLayout layout, NavigationManagerTablet.AdBannerLocation location) {
    }

    static void onInterstitialFinished() {
    }
}
