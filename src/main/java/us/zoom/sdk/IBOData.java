package us.zoom.sdk;

import java.util.List;

/**
 * The breakout rooms of the meeting.
 */
public interface IBOData {
    /**
     * Returns the IDs of all breakout rooms.
     */
    List<String> getBOMeetingIDList();

    /**
     * Returns a breakout room, or {@code null} if there is no room with this ID.
     */
    IBOMeeting getBOMeetingByID(String boId);
}
