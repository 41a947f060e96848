// Stand-in for the video renderer library's EGL base: its plain config attributes (`d`) and its
// context (`a_2`, whose `a()` is the native context handle).
package sdk.android.api.org.webrtc;

public class a {
    public static final int[] d = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3038};

    public static class a_2 {
        private final long handle;

        public a_2(long handle) {
            this.handle = handle;
        }

        public long a() {
            return handle;
        }
    }
}
