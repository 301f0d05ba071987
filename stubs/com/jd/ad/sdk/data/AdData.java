// Stand-in for the JD ad SDK (not served by any registry): the data of a loaded native ad.
package com.jd.ad.sdk.data;

public class AdData {
}
