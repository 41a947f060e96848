// Stand-in for the video renderer library's common renderer types; `a` is the drawer that puts frames on a surface.
package sdk.android.api.org.webrtc;

public class RendererCommon {
    public interface a {
    }
}
