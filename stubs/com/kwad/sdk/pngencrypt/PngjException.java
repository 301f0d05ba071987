// Stand-in for the Kuaishou ad SDK (not served by any registry): the SDK's PNG decoder error.
package com.kwad.sdk.pngencrypt;

public class PngjException extends RuntimeException {
    public PngjException(String message) {
        super(message);
    }
}
