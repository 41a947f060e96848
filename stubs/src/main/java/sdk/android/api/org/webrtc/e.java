// Stand-in for the video renderer library's rectangle drawer (the default drawer).
package sdk.android.api.org.webrtc;

public class e implements RendererCommon.a {
}
