/*
 * Tests pieces that both screens use, without starting either screen. It covers
 * InterstitialHelperBase's timing rules through a subclass whose state and readiness the test
 * sets, its audio-service receiver and the content checker. Each action appends its name to ran,
 * so a test compares that list to see which action ran and how often.
 */
package com.mivorio.dev680484.app745432;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {

    /** An interstitial whose state and readiness the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        /**
         * One of the InterstitialState constants, returned by getState().
         */
        int state;
        /**
         * Feeds isLoaded, canShow and isReady alike, so one switch makes the ad ready or not.
         */
        boolean ready = true;

        Interstitial(int state) {
            this.state = state;
        }

        @Override
        protected boolean canShowIn(Activity act) {
            return true;
        }

        @Override
        protected void load() {
        }

        @Override
        protected boolean isLoaded() {
            return ready;
        }

        @Override
        protected boolean canShow() {
            return ready;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isReady() {
            return ready;
        }
    }

    /**
     * Fresh for each test, since JUnit builds a new instance for each test method.
     */
    private final List<String> ran = new ArrayList<String>();

    private Runnable action(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                ran.add(name);
            }
        };
    }

    @Test
    public void runBeforeShowRunsAtOnceAndOnlyOnce() {
        Interstitial ad = new Interstitial(InterstitialState.RUN_BEFORE_SHOW);
        // show returns true when an ad is shown; under RUN_BEFORE_SHOW the action runs during
        // show, and the later close does not run it again.
        assertTrue(ad.show(action("a")));
        ad.onAdClosed();
        assertEquals(List.of("a"), ran);
    }

    @Test
    public void withoutReadyAdTheActionRunsAtOnce() {
        Interstitial ad = new Interstitial(InterstitialState.RUN_ON_CLOSE);
        ad.ready = false;
        // false, because no ad shows; the action still runs at once despite RUN_ON_CLOSE.
        assertFalse(ad.show(action("a")));
        assertEquals(List.of("a"), ran);
    }

    @Test
    public void runOnCloseWaitsForCloseNotFailureAndTakesTheLatestAction() {
        Interstitial ad = new Interstitial(InterstitialState.RUN_ON_CLOSE);
        ad.show(action("a"));
        // The second show replaces the pending action, so a then b leaves only b; failure does not
        // run it under RUN_ON_CLOSE, and the second close finds nothing left to run.
        ad.show(action("b"));
        ad.onAdFailed();
        assertEquals(List.of(), ran);
        ad.onAdClosed();
        ad.onAdClosed();
        assertEquals(List.of("b"), ran);
    }

    @Test
    public void runOnCloseOrFailRunsOnFailure() {
        Interstitial ad = new Interstitial(InterstitialState.RUN_ON_CLOSE_OR_FAIL);
        ad.show(action("a"));
        // Under RUN_ON_CLOSE_OR_FAIL a failure is enough to run the pending action.
        ad.onAdFailed();
        assertEquals(List.of("a"), ran);
    }

    @Test
    public void audioReceiverTakesThePausedItemOnlyWhenAsked() {
        AudioItem before = new AudioItem();
        // Static fields shared with other tests, set here so the test can see that the Playing
        // broadcast leaves them untouched.
        InterstitialHelperBase.currentAudioItem = before;
        InterstitialHelperBase.resumeAfterPause = true;
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();

        receiver.onReceive(null, new Intent("").putExtra("", AudioPlayback.State.Playing.name()));
        assertTrue(InterstitialHelperBase.resumeAfterPause);
        assertSame(before, InterstitialHelperBase.currentAudioItem);

        // The item and the state share the hidden extra name here, so the item taken is null.
        receiver.onReceive(null, new Intent("").putExtra("", AudioPlayback.State.Paused.name()));
        assertFalse(InterstitialHelperBase.resumeAfterPause);
        assertNull(InterstitialHelperBase.currentAudioItem);
    }

    @Test
    public void contentCheckerOpensOnlyFreeContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MivorioActivity.ContentChecker checker = new MivorioActivity.ContentChecker();
        assertTrue(checker.check(activity, "none"));
        assertFalse(checker.check(activity, "premium"));
    }
}
