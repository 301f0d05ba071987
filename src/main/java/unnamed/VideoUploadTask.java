/*
 * Runnable that takes face-pair data and an extras map and either hands the first pair's face
 * infos to a faceverify.l object or, when there is no frame data, goes straight to uploadFiles.
 * uploadFiles sends a video file and the "metaInfo" extra to object storage when the OSS config is
 * complete, records a faceCaseCollect event with the file names and results, decrements the
 * manager's nativeDataCount, schedules faceverify.b with the manager, and flushes the record
 * service.
 */
package unnamed;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.photinus.VideoFormatConfig;
import com.veldavan.toyger.base.face.ToygerPairFaceInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

public class VideoUploadTask implements Runnable {
    public final FaceVerifyManager2 manager;
    public final List pairFaceInfos;
    public final Map extras;

    public VideoUploadTask(FaceVerifyManager2 faceVerifyManager2, List list, Map map) {
        this.manager = faceVerifyManager2;
        this.pairFaceInfos = list;
        this.extras = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Requires a non-empty pair list, or get(0) throws. Only the first pair's first face frame
        // is checked: its infos list and data array must be non-null and non-empty.
        if (((ToygerPairFaceInfo) this.pairFaceInfos.get(0)).faceInfos != null && ((ToygerPairFaceInfo) this.pairFaceInfos.get(0)).faceInfos.size() > 0 && ((ToygerPairFaceInfo) this.pairFaceInfos.get(0)).faceInfos.get(0).frame.data != null && ((ToygerPairFaceInfo) this.pairFaceInfos.get(0)).faceInfos.get(0).frame.data.length > 0) {
            // The converted face infos are passed in together with the current time as a string
            // and a VideoUploadCallback bound to this task.
            faceverify.l videoWriter = new faceverify.l(faceverify.i.a(((ToygerPairFaceInfo) this.pairFaceInfos.get(0)).faceInfos), String.valueOf(System.currentTimeMillis()), new VideoUploadCallback(this));
            int width = ((ToygerPairFaceInfo) this.pairFaceInfos.get(0)).faceInfos.get(0).frame.width;
            int height = ((ToygerPairFaceInfo) this.pairFaceInfos.get(0)).faceInfos.get(0).frame.height;
            // Width and height come from the first frame only, and all four fields are set before
            // b() is called.
            videoWriter.d = 0;
            videoWriter.e = width;
            videoWriter.f = height;
            videoWriter.j = VideoFormatConfig.S;
            videoWriter.b();
            return;
        }
        // Without frames only the meta info is uploaded.
        uploadFiles(null, 0);
    }

    public final void uploadFiles(String videoPath, int index) {
        OSSConfig ossConfig = FaceVerifyManager.getInstance().getOssConfig();
        // The index is combined with "faceCollect_", and the result serves as the collect name for
        // both uploads.
        String collectName = ComposeUtils.concatInt(index, "faceCollect_");
        boolean isAntPlatform = FaceVerifyManager.getInstance().isAntPlatform();
        String metaInfoFileName = "NULL";
        String videoFileName = null;
        OssClient.OssResult videoResult = null;
        OssClient.OssResult metaInfoResult = null;
        if (ossConfig != null) {
            // If the video path or any of the five credential fields is null, no video name is
            // built and the video upload is skipped.
            String videoName = (videoPath == null || ossConfig.OssEndPoint == null || ossConfig.AccessKeyId == null || ossConfig.AccessKeySecret == null || ossConfig.SecurityToken == null || ossConfig.BucketName == null) ? null : FileNameBuilder.buildFileName(ossConfig.FileNamePrefix, collectName, "mp4");
            if (videoName != null) {
                byte[] videoBytes = FileUtils3.readBytes(new File(videoPath));
                String endPoint = ossConfig.OssEndPoint;
                String accessKeyId = ossConfig.AccessKeyId;
                // isAntPlatform chooses the request path; only the other path also takes
                // ossIpAddress.
                videoResult = isAntPlatform ? ApiRequestFactory.buildRequest(endPoint, accessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, videoName, collectName, videoBytes) : OssUploader2.uploadFile(endPoint, accessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, videoName, ossConfig.ossIpAddress, collectName, videoBytes);
            }
            String metaInfoName = FileNameBuilder.buildFileName(ossConfig.FileNamePrefix, "faceCollect", "json");
            // Meta info is uploaded only when the extras hold it and the same five fields are set;
            // a non-String value would fail the cast below.
            if (this.extras.get("metaInfo") != null && ossConfig.OssEndPoint != null && ossConfig.AccessKeyId != null && ossConfig.AccessKeySecret != null && ossConfig.SecurityToken != null && ossConfig.BucketName != null) {
                byte[] bytes = ((String) this.extras.get("metaInfo")).getBytes();
                String endPoint = ossConfig.OssEndPoint;
                String accessKeyId = ossConfig.AccessKeyId;
                metaInfoResult = isAntPlatform ? ApiRequestFactory.buildRequest(endPoint, accessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, metaInfoName, collectName, bytes) : OssUploader2.uploadFile(endPoint, accessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, metaInfoName, ossConfig.ossIpAddress, collectName, bytes);
            }
            // The meta file name is reported only when the meta upload returned a result;
            // otherwise it is reported as "Null".
            metaInfoFileName = metaInfoResult != null ? metaInfoName : "Null";
            videoFileName = videoName;
        }
        RecordService recordService = RecordService.getInstance();
        // Five key/value pairs are laid out as alternating names and values, and an absent file
        // name or result shows as "Null".
        String[] eventParams = new String[10];
        eventParams[0] = "bucketName";
        eventParams[1] = ossConfig != null ? ossConfig.BucketName : metaInfoFileName;
        eventParams[2] = "videoFileName";
        eventParams[3] = videoFileName == null ? "Null" : videoFileName;
        eventParams[4] = "isVideoSuccess";
        eventParams[5] = videoResult == null ? "Null" : String.valueOf(videoResult.success);
        eventParams[6] = "metaInfoFileName";
        if (metaInfoResult == null) {
            metaInfoFileName = "Null";
        }
        eventParams[7] = metaInfoFileName;
        eventParams[8] = "isMetaInfoSuccess";
        eventParams[9] = metaInfoResult != null ? String.valueOf(metaInfoResult.success) : "Null";
        recordService.recordEvent(2, "faceCaseCollect", eventParams);
        FaceVerifyManager2 manager = this.manager;
        // This decrement runs on every call to uploadFiles, whether or not any upload took place.
        manager.nativeDataCount.decrementAndGet();
        ThreadManager.execute(new faceverify.b(manager));
        RecordService.getInstance().flush(false);
    }
}
