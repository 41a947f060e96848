// Stand-in for the engine's video render manager: the render groups of the SDK's video views and the units placed on them (it draws nothing).
package com.belrozo.videobox.sdk;

/**
 * Draws nothing and keeps each group's units as plain fields of a Group keyed by group index.
 * Calls on an index with no group are ignored, and sizes go unused apart from createGroup's check
 * that both are positive. Share unit ids come from one counter starting at 1 and shared by all
 * groups, so the first addShareUnit gives 1 and the next gives 2 even on another group, while -1
 * marks no share unit. Refresh, resize and receiving calls do nothing.
 */
public class VideoRenderManager {
    private static final VideoRenderManager instance = new VideoRenderManager();

    public static VideoRenderManager getInstance() {
        return instance;
    }

    public void refreshRender() {
    }

    // ---- render groups of the SDK's video views and their units ----

    /** One view's render group: the units drawn on it. */
    public static final class Group {
        public us.zoom.sdk.MobileRTCVideoUnitRenderInfo previewUnit;
        public us.zoom.sdk.MobileRTCVideoUnitRenderInfo activeUnit;
        public final java.util.Map<Long, us.zoom.sdk.MobileRTCVideoUnitRenderInfo> attendeeUnits = new java.util.LinkedHashMap<>();
        public com.belrozo.videobox.confapp.RendererUnitInfo shareUnit;
        public long shareUserId;
        public long shareUnitId = -1;
        public int[] shareDestArea;
    }

    private final java.util.Map<Integer, Group> groups = new java.util.HashMap<>();
    private long nextShareUnitId = 1;

    public Group getGroup(int groupIndex) {
        return groups.get(groupIndex);
    }

    public boolean hasGroup(int groupIndex) {
        return groups.containsKey(groupIndex);
    }

    /** A group needs a surface with a size. */
    public boolean createGroup(int width, int height, int groupIndex) {
        if (width <= 0 || height <= 0 || groups.containsKey(groupIndex)) {
            return false;
        }
        groups.put(groupIndex, new Group());
        return true;
    }

    public void destroyGroup(int groupIndex) {
        groups.remove(groupIndex);
    }

    public void resizeGroup(int width, int height, int groupIndex) {
    }

    public void setReceiving(int groupIndex, boolean receiving) {
    }

    public void addPreviewUnit(us.zoom.sdk.MobileRTCVideoUnitRenderInfo info, int width, int height, int groupIndex) {
        updatePreviewUnit(info, width, height, groupIndex);
    }

    public void updatePreviewUnit(us.zoom.sdk.MobileRTCVideoUnitRenderInfo info, int width, int height, int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null) {
            group.previewUnit = info;
        }
    }

    public void removePreviewUnit(int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null) {
            group.previewUnit = null;
        }
    }

    public void addActiveUnit(us.zoom.sdk.MobileRTCVideoUnitRenderInfo info, int width, int height, int groupIndex) {
        updateActiveUnit(info, width, height, groupIndex);
    }

    public void updateActiveUnit(us.zoom.sdk.MobileRTCVideoUnitRenderInfo info, int width, int height, int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null) {
            group.activeUnit = info;
        }
    }

    public void removeActiveUnit(int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null) {
            group.activeUnit = null;
        }
    }

    public void addAttendeeUnit(us.zoom.sdk.MobileRTCVideoUnitRenderInfo info, int width, int height, int groupIndex, long userId) {
        updateAttendeeUnit(info, width, height, groupIndex, userId);
    }

    public void updateAttendeeUnit(us.zoom.sdk.MobileRTCVideoUnitRenderInfo info, int width, int height, int groupIndex, long userId) {
        Group group = groups.get(groupIndex);
        if (group != null) {
            group.attendeeUnits.put(userId, info);
        }
    }

    public void removeAttendeeUnit(long userId, int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null) {
            group.attendeeUnits.remove(userId);
        }
    }

    public void removeAllAttendeeUnits(int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null) {
            group.attendeeUnits.clear();
        }
    }

    /** The unit shows what the user shares; -1 when there is no group. */
    public long addShareUnit(com.belrozo.videobox.confapp.RendererUnitInfo info, int width, int height, int groupIndex, long shareUserId) {
        Group group = groups.get(groupIndex);
        if (group == null) {
            return -1;
        }
        group.shareUnit = info;
        group.shareUserId = shareUserId;
        group.shareUnitId = nextShareUnitId++;
        return group.shareUnitId;
    }

    /** -1 when the group holds no share unit. */
    public long updateShareUnit(com.belrozo.videobox.confapp.RendererUnitInfo info, int width, int height, int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group == null || group.shareUnit == null) {
            return -1;
        }
        group.shareUnit = info;
        return group.shareUnitId;
    }

    public void removeShareUnit(int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null) {
            group.shareUnit = null;
            group.shareUserId = 0;
            group.shareUnitId = -1;
            group.shareDestArea = null;
        }
    }

    public void removeAllUnits(int groupIndex) {
        removePreviewUnit(groupIndex);
        removeActiveUnit(groupIndex);
        removeAllAttendeeUnits(groupIndex);
        removeShareUnit(groupIndex);
    }

    /** The part of the share unit the shared content is drawn into, in unit pixels. */
    public void setShareDestArea(int x, int y, int width, int height, int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null) {
            group.shareDestArea = new int[] {x, y, width, height};
        }
    }

    public void refreshActiveVideo(int groupIndex) {
    }

    public void refreshUserVideo(long userId, int groupIndex) {
    }
}
