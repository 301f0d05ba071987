/*
 * Accepts only files whose extension, the text after the last dot of the name, is exactly "pcm",
 * compared case-sensitively.
 */
package com.velvoto.crucio.base.tools.tts_pro;

import java.io.File;
import java.io.FileFilter;

public final class TtsProFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return kotlin.io.FilesKt.getExtension(file).equals("pcm");
    }
}
