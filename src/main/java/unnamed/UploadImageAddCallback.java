package unnamed;

/** Receives the upload list's "add image" click (MultiCaseClickListener case 12). */
public interface UploadImageAddCallback {
    void onAddClick();
}
