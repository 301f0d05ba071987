package unnamed;

/**
 * Told each time the face scan countdown changes and once when it has run out.
 */
public interface CountDownCallback {
    void onCountDownUpdate(int remaining);

    void onCountdownCompleted();
}
