/*
 * Holds a local image's file path and pixel size in plain mutable fields, filled one by one after
 * the empty constructor or all at once by the three-argument one.
 */
package app.model.image;

import androidx.annotation.NonNull;

public class LocalImageBean {
    public int height;
    public int width;
    public String filePath;

    public LocalImageBean() {
    }

    /**
     * Takes width before height, the reverse of the order the fields are declared in.
     */
    public LocalImageBean(String filePath, int width, int height) {
        this.filePath = filePath;
        this.width = width;
        this.height = height;
    }

    @NonNull
    @Override
    public String toString() {
        return "LocalImageBean{" +
                "height=" + height +
                ", width=" + width +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
