/*
 * Base for interstitial ad helpers: it defers a caller's action around an interstitial, and
 * subclasses supply loading, readiness and a timing policy through getState. show stores the
 * action and, depending on the policy, runs it at once, runs it when no ad is ready, or leaves it
 * for onAdClosed or onAdFailed, which subclasses call from their ad callbacks. Static fields hold
 * audio-playback state kept up to date by a receiver, which unregisterAudioReceiver detaches.
 */
package com.mivorio.dev680484.app745432;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {

    protected abstract boolean canShowIn(Activity act);
    protected abstract void load();
    protected abstract boolean isLoaded();
    protected abstract boolean canShow();
    protected abstract int getState();
    protected abstract boolean isReady();

    private Runnable pendingAction;
    boolean loadEnabled = true;

    /**
     * Returns isReady(). The stored action runs at most once because runPendingAction clears it:
     * under RUN_BEFORE_SHOW with no ad ready, the first check runs it and the second finds nothing
     * left.
     */
    public final boolean show(Runnable action) {
        pendingAction = action;
        if (getState() == InterstitialState.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdBanner.onInterstitialFinished();
        }
        boolean result = isReady();
        if (!result || getState() == InterstitialState.RUN_AFTER_SHOW) {
            runPendingAction();
            AdBanner.onInterstitialFinished();
        }
        return result;
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected void onHidden() {
    }

    /**
     * Runs the deferred action only under the RUN_ON_CLOSE and RUN_ON_CLOSE_OR_FAIL policies, but
     * always reports the interstitial as finished.
     */
    protected final void onAdClosed() {
        if (getState() == InterstitialState.RUN_ON_CLOSE || getState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdBanner.onInterstitialFinished();
    }

    /**
     * Only RUN_ON_CLOSE_OR_FAIL runs the action on failure; under other policies it stays stored
     * until a later show replaces it.
     */
    protected final void onAdFailed() {
        if (getState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdBanner.onInterstitialFinished();
    }

    /**
     * When playback reports Paused while resumeAfterPause is set, it stores the reported item in
     * currentAudioItem and clears the flag, so only the first such pause is captured; other states
     * are ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context rcvContext,
                              Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String state = intent.getStringExtra("");
                    AudioPlayback.State stateEnum = AudioPlayback.State.valueOf(state);
                    switch (stateEnum) {
                        case  Stopped:
                        case Playing:
                        case Preparing:
                            break;
                        case Paused:
                            if (resumeAfterPause) {
                                currentAudioItem = intent.getParcelableExtra("");
                                resumeAfterPause = false;
                            }
                    }
                }
            }
        }
    }

    static AudioItem currentAudioItem;
    static boolean resumeAfterPause;
    static Context appContext;
    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;

    /**
     * Detaches the receiver and nulls the field, so a second call does nothing; an
     * IllegalArgumentException from the manager is logged and the field is still cleared.
     */
    static void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException iae) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + iae.getMessage());
                iae.printStackTrace();
            }
            audioReceiver = null;
        }
    }
}
