/*
 * Gives an ad SDK's privacy controller its device identifiers, location and per-permission consent
 * flags. Each value is read at call time from a static field of WMGMAdapterConstant. Every
 * override is final and only returns the matching static, so whatever code writes those statics
 * decides what the SDK sees. A change made after construction shows up on the next call.
 */
package unnamed;

import com.talnobex.appsdkdex.WMCustomPrivateController;
import com.talnobex.common.bean.WMLocation;
import com.wm.csj.constants.WMGMAdapterConstant;

public class AdPrivacyController extends WMCustomPrivateController {
    /**
     * The SdkInitializer argument is neither stored nor used, so construction keeps no state of
     * its own.
     */
    public AdPrivacyController(SdkInitializer adapter) {
        
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final WMLocation getLocation() {
        // Returns the WMLocation object held by the constant itself rather than a new one, so the
        // SDK and any other reader share that instance.
        return WMGMAdapterConstant.wmLocation;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final String getDevMacAddress() {
        return WMGMAdapterConstant.devMacAddress;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final String getDevOaid() {
        return WMGMAdapterConstant.devOaid;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final boolean isCanUseLocation() {
        // This and each isCanUse flag below report a permission as allowed exactly when the static
        // flag is true at the moment of the call, with nothing cached here.
        return WMGMAdapterConstant.isCanUseLocation;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final boolean isCanUseAppList() {
        return WMGMAdapterConstant.isCanUseAppList;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final boolean isCanUsePermissionRecordAudio() {
        return WMGMAdapterConstant.isCanUsePermissionRecordAudio;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final boolean isCanUseWifiState() {
        return WMGMAdapterConstant.isCanUseWifiState;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final boolean isCanUseWriteExternal() {
        return WMGMAdapterConstant.isCanUseWriteExternal;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final boolean isCanUseInstallPackages() {
        return WMGMAdapterConstant.isCanUseInstallPackages;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final boolean isCanUseNetworkState() {
        return WMGMAdapterConstant.isCanUseNetworkState;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final boolean isCanUseBootId() {
        return WMGMAdapterConstant.isCanUseBootId;
    }

    @Override // com.talnobex.appsdkdex.WMCustomPrivateController
    public final boolean isCanUseOaid() {
        return WMGMAdapterConstant.isCanUseOaid;
    }
}
