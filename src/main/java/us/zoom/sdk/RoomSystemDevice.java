package us.zoom.sdk;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * RoomSystemDevice contains the related data of the room system device.
 */
public class RoomSystemDevice {
	private String mName;
	private String mIp;
	private String mE164num;
	/**
	 * Defaults for the no-arg constructor. The full constructor and the setters store values
	 * exactly as given, with no range check.
	 */
	private int mDeviceType = ROOMDEVICE_H323;
	private int mEncrypt = ROOMENCRYPT_AUTO;

	/**
	 * BOTH (3) is the bitwise OR of H323 (1) and SIP (2).
	 */
	public static final int ROOMDEVICE_H323 = 1;
    public static final int ROOMDEVICE_SIP = 2;
    public static final int ROOMDEVICE_BOTH = 3;
	
	/**
	 * Values for mEncrypt; AUTO (2) is the default.
	 */
	public static final int ROOMENCRYPT_NO = 0;
    public static final int ROOMENCRYPT_YES = 1;
    public static final int ROOMENCRYPT_AUTO = 2;
    
    /**
     * Constructor.
     */
    public RoomSystemDevice(){
    }
    
    /**
     * Constructor.
     * @param name_ room system device name
     * @param ip_ room system device IP address
     * @param e164num_ room system device H.323/SIP e164 number or extension
     * @param deviceType_ room system device type
     * @param encrypt_ H.323/SIP encrypt data
     */
	public RoomSystemDevice(String name_, String ip_, String e164num_, int deviceType_, int encrypt_){
	    mName = name_;
	    mIp = ip_;
	    mE164num = e164num_;
	    mDeviceType = deviceType_;
	    mEncrypt = encrypt_;
	}
	
	/**
	 * Get the room system device name.
	 * @return the room system device name
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * Set the room system device name.
	 * @param name_ the room system device name
	 */
	public void setName(String name_) {
		this.mName = name_;
	}
	
	/**
	 * Get the room system device IP address.
	 * @return the room system device IP address
	 */
	public String getIp() {
		return mIp;
	}
	
	/**
	 * Set the room system device IP address.
	 * @param ip_ room system device IP address
	 */
	public void setIp(String ip_) {
		this.mIp = ip_;
	}
	
	/**
	 * Get the room system device H.323/SIP e164 number or extension.
	 * @return room system device H.323/SIP e164 number or extension
	 */
	public String getE164num() {
		return mE164num;
	}
	
	/**
	 * Set the room system device H.323/SIP e164 number or extension.
	 * @param e164num_ room system device H.323/SIP e164 number or extension
	 */
	public void setE164num(String e164num_) {
		this.mE164num = e164num_;
	}
	
	/**
	 * Get the room system device type.
	 * @return the room system device type
	 */
	public int getDeviceType() {
		return mDeviceType;
	}
	
	/**
	 * Set the room system device type.
	 * @param deviceType_ room system device type
	 */
	public void setDeviceType(int deviceType_) {
		this.mDeviceType = deviceType_;
	}
	
	/**
	 * Get the encrypt data.
	 * @return the encrypt data
	 */
	public int getEncrypt() {
		return mEncrypt;
	}
	
	/**
	 * Set the encrypt data.
	 * @param encrypt_ the encrypt data
	 */
	public void setEncrypt(int encrypt_) {
		this.mEncrypt = encrypt_;
	}
	
	/**
	 * Get IP address or H.323/SIP number or extension.
	 * @return IP, H.323, or SIP address in the sequence
	 */
	public String getAddress() {
		// Order is IP, then e164 number. Empty strings are skipped like null, and the result is ""
		// rather than null when both are absent.
		if (!ZmStringUtils.isEmptyOrNull(mIp)) {
			return mIp;
		}
		if (!ZmStringUtils.isEmptyOrNull(mE164num)) {
			return mE164num;
		}
		return "";
	}
	
	/**
	 * Get the name of the room system device or IP address or H.323/SIP number or extension.
	 * @return the name of the room system device or IP or H.323 or SIP address in the sequence
	 */
	public String getDisplayName() {
		// Falls back to getAddress, so the result can be "" but is never null.
		if (!ZmStringUtils.isEmptyOrNull(mName)) {
			return mName;
		}
		return getAddress();
	}
}
