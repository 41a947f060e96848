// Stand-in for the engine's list of build targets, by the names the resources give.
package com.belrozo.videobox.util;

public final class BuildTarget {
    public static final int TARGET_ZOOM = 1;

    private BuildTarget() {
    }
}
