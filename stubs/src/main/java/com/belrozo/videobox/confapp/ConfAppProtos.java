// Stand-in for the engine's conference data records: a participant's audio and video status.
package com.belrozo.videobox.confapp;

public class ConfAppProtos {

    /** Audio type 0 is VoIP, 2 no audio joined. */
    public static class CmmAudioStatus {
        long audiotype = 2;
        boolean isMuted;
        boolean isTalking;

        public long getAudiotype() {
            return audiotype;
        }

        public boolean getIsMuted() {
            return isMuted;
        }

        public boolean getIsTalking() {
            return isTalking;
        }
    }

    public static class CmmVideoStatus {
        boolean isSource = true;
        boolean isSending;

        public boolean getIsSource() {
            return isSource;
        }

        public boolean getIsSending() {
            return isSending;
        }
    }
}
