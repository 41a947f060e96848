/*
 * Raw-data outcomes whose positions in the declaration are their ordinals.
 */
package us.zoom.sdk;

/**
 * Raw-data results. The order is the engine's numbering: ErrorCodeMapping takes the native code
 * as the ordinal.
 */
public enum MobileRTCRawDataError {
    /**
     * Ordinal 0, so a zero code means success.
     */
    MobileRTCRawData_Success,
    MobileRTCRawData_Uninitialized,
    MobileRTCRawData_Malloc_Failed,
    MobileRTCRawData_Wrong_Usage,
    MobileRTCRawData_Invalid_Param,
    /**
     * Ordinal 5: Success 0, Uninitialized 1, Malloc_Failed 2, Wrong_Usage 3, Invalid_Param 4, then
     * this one; adding or moving a constant above it shifts this and every later ordinal.
     */
    MobileRTCRawData_Not_In_Meeting,
    MobileRTCRawData_No_License,
    MobileRTCRawData_Video_Module_Not_Ready,
    MobileRTCRawData_Video_Module_Error,
    MobileRTCRawData_Video_Device_Error,
    MobileRTCRawData_No_Video_Data,
    MobileRTCRawData_Share_Module_Not_Ready,
    MobileRTCRawData_Share_Module_Error,
    MobileRTCRawData_No_Share_Data,
    MobileRTCRawData_Audio_Module_Not_Ready,
    MobileRTCRawData_Audio_Module_Error,
    MobileRTCRawData_No_Audio_Data,
    MobileRTCRawData_Preprocess_Rawdata_Error,
    MobileRTCRawData_No_Device_Running,
    MobileRTCRawData_Init_Device,
    MobileRTCRawData_Virtual_Device,
}
