// Stand-in for the engine's conference participant: one user of the meeting, by node id.
package com.belrozo.videobox.confapp;

public class CmmUser {
    private final long nodeId;
    private String screenName;

    public CmmUser(long nodeId, String screenName) {
        this.nodeId = nodeId;
        this.screenName = screenName;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getScreenName() {
        return screenName;
    }
}
