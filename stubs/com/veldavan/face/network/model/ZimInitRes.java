// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the identity server's answer to a
// device init request: where to upload and the step settings (fields as the answer's keys).
package com.veldavan.face.network.model;

public class ZimInitRes extends ZimResBase {
    public ResultObject resultObject;

    public String getAccessKeyId() {
        return resultObject == null ? null : resultObject.AccessKeyId;
    }

    public String getAccessKeySecret() {
        return resultObject == null ? null : resultObject.AccessKeySecret;
    }

    public String getSecurityToken() {
        return resultObject == null ? null : resultObject.SecurityToken;
    }

    public String getBucketName() {
        return resultObject == null ? null : resultObject.BucketName;
    }

    public String getFileName() {
        return resultObject == null ? null : resultObject.FileNamePrefix;
    }

    public String getOssEndPoint() {
        return resultObject == null ? null : resultObject.OssEndPoint;
    }

    public String getBackupOssEndPoint() {
        return resultObject == null ? null : resultObject.BackupOssEndPoint;
    }

    public String getBackupBucketName() {
        return resultObject == null ? null : resultObject.BackupBucketName;
    }

    public String getIpAddress() {
        return resultObject == null ? null : resultObject.OssIpAddress;
    }

    public String getBackupOssIpAddress() {
        return resultObject == null ? null : resultObject.BackupOssIpAddress;
    }

    public String getWishContent() {
        return resultObject == null ? null : resultObject.WishContent;
    }

    public String getControlConfig() {
        return resultObject == null ? null : resultObject.ControlConfig;
    }

    public static class ResultObject {
        public String RetCodeSub;
        public String RetMessageSub;
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String BucketName;
        public String FileNamePrefix;
        public String OssEndPoint;
        public String BackupOssEndPoint;
        public String BackupBucketName;
        public String OssIpAddress;
        public String BackupOssIpAddress;
        public String WishContent;
        public String ControlConfig;
        /** Filled by the client: the parsed wish settings and upload settings as JSON. */
        public String wishControlBiz;
        public String ossConfigBiz;
    }
}
