package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.log.RecordService;
import com.veldavan.toyger.base.face.ToygerFaceService;

import java.util.Map;

/**
 * Passes face-region and elder-audio changes from the UI to the verify presenter and the native
 * face service.
 */
public class FaceRegionCallback implements IDTFragment.IDTCallBack {
    public final FaceVerifyPresenter presenter;

    public FaceRegionCallback(FaceVerifyPresenter faceVerifyPresenter) {
        this.presenter = faceVerifyPresenter;
    }

    @Override // com.veldavan.face.api.IDTFragment.IDTCallBack
    public final void onElderAudioSwitch(boolean z) {
        this.presenter.isAudioOpen = z;
    }

    @Override // com.veldavan.face.api.IDTFragment.IDTCallBack
    public final void onFaceRegionChange(Map map) {
        try {
            JSONObject stateObject = new JSONObject();
            JSONObject regionObject = new JSONObject();
            FaceVerifyPresenter presenter = this.presenter;
            if (map.containsKey("faceRegion")) {
                regionObject.put("faceRegion", JSON.parseArray((String) map.get("faceRegion")));
                // The action code is mapped to a state key. Codes 4 and anything unlisted give an
                // empty key.
                String currentDetectActionAimString = presenter.currentDetectAction == 0 ? "NoLiveness" : presenter.currentDetectAction == 1 ? "zfaceBlinkLiveness" : presenter.currentDetectAction == 2 ? "LeftYawLiveness" : presenter.currentDetectAction == 3 ? "RightYawLiveness" : presenter.currentDetectAction == 5 ? "LipMovementLiveness" : presenter.currentDetectAction == 6 ? "PhotinusLiveness" : presenter.currentDetectAction == 7 ? "NearFarLiveness" : presenter.currentDetectAction == 8 ? "EquipmentLiveness" : "";
                stateObject.put(currentDetectActionAimString, regionObject);
            }
            if (map.containsKey("eleRegion")) {
                // A null parse ends the method early, so no native update and no event are sent.
                JSONObject eleRegion = JSON.parseObject((String) map.get("eleRegion"));
                if (eleRegion == null) {
                    return;
                }
                presenter.algoParams.put("faceArea", eleRegion);
                FaceVerifyManager2 manager = FaceVerifyManager2.INSTANCE;
                Map algoParams = presenter.algoParams;
                if (algoParams != null) {
                    RecordService.getInstance().recordEvent(2, "toygerConfigUpdate", "msg", JSON.toJSONString(algoParams));
                    manager.cameraConfigMap.putAll(algoParams);
                    // Marks the merged config as unsynced so it is pushed again later.
                    manager.cameraConfigured = false;
                }
                // The region object is reused under this key and is empty when faceRegion was
                // absent.
                stateObject.put("EquipmentLiveness", regionObject);
            }
            FaceVerifyManager2 manager = FaceVerifyManager2.INSTANCE;
            String state = stateObject.toJSONString();
            ToygerFaceService faceService = manager.faceService;
            if (faceService != null) {
                try {
                    // State 102 carries the JSON of the regions for each action.
                    faceService.updateNativeState(102, state);
                } catch (Exception ignored) {
                    // a failed native state update is not reported
                }
            }
            RecordService.getInstance().recordEvent(2, "updateFaceCaptureRegion", "msg", stateObject.toJSONString());
        } catch (Throwable e) {
            RecordService.getInstance().recordEvent(3, "updateFaceCaptureRegionError", "errMsg", RecordService.getStackTraceString(e));
        }
    }
}
