// Stand-in for the engine's listener of a share unit inside a render view.
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.RendererUnitInfo;

public interface ShareViewListener {
    void onShareUnitCreated(long shareUserId);

    void onShareUnitDestoryed();

    void onUpdateUnitShare(RendererUnitInfo unitInfo, long unitId);

    void onShareSourceDataSizeChanged(int width, int height);

    void onShareUserReceivingStatus(long shareUserId);

    void onDestAreaChangedChanged(float x, float y, float width, float height);
}
