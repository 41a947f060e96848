// Stand-in for the engine's context of the meeting in progress: its options, the app's context
// parameters, and whether I wait in silent mode.
package com.belrozo.videobox.confapp;

import us.zoom.androidlib.util.ParamsList;

public class CmmConfContext {
    private final ParamsList appContextParams = new ParamsList();
    private final SDKConfContext sdkConfContext = new SDKConfContext();
    private String realNameAuthPrivacyURL = "";
    private boolean chatOff;
    private boolean webinar;

    /** A copy: changes reach the meeting only through setAppContextParams. */
    public ParamsList getAppContextParams() {
        ParamsList copy = new ParamsList();
        copy.putAll(appContextParams);
        return copy;
    }

    public void setAppContextParams(ParamsList params) {
        appContextParams.clear();
        if (params != null) {
            appContextParams.putAll(params);
        }
    }

    public String getRealNameAuthPrivacyURL() {
        return realNameAuthPrivacyURL;
    }

    public SDKConfContext getSDKConfContext() {
        return sdkConfContext;
    }

    /** I am held in silent mode (the waiting room) until the host admits me. */
    public boolean inSilentMode() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.inSilentMode();
    }

    public boolean isChatOff() {
        return chatOff;
    }

    public boolean isWebinar() {
        return webinar;
    }

    // ---- engine side: what the service sends with the meeting ----

    public void setMeetingOptions(boolean webinar, boolean chatOff, String realNameAuthPrivacyURL) {
        this.webinar = webinar;
        this.chatOff = chatOff;
        this.realNameAuthPrivacyURL = realNameAuthPrivacyURL != null ? realNameAuthPrivacyURL : "";
    }
}
