/*
 * Checks that ZoomSDK.getInstance returns one instance, that initialize refuses a null context but
 * succeeds with the application even after TestSdk.start, and that each service getter returns the
 * same non-null object on every call.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomSDKTest {
    @Test
    public void handsOutItsServicesOnceInitialized() {
        ZoomSDK sdk = ZoomSDK.getInstance();
        // A null context gives INVALID_ARGUMENTS instead of an exception.
        assertEquals(ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS, sdk.initialize(null));
        assertEquals(ZoomError.ZOOM_ERROR_SUCCESS, TestSdk.start().initialize(org.robolectric.RuntimeEnvironment.getApplication()));
        assertSame(sdk, ZoomSDK.getInstance());
        assertNotNull(sdk.getAccountService());
        assertSame(sdk.getAccountService(), sdk.getAccountService());
        assertSame(sdk.getSmsService(), sdk.getSmsService());
        assertSame(sdk.getZoomUIService(), sdk.getZoomUIService());
        assertNotNull(sdk.getSmsService());
        assertNotNull(sdk.getZoomUIService());
    }
}
