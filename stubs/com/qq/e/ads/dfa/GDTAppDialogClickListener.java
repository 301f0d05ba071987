// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): the open-or-install dialog's button callback.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int button);
}
