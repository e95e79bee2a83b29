// Stand-in that decodes nothing: takes the place of the key-unwrapping decoder that StringDecoder
// calls, which isn't available. Every unwrap fails, as a wrong key would.
package com.b.a;

import java.security.GeneralSecurityException;

public class a_2 {
    public static String a(String key, String message) throws GeneralSecurityException {
        throw new GeneralSecurityException("stand-in decoder: nothing is decoded");
    }
}
