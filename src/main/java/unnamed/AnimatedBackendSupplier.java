package unnamed;


// type=0 返回 2，type=1 返回 3，其余返回图片目录
public final class AnimatedBackendSupplier implements Supplier2 {

    public final byte type;
    public AnimatedBackendSupplier(byte type) {
        this.type = type;
    }
    @Override
    public final Object get() {
        // Type 0 and 1 only read the field and return the fixed numbers 2 and 3; any other type
        // returns the image directory.
        switch (this.type) {
            case 0: {
                // (an R8 read of a static AnimatedFactoryV2Impl field stood here; the served Fresco has none)
                return 2;
            }

            case 1: {
                return 3;
            }

            default:
                return AppFileDirs.ExternalCache.ImageDir.INSTANCE.getImageDir();
        }
    }
}
