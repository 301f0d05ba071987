package unnamed;

/**
 * The upload settings of a verify task: the action run before its verify request is sent.
 */
public class OssUploader {
    public FaceVerifyRequestBuilder preVerifyAction;
}
