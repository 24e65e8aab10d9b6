/*
 * Checks AdLoader.load. Each null argument, and a call made off the main thread, fails with a
 * fixed message. A valid load answers through the callback with an interstitial that reports
 * showing at once and reports dismissal after pending work settles.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.daldatro.socialtouch.AppHost;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import c3.k_2;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /**
     * Keeps the loaded ad so the test can wait for it. Failures are ignored, so a failed load
     * shows only as ad staying null.
     */
    static final class Answer extends LoadCallback {
        AdLoader ad;

        @Override public void onAdLoaded(AdLoader ad) { this.ad = ad; }

        @Override public void onAdFailedToLoad(String error) { }
    }

    private static void assertFails(String message, Runnable load) {
        try {
            load.run();
            // fail() throws AssertionError, an Error rather than a RuntimeException, so it escapes
            // the catch below and fails the test when load does not throw.
            fail();
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void badArgumentsAndOtherThreadsFailWithTheirMessages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFails("Context cannot be null.", () -> AdLoader.load(null, "unit", new AdRequest(), new Answer()));
        assertFails("AdUnitId cannot be null.", () -> AdLoader.load(context, null, new AdRequest(), new Answer()));
        assertFails("AdRequest cannot be null.", () -> AdLoader.load(context, "unit", null, new Answer()));
        assertFails("LoadCallback cannot be null.", () -> AdLoader.load(context, "unit", new AdRequest(), null));
        RuntimeException[] thrown = new RuntimeException[1];
        // The thread check needs a real second thread. Its exception is kept in the array and read
        // after join, which also makes that write visible to this thread.
        Thread other = new Thread(() -> {
            try {
                AdLoader.load(context, "unit", new AdRequest(), new Answer());
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        other.start();
        other.join();
        assertEquals("#008 Must be called on the main UI thread.", thrown[0].getMessage());
    }

    @Test
    public void aGoodLoadAnswersWithAnInterstitialThatShows() {
        Answer answer = new Answer();
        AdLoader.load(RuntimeEnvironment.getApplication(), "unit", new AdRequest(), answer);
        AppHost.waitFor(() -> answer.ad != null);
        List<String> events = new ArrayList<>();
        answer.ad.setCallback(new k_2() {
            @Override public void onAdShowedFullScreenContent() { events.add("shown"); }

            @Override public void onAdDismissedFullScreenContent() { events.add("dismissed"); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Showing reports "shown" at once, while dismissal arrives only after AppHost.settle runs
        // the queued work.
        answer.ad.show(activity);
        assertEquals(List.of("shown"), events);
        AppHost.settle();
        assertEquals(List.of("shown", "dismissed"), events);
        assertTrue(answer.ad.getAdInfo() != null);
    }
}
