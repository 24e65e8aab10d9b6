package app.ads;

/**
 * Reports whether a load attempt succeeded.
 */
public interface AdLoadCallback {
    void onComplete(boolean success);
}
