package unnamed;

public abstract class ImageInfo {
    public abstract String getImageUrl();

    public abstract int getWidth();

    public abstract int getHeight();
}
