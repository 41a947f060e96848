// Stand-in for the meeting engine's annotation layer over a share: whether annotating is on,
// the strokes on each page of the share (with undo and redo), and the viewers' annotation setting.
package com.belrozo.videobox.confapp;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AnnotationMgr extends MeetingPart<AnnotationMgr.Listener> {

    public interface Listener {
        void onAnnotationSupportChanged(int status, boolean enabled);
    }

    private static final AnnotationMgr instance = new AnnotationMgr();

    private final Map<Integer, List<Long>> pages = new TreeMap<>();
    private final Deque<Long> undone = new ArrayDeque<>();
    private boolean started;
    private boolean viewerDisabled;
    private int currentPage;

    public static AnnotationMgr getInstance() {
        return ofMeeting(instance);
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean on) {
        started = on;
    }

    public void setToolColor(int color) {
    }

    public void setToolType(int type) {
    }

    public void setToolWidth(int width) {
    }

    public boolean isViewerAnnotationDisabled() {
        return viewerDisabled;
    }

    public void setViewerAnnotationDisabled(boolean disable, boolean viewersCanAnnotate) {
        viewerDisabled = disable;
        for (Listener l : listeners()) {
            l.onAnnotationSupportChanged(disable ? 0 : 1, viewersCanAnnotate);
        }
    }

    /** While sharing only the page shown; afterwards every page. */
    public void clear(boolean sharing) {
        if (sharing) {
            pages.remove(currentPage);
        } else {
            pages.clear();
        }
        undone.clear();
    }

    public boolean undo() {
        List<Long> strokes = pages.get(currentPage);
        if (strokes == null || strokes.isEmpty()) {
            return false;
        }
        undone.push(strokes.remove(strokes.size() - 1));
        return true;
    }

    public boolean redo() {
        if (undone.isEmpty()) {
            return false;
        }
        pages.computeIfAbsent(currentPage, p -> new ArrayList<>()).add(undone.pop());
        return true;
    }

    // ---- moves: someone draws a stroke on a page of the share, which becomes the page shown ----

    public void draw(long userId, int page) {
        currentPage = page;
        pages.computeIfAbsent(page, p -> new ArrayList<>()).add(userId);
        undone.clear();
    }

    @Override
    protected void reset() {
        pages.clear();
        undone.clear();
        started = viewerDisabled = false;
        currentPage = 0;
    }
}
