package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Annotation actions report an MobileRTCSDKError, so SDKERR_SUCCESS must be checked rather than
 * assumed. startAnnotation() fails with SDKERR_INVALID_OPERATION unless the caller is the
 * presenter or the sharing user. It fails with SDKERR_WRONG_USAGE while viewing another
 * participant's share. setToolColor() packs one ARGB byte per channel, with alpha in the top byte.
 * For example, 0x80ff0000 gives a=128, r=255, g=0, b=0, which is half-transparent red. A value
 * without the alpha byte, such as 0x00ff0000, is fully transparent. The effect of clear() depends
 * on whether sharing is active: during sharing it clears the shared page, and afterwards it clears
 * every page. ANNO_TOOL_NONE_DRAWING is the first tool type and selects no drawing tool. The
 * listener's status argument is a plain int, while enabled tells whether the user may annotate.
 */
public interface InMeetingAnnotationController {
    /**
     * Adds they callback.
     *
     * @param listener The callback implements {@link InMeetingAnnotationListener}.
     */
    void addListener(InMeetingAnnotationListener listener);

    /**
     * Removes the callback.
     *
     * @param listener  The callback implements {@link InMeetingAnnotationListener}.
     */
    void removeListener(InMeetingAnnotationListener listener);

    /**
     * Starts annotation.
     *
     * <p>This method only applies to users who has share permission.</p>
     *
     * @return {@link MobileRTCSDKError#SDKERR_INVALID_OPERATION}: Only the presenter or the sharing user can perform this operation.
     *
     * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully calls the method.
     *
     * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: It is invalid to start an annotation when you are in the participant's screen sharing.
     */
    MobileRTCSDKError startAnnotation();
    /**

     * Stops annotation.
     */
    MobileRTCSDKError stopAnnotation();
    /**
     * Sets annotation tool colour.
     *
     * @param color A 32-bit colour value, every 8 bits represent an ARGB channel.
     *
     * <pre>
     * For example,
     * 0x00000001 means a=0, r=0, g=0, b=1;
     * 0xff0000ff means a=255, r=0, g=0, b=255;
     * </pre>
     *
     * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully set annotation tool colour.
     *
     * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: The predefined value is invalid.
     */
    MobileRTCSDKError setToolColor(int color);
    /**
     * Sets the annotation tool type.
     *
     * @see AnnotationToolType
     *
     * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully set the annotation tool type.
     *
     * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: The predefined value is invalid.
     *
     */
    MobileRTCSDKError setToolType(AnnotationToolType toolType);
    /**
     * Sets the annotation tool line width.
     *
     * @param width The annotation tool line width.
     *
     * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully set the annotation tool line width.
     *
     * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: The line width required is invalid.
     *
     */
    MobileRTCSDKError setToolWidth(int width);
    /**
     * Clears the current page and all the annotations on it.
     * <p>
     * During sharing, clear the annotations on the page that you are sharing. After stopping sharing, it will go to all pages and clear all the annotations.
     *
     * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully clears annotations.
     *
     * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: Not in a meeting.
     *
     */
    MobileRTCSDKError clear();
    /**
     * The annotation will be undone.
     *
     * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully undone.
     *
     * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: Not successfull.
     */
    MobileRTCSDKError undo();
    /**
     * The annotation will be redone.
     *
     * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully redone.
     *
     * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: Not successful.
     */
    MobileRTCSDKError redo();
    /**
     * Returns whether the user is the presenter of the meeting.
     *
     * @return {@code true} if the user is the presenter
     */
    boolean isPresenter();
    /**
     * Check whether the "disable the attendee annotation" setting is enabled.
     *
     * @return {@code true} if the "disable the attendee annotation" setting is enabled.
     */
    boolean canDisableViewerAnnotation();
    /**
     * Check whether the attendees have the permission to access annotation.
     *
     * @return {@code true} if the user has the permission to access annotation.
     */
    boolean isViewerAnnotationDisabled();
    /**
     * Returns whether the user can annotate.
     *
     * @return {@code true} if the user can annotate.
     */
    boolean canDoAnnotation();
    /**
     * Disables the attendees' annotation access in the meeting.
     *
     * @param disable
     * {@code true} indicates access will be disabled for all the attendees except the presenter.
     * {@code false} indicates the attendees will be able to annotate after they start their screen sharing.
     */
    MobileRTCSDKError disableViewerAnnotation(boolean disable);
    /**
     * Annotation Tool type.
     *
     * @see #setToolType(AnnotationToolType)
     */
    enum AnnotationToolType {
        /**
         * None tool
         */
        ANNO_TOOL_NONE_DRAWING,
        /**
         * Pen
         */
        ANNO_TOOL_TYPE_PEN,
        /**
         * Highlighter
         */
        ANNO_TOOL_TYPE_HIGHLIGHTER,
        /**
         * Spotlight
         */
        ANNO_TOOL_TYPE_SPOTLIGHT,
        /**
         * Eraser
         */
        ANNO_TOOL_TYPE_ERASER,
        /**
         * Auto arrow tool
         */
        ANNO_TOOL_TYPE_AUTO_ARROW2,
    }
    /**
     * Callback of annotation.
     */
    interface InMeetingAnnotationListener extends IListener {
        /**
         * Callback event when there is a change in annotation support.
         *
         * @param status {@link SupportedAnnotationButton}
         * @param enabled {@code true} if the user is allowed to annotate.
         */
        void onAnnotationSupportChanaged(int status, boolean enabled);
    }
}
