package com.mivorio.dev680484.app745432;

import android.app.Activity;
import android.content.Intent;

/** Starts activities through the interstitial, whose rules decide when the start happens. */
final class IntentLauncher {

    /**
     * One helper is shared by every activity, and the Runnable holds its activity until the helper
     * runs it.
     */
    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    private IntentLauncher() {
    }

    static void start(final Activity activity, final Intent intent) {
        interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
