package com.mivorio.dev680484.app745432;

final class AudioPlayback {

    private AudioPlayback() {
    }

    /** The playback states that the audio service broadcasts. */
    enum State {
        Stopped, Playing, Preparing, Paused
    }
}
