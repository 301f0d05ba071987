/*
 * Builds files for AI text-to-speech audio inside an ai_tts folder under the audio directory from
 * AppFileDirs.ExternalCache.AudioDir. getTtsDir creates the folder on each call if it is missing.
 * getMp4File and getPcmFile add .mp4 or .pcm to the given name inside that folder.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class AiTtsFiles {
    public static final AiTtsFiles INSTANCE = new AiTtsFiles();

    private AiTtsFiles() {
    }

    public static File getTtsDir() {
        AppFileDirs.ExternalCache.AudioDir.AudioSubReserved.INSTANCE.getClass();
        AppFileDirs.ExternalCache.AudioDir.INSTANCE.getClass();
        File audioDir = AppFileDirs.ExternalCache.AudioDir.INSTANCE.getAudioDir();
        File file = new File(audioDir, "ai_tts");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getMp4File(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // For example, "abc" becomes ai_tts/abc.mp4; only the folder is created here, not the
        // file.
        return new File(getTtsDir(), fileName + ".mp4");
    }

    public static final File getPcmFile(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return new File(getTtsDir(), fileName + ".pcm");
    }
}
