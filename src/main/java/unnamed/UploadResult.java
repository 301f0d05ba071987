/*
 * A value object describing an upload outcome, with a toString that prints every field.
 */
package unnamed;

public final class UploadResult {
    public boolean success;
    public int code;
    public String errorMessage;
    public String errorName;
    public Throwable throwable;

    public static UploadResult fromThrowable(int code, Throwable throwable) {
        UploadResult uploadResult = new UploadResult();
        // success depends only on the status code, even when a throwable is present. For example,
        // 204 gives true, 404 gives false, and 300 gives false because the upper bound is
        // exclusive.
        uploadResult.success = code >= 200 && code < 300;
        uploadResult.code = code;
        uploadResult.errorMessage = throwable.getMessage();
        uploadResult.errorName = throwable.getClass().getSimpleName();
        uploadResult.throwable = throwable;
        return uploadResult;
    }

    @Override
    public final String toString() {
        return "UploadResult{success=" + this.success + ", code=" + this.code + ", errorMessage='" + this.errorMessage + "', errorName='" + this.errorName + "', throwable=" + this.throwable + '}';
    }
}
