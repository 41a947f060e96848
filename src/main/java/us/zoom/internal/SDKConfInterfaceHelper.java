/*
 * Builds the engine's named-parameter lists from the session SDK's init params and session
 * context. It uses the KEY_ constants that readers such as SDKEngine.initialize look up.
 */
package us.zoom.internal;

import us.zoom.androidlib.util.ParamsList;
import us.zoom.sdk.ZoomInstantSDKInitParams;
import us.zoom.sdk.ZoomInstantSDKSessionContext;

/**
 * Turns the session SDK's parameters into the engine's named parameters.
 */
public class SDKConfInterfaceHelper {
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_SESSION_NAME = "sessionName";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_PASSWORD = "password";

    public static ParamsList liteZoomSDKInitParamsToRTCInitContext(ZoomInstantSDKInitParams params) {
        ParamsList context = new ParamsList();
        // Only the domain is carried over from the init params.
        context.putString(KEY_DOMAIN, params.domain);
        return context;
    }

    public static ParamsList liteZoomSDKJoinConfParamsToJoinContext(ZoomInstantSDKSessionContext sessionContext) {
        ParamsList context = new ParamsList();
        context.putString(KEY_SESSION_NAME, sessionContext.sessionName);
        context.putString(KEY_USER_NAME, sessionContext.userName);
        // A null password still gets its key, since HashMap stores null values; getString then
        // gives null either way.
        context.putString(KEY_PASSWORD, sessionContext.sessionPassword);
        return context;
    }
}
