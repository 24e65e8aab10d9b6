// Stand-in for Google Mobile Ads: the full-screen content callback of a shown interstitial.
package c3;

public abstract class k_2 {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
