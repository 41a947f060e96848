// Stand-in for the engine's build flavour: this build is the SDK flavour.
package com.belrozo.videobox.config;

public final class BuildFlavorHelper {
    public static final String FLAVOR = "sdk";

    private BuildFlavorHelper() {
    }

    public static boolean isFlavor(String flavor) {
        return FLAVOR.equals(flavor);
    }
}
