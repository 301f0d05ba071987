/*
 * Turns the validate parameters in a shared map into one serialized verify request. The layout
 * depends on whether the manager's OSS config asks for OSS. Both paths build a ValidateContent
 * whose behaviour log holds client info, a token from the protocol content and the retry count,
 * then serialize it with fastjson. The OSS path assembles blob and meta objects itself and stores
 * the JSON only in params.language. The other path edits JSON taken from params.imageBytes, wraps
 * it with extern parameters, and writes the result to params.language and to the map under "data".
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.BisBehavCommon;
import com.veldavan.face.network.model.BisBehavLog;
import com.veldavan.face.network.model.BisBehavTask;
import com.veldavan.face.network.model.BisBehavToken;
import com.veldavan.face.network.model.BisClientInfo;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.BlobElem;
import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.network.model.Meta;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.network.model.RuntimeInfo;
import com.veldavan.face.network.model.ValidateContent;
import com.veldavan.face.network.model.ValidateData;
import com.veldavan.toyger.base.HandlerThreadPool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Builds the verify request payload from the validate params and stores the result.
public class FaceVerifyRequestBuilder implements Runnable {
    /**
     * This map is shared with the caller. run reads "validateParams" and "failedFiles" from it
     * and, on the non-OSS path, writes "data" back, so the map must be mutable.
     */
    public final Map paramMap;

    public FaceVerifyRequestBuilder(FaceVerifyPresenter presenter, Map paramMap) {
        this.paramMap = paramMap;
    }

    @Override
    public final void run() {
        OSSConfig ossConfig = FaceVerifyManager.getInstance().ossConfig;
        // A missing OSS config counts as false. The non-OSS path is therefore taken both when the
        // config is null and when its flag is off.
        boolean useOSSAsPossible = ossConfig != null && ossConfig.useOSSAsPossible;
        Map<String, Object> paramMap = this.paramMap;
        if (useOSSAsPossible) {
            // OSS mode: the validate content is assembled here.
            FaceVerifyParams params = (FaceVerifyParams) paramMap.get("validateParams");
            List<String> failedFiles = (List<String>) paramMap.get("failedFiles");
            String actionFileId = params.appName;
            List<String> warningIds = params.actionList;
            List<String> screenVideoIds = params.warningList;
            FaceInfo faceInfo = new FaceInfo();
            faceInfo.confidence = params.scale;
            Rect rect = params.faceRect;
            // The rect is copied only when it is set. Otherwise FaceInfo.rect is left untouched.
            if (rect != null) {
                faceInfo.rect = rect;
            }
            faceInfo.feaVersion = "1.0";
            BlobElem blobElem = new BlobElem();
            blobElem.subType = "Pano";
            blobElem.idx = 0;
            blobElem.version = "1.0";
            blobElem.type = "face";
            ArrayList<FaceInfo> faceInfos = new ArrayList<>();
            blobElem.faceInfos = faceInfos;
            faceInfos.add(faceInfo);
            blobElem.content = actionFileId;
            Blob blob = new Blob();
            blob.blobVersion = "";
            // The blob holds exactly one element, at index 0, which carries the face info and
            // params.appName as its content.
            blob.blobElem = new BlobElem[1];
            blob.blobElem[0] = blobElem;
            Meta meta = new Meta();
            meta.serialize = 1;
            meta.type = "zface";
            HashMap<String, Object> scoreMap = new HashMap<>();
            meta.score = scoreMap;
            scoreMap.put("quality", params.brightness);
            // collectInfo is created before g.b receives meta and before the puts below, so none
            // of them meets a null map. The order is fixed: g.b on meta, then the two id lists,
            // then g.a on collectInfo (only if the manager is initialized), then g.a on meta.
            meta.collectInfo = new HashMap<>();
            faceverify.g.b(meta, params, failedFiles);
            // Null lists are skipped rather than stored, so their keys are absent instead of
            // mapped to null.
            if (warningIds != null) {
                meta.collectInfo.put("voiceAudioFileIds", warningIds);
            }
            if (screenVideoIds != null) {
                meta.collectInfo.put("screenVideoFileIds", screenVideoIds);
            }
            if (FaceVerifyManager.getInstance().initialized) {
                faceverify.g.a(meta.collectInfo, params, failedFiles);
            }
            faceverify.g.a(meta, params, failedFiles);
            // Any failure in this block is swallowed. runtimeInfo is then missing from
            // collectInfo, but the rest of the request is still built.
            try {
                String deviceHash = params.errorCode;
                RuntimeInfo runtimeInfo = new RuntimeInfo();
                runtimeInfo.hash = deviceHash;
                runtimeInfo.algVerison = "";
                meta.collectInfo.put("runtimeInfo", runtimeInfo);
            } catch (Exception ignored) {
            }
            ValidateData data = new ValidateData();
            data.blob = blob;
            data.meta = meta;
            ValidateContent content = new ValidateContent();
            content.content = JSON.toJSONString(data);
            BisBehavLog bisBehavLog = new BisBehavLog();
            BisClientInfo bisClientInfo = new BisClientInfo();
            bisClientInfo.setClientVer("2.3.53");
            bisClientInfo.setModel(Build.MODEL);
            bisClientInfo.setOs("android");
            bisClientInfo.setOsVer(Build.VERSION.RELEASE);
            ProtocolContent protocolContent = params.protocolContent;
            BisBehavToken bisBehavToken = new BisBehavToken();
            // Token rule, repeated three times in this class: the androidClientConfig token wins
            // when it exists and is non-empty; otherwise protocolContent.token is used. With no
            // protocol content, the token, sample mode and type are never set.
            if (protocolContent != null) {
                AndroidClientConfig androidClientConfig =
                        protocolContent.androidClientConfig;
                if (androidClientConfig != null && !TextUtils.isEmpty(
                        androidClientConfig.token)) {
                    bisBehavToken.setToken(
                            protocolContent.androidClientConfig.token);
                } else {
                    bisBehavToken.setToken(protocolContent.token);
                }
                bisBehavToken.setSampleMode(protocolContent.sampleMode);
                bisBehavToken.setType(protocolContent.type);
            }
            BisBehavCommon bisBehavCommon = new BisBehavCommon();
            bisBehavCommon.setInvtp("normal");
            bisBehavCommon.setTm("");
            bisBehavCommon.setRetry(String.valueOf(params.retryCount));
            ArrayList<BisBehavTask> tasks = new ArrayList<>();
            bisBehavLog.setBehavCommon(bisBehavCommon);
            bisBehavLog.setBehavTask(tasks);
            bisBehavLog.setBehavToken(bisBehavToken);
            bisBehavLog.setClientInfo(bisClientInfo);
            String temp = JSON.toJSONString(bisBehavLog);
            String behavLog = "";
            // NO_WRAP keeps the encoded log on a single line. If encoding throws, behavLog stays
            // the empty string and building continues.
            try {
                behavLog = Base64.encodeToString(temp.getBytes(),
                        Base64.NO_WRAP);
            } catch (Throwable th) {
            }
            content.behavLog = behavLog;
            // contentSig is filled only when the manager's enabled flag is set. Otherwise it is
            // the empty string.
            if (FaceVerifyManager.getInstance().enabled) {
                content.contentSig = FileNameBuilder.encodeBase64(params.livenessBytes);
            } else {
                content.contentSig = "";
            }
            content.behavLogSig = "";
            content.bisToken = "";
            if (protocolContent != null) {
                AndroidClientConfig androidClientConfig2 =
                        protocolContent.androidClientConfig;
                if (androidClientConfig2 != null && !TextUtils.isEmpty(
                        androidClientConfig2.token)) {
                    content.bisToken = protocolContent.androidClientConfig.token;
                } else {
                    content.bisToken = protocolContent.token;
                }
            }
            String encrypt_zimdata = JSON.toJSONString(content);
            String bucketName = FaceVerifyManager.getInstance().bucketName;
            String lastEvent = FaceVerifyManager.getInstance().lastEvent;
            // The replacement runs only when both names are set and differ. String.replace works
            // on the whole text, so every occurrence of bucketName in any field becomes lastEvent.
            // The OSS path stores its result only here and puts nothing under "data".
            params.language = bucketName != null && lastEvent != null && !TextUtils.equals(bucketName,
                    lastEvent) ? encrypt_zimdata.replace(bucketName, lastEvent) : encrypt_zimdata;
        } else {
            FaceVerifyParams params = (FaceVerifyParams) paramMap.get("validateParams");
            List<String> failedFiles = (List<String>) paramMap.get("failedFiles");
            ValidateContent content = new ValidateContent();
            // The bytes are decoded with the platform default charset. When they are null, the
            // content becomes empty and a verifyParamsErr event is recorded instead of failing.
            if (params.imageBytes != null) {
                content.content = new String(params.imageBytes);
            } else {
                content.content = "";
                RecordService.getInstance().recordEvent(4,
                        "verifyParamsErr", "errMsg", "content is null");
            }
            // The text is parsed so the request can be edited as objects. If the parse result or
            // its nested collectInfo is missing, content keeps the original text unchanged.
            faceverify.e0 requestData = JSON.parseObject(content.content,
                    faceverify.e0.class);
            if (requestData != null && requestData.a != null && requestData.a.collectInfo != null) {
                // Before the manager is initialized, the three calls run only when params.frames
                // has at least one entry; afterwards they always run. Here g.a on collectInfo runs
                // first and g.b runs last, which is a different order from the OSS path.
                if (!FaceVerifyManager.getInstance().initialized) {
                    if (params.frames != null && params.frames.size() > 0) {
                        faceverify.g.a(requestData.a.collectInfo,
                                params, failedFiles);
                        faceverify.g.a(requestData.a, params, failedFiles);
                        faceverify.g.b(requestData.a, params,
                                failedFiles);
                    }
                } else {
                    faceverify.g.a(requestData.a.collectInfo,
                            params, failedFiles);
                    faceverify.g.a(requestData.a, params, failedFiles);
                    faceverify.g.b(requestData.a, params,
                            failedFiles);
                }
                String requestJson = JSON.toJSONString(requestData);
                String bucketName2 = FaceVerifyManager.getInstance().bucketName;
                String lastEvent2 = FaceVerifyManager.getInstance().lastEvent;
                // The same bucketName-to-lastEvent text replacement as the OSS path, applied to
                // the re-serialized request.
                content.content = bucketName2 != null && lastEvent2 != null && !TextUtils.equals(bucketName2, lastEvent2)
                        ? requestJson.replace(bucketName2, lastEvent2) : requestJson;
            }
            // Unlike the OSS path, contentSig is set here regardless of the manager's enabled
            // flag.
            content.contentSig = FileNameBuilder.encodeBase64(params.livenessBytes);
            BisBehavLog bisBehavLog2 = new BisBehavLog();
            BisClientInfo bisClientInfo2 = new BisClientInfo();
            bisClientInfo2.setClientVer("2.3.53");
            bisClientInfo2.setModel(Build.MODEL);
            bisClientInfo2.setOs("android");
            bisClientInfo2.setOsVer(Build.VERSION.RELEASE);
            ProtocolContent protocolContent2 = params.protocolContent;
            BisBehavToken bisBehavToken2 = new BisBehavToken();
            if (protocolContent2 != null) {
                AndroidClientConfig androidClientConfig3 =
                        protocolContent2.androidClientConfig;
                if (androidClientConfig3 != null && !TextUtils.isEmpty(
                        androidClientConfig3.token)) {
                    bisBehavToken2.setToken(
                            protocolContent2.androidClientConfig.token);
                } else {
                    bisBehavToken2.setToken(protocolContent2.token);
                }
                bisBehavToken2.setSampleMode(protocolContent2.sampleMode);
                bisBehavToken2.setType(protocolContent2.type);
                // This lookup happens only when protocol content exists. A null or empty token is
                // stored as the empty string.
                String token = SgomInfoManager.getTokenResult(params.context);
                if (TextUtils.isEmpty(token)) {
                    bisBehavToken2.setApdidToken("");
                } else {
                    bisBehavToken2.setApdidToken(token);
                }
            }
            BisBehavCommon bisBehavCommon2 = new BisBehavCommon();
            bisBehavCommon2.setInvtp("normal");
            bisBehavCommon2.setTm("");
            bisBehavCommon2.setRetry(String.valueOf(params.retryCount));
            ArrayList<BisBehavTask> tasks2 = new ArrayList<>();
            bisBehavLog2.setBehavCommon(bisBehavCommon2);
            bisBehavLog2.setBehavTask(tasks2);
            bisBehavLog2.setBehavToken(bisBehavToken2);
            bisBehavLog2.setClientInfo(bisClientInfo2);
            try {
                // Lower-case MD5 hex of the behaviour log, recorded as a frame hash.
                String temp2 = "";
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("MD5");
                    md.update(JSON.toJSONString(bisBehavLog2).getBytes());
                } catch (NoSuchAlgorithmException nsae) {
                }
                // If MD5 is unavailable, md stays null and an empty string is still added below.
                // Each byte is formatted as two upper-case hex digits and the whole string is then
                // lower-cased. For example, bytes 0x0A and 0xFF give "0aff", and a full digest
                // gives 32 characters.
                if (md != null) {
                    byte[] bytes = md.digest();
                    StringBuilder buf = new StringBuilder("");
                    int length = bytes.length;
                    for (int i = 0; i < length; i++) {
                        buf.append(String.format("%02X", Byte.valueOf(bytes[i])));
                    }
                    temp2 = buf.toString().toLowerCase();
                }
                // This is a static collection, so every run that reaches this line adds one entry
                // to it.
                HandlerThreadPool.result_image_frame_hash.add(temp2);
                content.behavLog = FileNameBuilder.encodeBase64(JSON.toJSONString(bisBehavLog2).getBytes());
                content.behavLogSig = "";
            } catch (Exception ex1) {
                RecordService.getInstance().recordException(ex1);
            }
            content.bisToken = "";
            if (protocolContent2 != null) {
                AndroidClientConfig androidClientConfig5 =
                        protocolContent2.androidClientConfig;
                if (androidClientConfig5 != null && !TextUtils.isEmpty(
                        androidClientConfig5.token)) {
                    content.bisToken = protocolContent2.androidClientConfig.token;
                } else {
                    content.bisToken = protocolContent2.token;
                }
            }
            // The content JSON becomes zimData inside an outer object keyed by params.sessionId.
            // It is therefore serialized twice: first as text, then as a string value.
            String encrypt_zimdata2 = JSON.toJSONString(content);
            JSONObject requestObject = new JSONObject();
            requestObject.put("zimId", params.sessionId);
            requestObject.put("zimData", encrypt_zimdata2);
            JSONObject externParams = new JSONObject();
            externParams.put("meta_info", params.token);
            String verifyVideoId = params.bizNo;
            // The video path is added only for a non-empty params.bizNo. For example, BucketName
            // "bkt" with bizNo "v1" gives "/bkt/v1". The md5 field comes from params.moduleName.
            if (!TextUtils.isEmpty(verifyVideoId)) {
                StringBuilder videoPath = new StringBuilder();
                videoPath.append("/");
                videoPath.append(FaceVerifyManager.getInstance().getOssConfig().BucketName);
                videoPath.append("/");
                videoPath.append(verifyVideoId);
                externParams.put("verifyVideo", videoPath.toString());
                externParams.put("verifyVideoMd5", params.moduleName);
            }
            byte[] encrypt_image = params.previewBytes;
            OCRInfo ocrInfo = params.ocrInfo;
            // Certificate fields are added only when both OCR info and preview bytes exist, and
            // the preview is sent Base64-encoded.
            if (ocrInfo != null && encrypt_image != null) {
                externParams.put("cert_name", ocrInfo.name);
                externParams.put("cert_no", params.ocrInfo.num);
                externParams.put("cert_type", "IDCARD");
                externParams.put("identity_type", "CERT");
                externParams.put("custom_data_type", "BASE64_JPG");
                externParams.put("custom_data", FileNameBuilder.encodeBase64(encrypt_image));
            }
            AndroidClientConfig androidClientConfig7 = FaceVerifyManager.getInstance().getAndroidClientConfig();
            // These puts run after the OCR block. With rare-character UI on, they replace any
            // cert_name and cert_no set there.
            if (androidClientConfig7 != null && androidClientConfig7.getNavi() != null && androidClientConfig7.getNavi().isNeedRareCharUi()) {
                // The stored values are sent once and then cleared.
                externParams.put("cert_name", FaceVerifyManager.getInstance().sessionId);
                FaceVerifyManager.getInstance().sessionId = "";
                externParams.put("cert_no", FaceVerifyManager.getInstance().bizId);
                FaceVerifyManager.getInstance().bizId = "";
            }
            requestObject.put("externParam", externParams);
            String content2 = requestObject.toJSONString();
            // The final JSON goes both into the shared map under "data" and into params.language.
            paramMap.put("data", content2);
            params.language = content2;
        }
    }
}
