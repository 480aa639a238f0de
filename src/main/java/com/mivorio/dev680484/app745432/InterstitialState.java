package com.mivorio.dev680484.app745432;

/** When InterstitialHelperBase runs its pending action, as getState() returns it. */
final class InterstitialState {

    private InterstitialState() {
    }

    /**
     * getState() must return one of these four ints.
     */
    static final int RUN_BEFORE_SHOW = 0;
    static final int RUN_AFTER_SHOW = 1;
    static final int RUN_ON_CLOSE = 2;
    static final int RUN_ON_CLOSE_OR_FAIL = 3;
}
