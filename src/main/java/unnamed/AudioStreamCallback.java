/*
 * Forwards AudioTrack stream events to the owner's AudioOutput event channel. Data requests and
 * tear-down both send event 6, and presentation end sends event 7, each with -1 as the first
 * argument.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioStreamCallback extends AudioTrack.StreamEventCallback {
    public final AudioOwner owner;

    public AudioStreamCallback(AudioOwner owner) {
        this.owner = owner;
    }

    public final void onDataRequest(AudioTrack audioTrack, int sizeInFrames) {
        ((AudioOutput) this.owner.target).events.send(-1, new AudioEvent((byte) 6));
    }

    public final void onPresentationEnded(AudioTrack audioTrack) {
        ((AudioOutput) this.owner.target).events.send(-1, new AudioEvent((byte) 7));
    }

    public final void onTearDown(AudioTrack audioTrack) {
        ((AudioOutput) this.owner.target).events.send(-1, new AudioEvent((byte) 6));
    }
}
