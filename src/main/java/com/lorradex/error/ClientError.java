/*
 * Error type that only forwards its two constructor arguments to ErrorBase.
 */
package com.lorradex.error;

import com.lorradex.error.ErrorBase;
import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 1682, 17})
public class ClientError extends ErrorBase {
    public ClientError(int s, String errno) {
        super(s, errno);
    }
}
