package unnamed;

/**
 * Told when one upload stage (0 chameleon, 1 required, 2 optional files) has run through its
 * files, with how many of them were uploaded and how many there were.
 */
public interface UploadStepCallback {
    void onStep(int step, int uploadedCount, int stepFileCount, ProcessCallback callback);
}
