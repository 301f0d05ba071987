package unnamed;

public interface CallbackListener {
}
