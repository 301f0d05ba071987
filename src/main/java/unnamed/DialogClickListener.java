/*
 * Forwards a dialog button click to the owner's init callback as a sparse array of values, with
 * the clicked button stored under key 8095.
 */
package unnamed;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class DialogClickListener implements GDTAppDialogClickListener {
    public final DialogOwner owner;

    public DialogClickListener(DialogOwner dialogOwner) {
        this.owner = dialogOwner;
    }

    @Override
    public final void onButtonClick(int button) {
        MediationInitConfig mediationInitConfig = this.owner.config;
        // Nothing is sent when the owner has no config or the config has no init callback.
        if (mediationInitConfig != null && mediationInitConfig.getInitCallback() != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            com.badlogic.gdx.math.d.k(8212, sparseArray, -99999987, -99999985, Void.class);
            sparseArray.put(8095, button);
            this.owner.config.getInitCallback().apply(sparseArray);
        }
    }
}
