package us.zoom.sdk;

/**
 * How a free meeting that reached its limit can be upgraded.
 */
public enum FreeMeetingNeedUpgradeType {
	FreeMeetingNeedUpgradeType_NONE,
	FreeMeetingNeedUpgradeType_BY_ADMIN,
	FreeMeetingNeedUpgradeType_BY_GIFTURL
}
