/*
 * Receives true when an ad was shown and false when none was.
 */
package app.ads;

public interface ResultCallback {
    void onResult(boolean success);
}
