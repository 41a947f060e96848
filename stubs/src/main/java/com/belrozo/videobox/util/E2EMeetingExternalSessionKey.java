// Stand-in for the engine's session key of one media component that an external endpoint of an
// end-to-end encrypted meeting received; the SDK only hands these on to the engine.
package com.belrozo.videobox.util;

public class E2EMeetingExternalSessionKey {
}
