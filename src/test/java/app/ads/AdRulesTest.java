/*
 * Checks the ad rules with test units that answer inline. It covers AdGroup's load and show order
 * with failover, NativeAdManager's index wrap and saved index, and how AdConfig reads its JSON
 * fields.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daldatro.socialtouch.ads.adapter.topon.TopOnAdSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /** A unit that logs what it is asked to do and answers as set. */
    static final class Unit implements AdUnit {
        final String name;
        final List<String> log;
        boolean loads, loaded, shows = true, blocked;

        Unit(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        /**
         * Answers inside the call, and the unit is loaded afterwards exactly when loads is set, so
         * the group's whole chain runs before load returns.
         */
        @Override public void load(String placement, AdStatusView statusView, AdLoadCallback callback) {
            log.add("load " + name);
            loaded = loads;
            callback.onComplete(loads);
        }

        @Override public void show(long delay, String placement, Activity activity, AdStatusView statusView, ResultCallback callback) {
            log.add("show " + name);
            // A shown unit is no longer loaded, which is why a later show skips it.
            loaded = false;
            callback.onResult(shows);
        }

        @Override public boolean isLoaded() { return loaded; }

        @Override public boolean isBlocked(String placement) { return blocked; }
    }

    @Test
    public void aGroupLoadsEachUnitOnceFromTheNextAndShowsTheNextLoadedWithFailover() {
        List<String> log = new ArrayList<>();
        Unit a = new Unit("a", log), b = new Unit("b", log), c = new Unit("c", log);
        AdGroup group = new AdGroup(new AdUnit[] {a, b, c});
        List<Boolean> results = new ArrayList<>();

        // No unit loads, so all three are tried in order and the group answers false once.
        group.load("x", null, results::add);
        assertEquals(List.of("load a", "load b", "load c"), log);
        c.loads = true;
        group.currentIndex = 1;
        log.clear();
        // With currentIndex 1 the next unit is c, which loads, so the group stops there and
        // answers true.
        group.load("x", null, results::add);
        assertEquals(List.of("load c"), log);
        assertEquals(List.of(false, true), results);

        // Show: the first loaded after currentIndex; a blocked one goes last; a failed show falls over.
        a.loaded = true;
        b.loaded = true;
        c.loaded = true;
        c.blocked = true;
        a.shows = false;
        group.currentIndex = 1;
        log.clear();
        // After index 1 comes c, but c is blocked and moves last. a is tried and its show fails,
        // then b shows, so currentIndex ends on b's index 1.
        group.show(0, "x", null, null, results::add);
        assertEquals(List.of("show a", "show b"), log);
        assertEquals(1, group.currentIndex);
        assertEquals(true, results.get(2));

        log.clear();
        // a and b were cleared by showing, so the blocked c is the only loaded unit and still
        // shows. The next call finds nothing loaded and answers false.
        group.show(0, "x", null, null, results::add);
        assertEquals(List.of("show c"), log);
        group.show(0, "x", null, null, results::add);
        assertEquals(false, results.get(4));
    }

    @Test
    public void thePoolVisitsEachNetworkOnceAndSavesItsIndex() {
        PrefsHelper.getPrefs().edit().putBoolean("p", true).putInt("natIdx", 0).commit();
        NativeAdManager pool = new NativeAdManager(new TopOnAdSource[] {new TopOnAdSource(), new TopOnAdSource(), new TopOnAdSource()});
        assertEquals(0, pool.nativeIndex);
        assertEquals(1, pool.nextIndex(0));
        // nextIndex wraps: from the last of three units it returns 0.
        assertEquals(0, pool.nextIndex(2));
        List<Boolean> results = new ArrayList<>();
        // With "p" stored true, loadNext answers false at once.
        pool.loadNext(null, null, results::add);
        assertEquals(List.of(false), results);

        PrefsHelper.getPrefs().edit().putBoolean("p", false).commit();
        // Loading begins only on the network after nativeIndex 0, which is index 1.
        pool.loadNext("p1h", null, results::add);
        assertTrue(pool.networks[1].loading);
        assertFalse(pool.networks[0].loading || pool.networks[2].loading);
        pool.nativeIndex = 2;
        pool.saveIndex();
        // saveIndex stores nativeIndex, and a new manager over the same networks reads 2 back.
        assertEquals(2, new NativeAdManager(pool.networks).nativeIndex);
    }

    @Test
    public void adConfigRules() throws Exception {
        AdConfig none = new AdConfig("p", "k", new JSONObject());
        assertFalse(none.isDisabled() || none.isLoading() || none.isInSample());
        assertEquals(0, none.getDelay());
        assertEquals("fallback", none.getMessage("fallback"));

        // Values come as strings. "dis":"no" still reads as disabled while a boolean false does
        // not, "0" turns loading off, "99" puts the config in the sample, and "1500" is parsed as
        // the delay.
        AdConfig set = new AdConfig("p", "k", new JSONObject("{\"dis\":\"no\",\"loading\":\"0\",\"div\":\"99\",\"delay\":\"1500\",\"msg\":\"Wait\"}"));
        assertTrue(set.isDisabled());
        assertFalse(set.isLoading());
        assertTrue(set.isInSample());
        assertEquals(1500, set.getDelay());
        assertEquals("Wait", set.getMessage("fallback"));
        assertFalse(new AdConfig("p", "k", new JSONObject("{\"dis\":false}")).isDisabled());
    }
}
