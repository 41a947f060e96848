// Stand-in for the engine's conference messages: a participant's audio, video and share status as
// the engine reports it at one moment.
package com.belrozo.videobox.confapp;

public final class ConfAppProtos {
    private ConfAppProtos() {
    }

    public static final class CmmAudioStatus {
        private final long audiotype;
        private final boolean isMuted;
        private final boolean isTalking;

        public CmmAudioStatus(long audiotype, boolean isMuted, boolean isTalking) {
            this.audiotype = audiotype;
            this.isMuted = isMuted;
            this.isTalking = isTalking;
        }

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

    public static final class CmmVideoStatus {
        private final boolean isSource;
        private final boolean isSending;
        private final int videoQuality;

        public CmmVideoStatus(boolean isSource, boolean isSending, int videoQuality) {
            this.isSource = isSource;
            this.isSending = isSending;
            this.videoQuality = videoQuality;
        }

        /** The user has a camera (a phone-only user has none). */
        public boolean getIsSource() {
            return isSource;
        }

        public boolean getIsSending() {
            return isSending;
        }

        public int getVideoQuality() {
            return videoQuality;
        }
    }

    public static final class CmmShareStatus {
        private final boolean isReceiving;

        public CmmShareStatus(boolean isReceiving) {
            this.isReceiving = isReceiving;
        }

        public boolean getIsReceiving() {
            return isReceiving;
        }
    }
}
