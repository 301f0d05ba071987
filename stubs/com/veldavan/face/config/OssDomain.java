// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): which address an upload goes to,
// in the order the uploader tries them (main domain, backup domain, main IP, backup IP).
package com.veldavan.face.config;

public enum OssDomain {
    MAIN("main"),
    BACKUP("backup"),
    MAIN_IP("mainIp"),
    BACKUP_IP("backupIp");

    private final String value;

    OssDomain(String value) {
        this.value = value;
    }

    /** The name reported in upload events. */
    public String getValue() {
        return value;
    }
}
