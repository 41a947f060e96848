package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Each callback hands over a handler that continues the flow. The real-name notification carries
 * the retrieve handler, and the retrieve result carries the verify handler.
 */
public interface SmsListener extends IListener{

	/***
	 * Called when the meeting requires real-name authentication.
	 */
	public void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> countryCodeList, String countryCodeLabel, IZoomRetrieveSMSVerificationCodeHandler handler);


	/***
	 * Verify SMS verification code return values
	 *
	 * @param error The error code
	 */
	public void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error);

	/**
	 * Get SMS verification code return values
	 *
	 * @param error The error code
	 */
	public void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error, IZoomVerifySMSVerificationCodeHandler handler);
}
