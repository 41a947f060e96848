package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * If need handle ssl certificate verified response or proxy auth response, you can implement this listener.
 */
public interface NetworkConnectionListener extends IListener{
	
	/**
	 * Network connection will call this function when ssl certificate is not trusted.
	 * @param handler ssl certificate verified response handler
	 */
	public void onSSLCertVerifyNotification(SSLCertVerificationHandler handler);
	
	/**
	 * Network connection will call this function for proxy settings.
	 * @param handler proxy auth response handler
	 */
	public void onProxySettingNotification(ProxySettingHandler handler);

}
