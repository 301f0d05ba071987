package unnamed;

/**
 * When the capture video is written, uploads it (with the meta info) through its task; without a
 * video only the meta info is uploaded.
 */
public class VideoUploadCallback implements faceverify.l.Callback {
    public final VideoUploadTask task;

    public VideoUploadCallback(VideoUploadTask videoUploadTask) {
        this.task = videoUploadTask;
    }

    @Override
    public final void onVideoWritten(String videoPath, int index) {
        this.task.uploadFiles(videoPath, index);
    }
}
