// Stand-in for the engine's video render manager: redraws the meeting's video units when asked.
package com.belrozo.videobox.sdk;

public class VideoRenderManager {
    private static final VideoRenderManager instance = new VideoRenderManager();
    private int renderPasses;

    public static VideoRenderManager getInstance() {
        return instance;
    }

    public void refreshRender() {
        renderPasses++;
    }
}
