// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): which address an upload goes to.
package com.veldavan.face.config;

public enum OssDomain {
    DOMAIN,
    MAIN_IP,
    BACKUP_IP
}
