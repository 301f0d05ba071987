// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): what an express ad view is bound to.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
