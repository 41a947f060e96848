package us.zoom.sdk;

/**
 * The unit container behind MobileRTCVideoView. It is obtained through getVideoViewManager, which
 * returns null unless customized UI is enabled and ready, so callers must check for null first. It
 * holds at most one preview unit, one active unit and one share unit, plus attendee units keyed by
 * user ID. Units are added, updated and removed through the matching calls. The view/share-content
 * methods map touch positions between screen coordinates and shared-content coordinates.
 */
public interface MobileRTCVideoViewManager {
	
	/**
	 * @param renderInfo rendering video unit information 
	 * @return true for add preview unit successfully, false for failed
	 */
	public boolean addPreviewVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo);
	
	/**
	 * Update preview video unit rendering information.
	 * @param renderInfo rendering video unit info 
	 */
	public void updatePreviewVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo);
	
	/**
	 * Remove preview video unit view.
	 */
	public void removePreviewVideoUnit();
	
	/**
	 * Add active (talking) video unit.
	 * @param renderInfo rendering video unit info 
	 * @return true for add active unit successfully, false for failed 
	 */
	public boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo);
	
	/**
	 * Update active video unit information.
	 * @param renderInfo rendering video unit info 
	 */
	public void updateActiveVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo);
	
	/**
	 * Remove active video unit view.
	 */
	public void removeActiveVideoUnit();
	
	/**
	 * Add attendee video unit.
	 * 
	 * @param userId unique id of the user
	 * @param renderInfo rendering info
	 * @return true for adding the video unit, otherwise false
	 */
	public boolean addAttendeeVideoUnit(long userId, 
			MobileRTCVideoUnitRenderInfo renderInfo);
	
	/**
	 * update attendee video unit view.
	 * @param userId   attendee user ID
	 * @param renderInfo rendering attendee video unit info 
	 */
	public void updateAttendeeVideoUnit(long userId, 
			MobileRTCVideoUnitRenderInfo renderInfo);
	
	/**
	 * Remove attendee video unit view.
	 * @param userId attendee's user ID
	 */
	public void removeAttendeeVideoUnit(long userId);
	
	/**
	 * Remove all attendee video units view.
	 */
	public void removeAllAttendeeVideoUnit();
	
	
	/**
	 * Add share video unit view.
	 * @param shareUnitId the id of the share.
	 * @param renderInfo rendering share video unit info 
	 * @return true for add share unit successfully, false for failed.
	 */
	public boolean addShareVideoUnit(long shareUnitId, 
			MobileRTCRenderInfo renderInfo);

	/**
	 *  update share video unit view.	 
	 * @param renderInfo rendering share video unit info 
	 */
	public void updateShareVideoUnit(MobileRTCRenderInfo renderInfo);

	/**
	 * Remove share video unit view.
	 */
	public void removeShareVideoUnit();

	/**
	 * Remove all video units.
	 */
	public void removeAllVideoUnits();
	
	/**
	 * Transform the viewX of the screen to the shared content X.
	 * @param viewX X coordinates of view
	 * @return  return the corresponding x position of the shared content coordinate
	 */
	public float viewToShareContentX(float viewX);
	
	/**
	 * Transform the viewY of the screen to the shared content Y.
	 * @param viewY Y coordinates of view
	 * @return return the corresponding y position of the shared content coordinate
	 */
	public float viewToShareContentY(float viewY);
	
	/**
	 * Transform shared content X to corresponding position.
	 * @param sharex share content X position
	 * @return return the corresponding x position of the view coordinate
	 */
	float shareContentToViewX(float sharex);
	
	/**
	 * Transform shared content Y to corresponding position.
	 * @param sharey share content Y position
	 * @return the corresponding y position of the view coordinate
	 */
	float shareContentToViewY(float sharey);
	

}
