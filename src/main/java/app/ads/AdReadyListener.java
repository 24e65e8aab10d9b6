package app.ads;

/**
 * Called once the start may go on (the consent state is true).
 */
public interface AdReadyListener {
    void onReady();
}
