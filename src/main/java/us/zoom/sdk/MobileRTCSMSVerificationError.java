package us.zoom.sdk;

/**
 * The MobileRTCSMSVerificationError enum defines the different SMS verification error types. 
 *
 */
public enum MobileRTCSMSVerificationError {
	/**Unknown Error*/
    SMSVerificationCodeErr_Unknown,
    /**Success.*/
    SMSVerificationCodeErr_Success,
    /**Send SMS failed.*/
    SMSVerificationCodeErr_Retrieve_SendSMSFailed,
    /**Invalid phone number.*/
    SMSVerificationCodeErr_Retrieve_InvalidPhoneNum,
    /**Phone number has already bound.*/
    SMSVerificationCodeErr_Retrieve_PhoneNumAlreadyBound,
    
    /**The phone number is sent too frequently.*/
    SMSVerificationCodeErr_Retrieve_PhoneNumSendTooFrequent,
    /**The verification code is not correct.*/
    SMSVerificationCodeErr_Verify_CodeIncorrect,
    /**The verification code is expired.*/
    SMSVerificationCodeErr_Verify_CodeExpired,
    /**Unknown sms verification error.*/
    SMSVerificationCodeErr_Verify_UnknownError,
}
