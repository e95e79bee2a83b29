/*
 * Checks StringDecoder's two public calls under the decoders this build uses: loadApiKey yields an
 * empty string when unwrapping the key fails, and checkPackageName on the test application throws
 * NullPointerException.
 */
package com.torvavel.iptv;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * StringDecoder's public calls, through the decoders it imports (the stand-ins in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
public class StringDecoderTest {

    @Test
    public void keyLoaderReturnsEmptyWhenUnwrappingFails() {
        // The empty string is the result the caller gets back on a failed load.
        assertEquals("", StringDecoder.loadApiKey());
    }

    @Test(expected = NullPointerException.class)
    public void checkPackageNameEndsTheAppWhenTheNameIsNotConfirmed() {
        // The test passes only if this call throws NullPointerException.
        StringDecoder.checkPackageName(RuntimeEnvironment.getApplication());
    }
}
