/*
 * File kinds with their suffixes; temp names put ".temp" in front, for example ".temp.zip".
 */
package com.lorradex.net4;

public enum FileFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String suffix;

    FileFormat(String suffix) {
        this.suffix = suffix;
    }

    public String getTempName() {
        return ".temp" + suffix;
    }

    @Override
    public String toString() {
        return suffix;
    }
}
