// Stand-in for Simple Voice Chat's ClientPlayerStateManager: only what this mod calls.
package de.maxhenkel.voicechat.voice.client;

public class ClientPlayerStateManager {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
