/*
 * Provides the process-wide entry point of the meeting SDK; the instance is built on the first
 * getInstance call. Its constructor hooks certificate-verification events from the engine and
 * passes each one to every registered network listener. initialize hands the context to the engine
 * and marks the SDK ready. Before that, every service getter returns null; afterwards, each getter
 * builds its service on the first call and returns that same object on every later call.
 */
package us.zoom.sdk;

import android.content.Context;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.internal.SDKApplication;

/**
 * Entry point of the meeting part. initialize starts the SDK; the service getters return null
 * until it has run. Each service is made once and handed out on every later call.
 */
public final class ZoomSDK {
    /**
     * Holds the singleton; it is set once by getInstance and never cleared.
     */
    private static ZoomSDK instance;

    /**
     * Set only by a successful initialize and never reset; it gates every service getter.
     */
    private boolean initialized = false;
    private AccountService accountService;
    private SmsService smsService;
    private ZoomUIService uiService;
    /**
     * Filled only through addNetworkConnectionListener, so the cast in the certificate callback
     * always holds.
     */
    private final ListenerList networkListeners = new ListenerList();

    /** A certificate that the engine can't verify reaches each listener, with a handler that answers it. */
    private ZoomSDK() {
        // Registered once, when the singleton is built, so each event reaches the listeners one
        // time.
        PTApp.getInstance().addCertVerifyListener(event -> {
            // One handler is made per event and shared by every listener, so they all answer the
            // same verification.
            CertVerificationHandlerImpl handler = new CertVerificationHandlerImpl(event);
            // With no listeners the loop does nothing and the handler goes unused.
            for (IListener listener : networkListeners.getAll()) {
                ((NetworkConnectionListener) listener).onSSLCertVerifyNotification(handler);
            }
        });
    }

    public void addNetworkConnectionListener(NetworkConnectionListener listener) {
        networkListeners.add(listener);
    }

    public void removeNetworkConnectionListener(NetworkConnectionListener listener) {
        networkListeners.remove(listener);
    }

    /**
     * synchronized so that two threads calling at once cannot build two instances, which would
     * register the certificate listener twice.
     */
    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    /**
     * Returns ZOOM_ERROR_INVALID_ARGUMENTS for a null context. A repeat call hands the engine the
     * new context; the services made before stay.
     */
    public int initialize(Context context) {
        // Rejected before the flag changes, so a null context leaves the SDK as it was.
        if (context == null) {
            return ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        }
        // initialized is set only after this returns; an exception thrown here leaves the flag
        // unchanged.
        SDKApplication.initializeForSDK(context);
        initialized = true;
        return ZoomError.ZOOM_ERROR_SUCCESS;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Follows the same pattern as every getter below: null before initialize, then one object made
     * lazily and reused on later calls.
     */
    public AccountService getAccountService() {
        if (!initialized) {
            return null;
        }
        if (accountService == null) {
            accountService = new AccountServiceImpl();
        }
        return accountService;
    }

    public SmsService getSmsService() {
        if (!initialized) {
            return null;
        }
        if (smsService == null) {
            smsService = new SmsServiceImpl();
        }
        return smsService;
    }

    public ZoomUIService getZoomUIService() {
        if (!initialized) {
            return null;
        }
        if (uiService == null) {
            uiService = new UIServiceImpl();
        }
        return uiService;
    }

    /**
     * These fields sit beside their getters and follow the same lazy pattern as the services
     * above.
     */
    private PreMeetingService preMeetingService;
    private MeetingSettingsHelper meetingSettingsHelper;

    public PreMeetingService getPreMeetingService() {
        if (!initialized) {
            return null;
        }
        if (preMeetingService == null) {
            preMeetingService = new PreMeetingServiceImpl();
        }
        return preMeetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        if (!initialized) {
            return null;
        }
        if (meetingSettingsHelper == null) {
            meetingSettingsHelper = new MeetingSettingsHelperImpl();
        }
        return meetingSettingsHelper;
    }

    private InMeetingService inMeetingService;

    public InMeetingService getInMeetingService() {
        if (!initialized) {
            return null;
        }
        if (inMeetingService == null) {
            inMeetingService = new InMeetingServiceImpl();
        }
        return inMeetingService;
    }

    private MeetingService meetingService;

    public MeetingService getMeetingService() {
        if (!initialized) {
            return null;
        }
        if (meetingService == null) {
            meetingService = new MeetingServiceImpl();
        }
        return meetingService;
    }
}
