// Stand-in for the JD ad SDK (not served by any registry): the material (texts, images) of one native ad item.
package com.jd.ad.sdk.core.an;

public interface JadMaterialData {
}
