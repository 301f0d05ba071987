package unnamed;

public interface WishControlCallback {
}
