// Stand-in for the engine's video renderer handed to each frame draw of a render view.
package com.belrozo.videobox.view.video;

public class VideoRenderer {
}
