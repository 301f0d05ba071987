// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): a loaded ad that can tell whether it may still be shown.
package com.qq.e.comm.pi;

public interface LADI {
    boolean isValid();
}
