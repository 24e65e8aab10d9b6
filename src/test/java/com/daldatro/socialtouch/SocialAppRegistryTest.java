/*
 * Checks that the app list in the registry follows the stored config, the policy flag and the open
 * count. By default it has 18 entries with a fixed first package, and with "adApp" set an extra
 * entry with the launcher icon goes in front.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SocialAppRegistryTest {

    /**
     * Writes the three stored values, then drops both caches so that getApps rebuilds from them.
     * Without these resets, a list built by an earlier call would come back unchanged.
     */
    private static void config(String json, boolean policyAccepted, int openCount) {
        PrefsHelper.getPrefs().edit().putString("_s", json).putBoolean("p", policyAccepted).putInt("opnTi", openCount).commit();
        PrefsHelper.cachedConfig = null;
        SocialAppRegistry.apps = null;
    }

    @Test
    public void defaultsWithoutTheExtraEntry() {
        config("{}", false, 0);
        assertEquals(18, SocialAppRegistry.getApps().length);
        assertEquals("com.zhiliaoapp.musically", SocialAppRegistry.getApps()[0].packageName);
        assertEquals("Zalo", App.context.getString(SocialAppRegistry.findApp("com.zing.zalo").nameRes));
        assertNull(SocialAppRegistry.findApp("no.such.app"));
    }

    @Test
    public void theExtraEntryComesFirstOnlyWithAdAppEarlyAndThePolicyNotAccepted() {
        // With "adApp", an unaccepted policy and two opens, the list grows from 18 to 19 and the
        // old first package moves to index 1.
        config("{\"adApp\":true}", false, 2);
        assertEquals(19, SocialAppRegistry.getApps().length);
        assertEquals(R.mipmap.ic_launcher, SocialAppRegistry.getApps()[0].iconRes);
        assertEquals("com.zhiliaoapp.musically", SocialAppRegistry.getApps()[1].packageName);

        // Three opens, or an accepted policy, keep the list at 18.
        config("{\"adApp\":true}", false, 3);
        assertEquals(18, SocialAppRegistry.getApps().length);
        config("{\"adApp\":true}", true, 0);
        assertEquals(18, SocialAppRegistry.getApps().length);
    }
}
