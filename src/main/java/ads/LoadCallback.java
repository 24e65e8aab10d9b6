package ads;

/**
 * Answers an interstitial load: the loaded ad, or why it failed.
 */
public abstract class LoadCallback {
    public abstract void onAdLoaded(AdLoader ad);

    public abstract void onAdFailedToLoad(String error);
}
