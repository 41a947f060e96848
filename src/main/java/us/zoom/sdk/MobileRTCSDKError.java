package us.zoom.sdk;

/**
 * The MobileRTCSDKError enum type defines common error messages used in the SDK.
 *
 */

public enum MobileRTCSDKError {
    /** No Error */
    SDKERR_SUCCESS,
    /** Wrong usage. */
    SDKERR_WRONG_USEAGE,
    /** Invalid parameter error */
    SDKERR_INVALID_PARAMETER,
    /** Uninitialize error */
    SDKERR_UNINITIALIZE,
    /** Unauthentication error */
    SDKERR_UNAUTHENTICATION,
    /** No permission error */
    SDKERR_NO_PERMISSION,
    /** Service failed error */
    SDKERR_SERVICE_FAILED,
    /** Other error */
    SDKERR_OTHER_ERROR,

    // -----------------------Raw Data Start ---------------------------
    /** Uninitialized Raw Data */
    SDKRawDataError_UNINITIALIZED,
    /** Raw Data Malloc failed */
    SDKRawDataError_MALLOC_FAILED,
    /** Raw Data Wrong Usage */
    SDKRawDataError_WRONGUSAGE,
    /** Raw Data Invalid Param */
    SDKRawDataError_INVALID_PARAM,
    /** Raw Data is not in a meeting */
    SDKRawDataError_NOT_IN_MEETING,
    /** Raw Data no license */
    SDKRawDataError_NO_LICENSE,

    /** Raw Data Video Module Not Ready */
    SDKRawDataError_VIDEO_MODULE_NOT_READY,
    /** Raw Data Video Module Error */
    SDKRawDataError_VIDEO_MODULE_ERROR,
    /** Raw Data Video Device Error */
    SDKRawDataError_VIDEO_DEVICE_ERROR,
    /** Raw Data no video data */
    SDKRawDataError_NO_VIDEO_DATA,

    /** Raw Data share module not ready */
    SDKRawDataError_SHARE_MODULE_NOT_READY,
    /** Raw Data share module error */
    SDKRawDataError_SHARE_MODULE_ERROR,
    /** Raw Data no share data */
    SDKRawDataError_NO_SHARE_DATA,

    /** audio module not ready */
    SDKRawDataError_AUDIO_MODULE_NOT_READY,
    /** audio module error */
    SDKRawDataError_AUDIO_MODULE_ERROR,
    /** Raw Data no audio data */
    SDKRawDataError_NO_AUDIO_DATA,

    /** preprocess rawdata error */
    SDKRawDataError_PREPROCESS_RAWDATA_ERROR,

    /** no device running error */
    SDKRawDataError_NO_DEVICE_RUNNING,

    /** init device error */
    SDKRawDataError_INIT_DEVICE,

    /** virtualdevice error */
    SDKRawDataError_VIRTUAL_DEVICE,
    // -----------------------Raw Data End ---------------------------
    /** The user may not do this now (role or state). */
    SDKERR_INVALID_OPERATION,
}
