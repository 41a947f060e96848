package us.zoom.sdk;

/**
 * The answer to a proxy's request for settings, handed to NetworkConnectionListener.onProxySettingNotification.
 */
public interface ProxySettingHandler {
}
