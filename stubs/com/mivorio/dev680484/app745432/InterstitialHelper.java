// Stands in for the ad network's interstitial: no ad is ever loaded or ready, so show() runs the
// pending action at once.
package com.mivorio.dev680484.app745432;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean canShowIn(Activity act) {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected int getState() {
        return InterstitialState.RUN_AFTER_SHOW;
    }

    @Override
    protected boolean isReady() {
        return false;
    }
}
