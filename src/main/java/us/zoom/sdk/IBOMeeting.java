/*
 * Read-only view of a breakout room's id, name and users.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * One breakout room.
 */
public interface IBOMeeting {
    String getBoId();

    String getBoName();

    List<String> getBoUserList();
}
