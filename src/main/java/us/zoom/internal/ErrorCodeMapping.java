/*
 * Maps a native error code to the MobileRTCRawDataError constant at that ordinal.
 */
package us.zoom.internal;

import us.zoom.sdk.MobileRTCRawDataError;

public class ErrorCodeMapping {
    public static MobileRTCRawDataError mapping(int nativeErrorCode) {
        return MobileRTCRawDataError.values()[nativeErrorCode];
    }
}
