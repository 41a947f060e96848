package us.zoom.sdk;

/**
 * The media components of a meeting, for network status and E2E session keys.
 */
public enum EnumComponentType {
	T_AUDIO,
	T_VIDEO,
	T_SHARE
}
