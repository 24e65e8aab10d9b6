package com.daldatro.socialtouch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.PrefsHelper;
import device.StringDecryptor;

/**
 * Default social apps. The array is built lazily on first use and cached in apps for the life of
 * the process.
 */
public final class SocialAppRegistry
{
    public static SocialApp[] apps;
    public static final String encodedText = StringDecryptor.decryptString("PDAycT4xOy0wNjtxKzosKzw+LDosczwwMnE+MTstMDY7cTw3PjE4Oiw6Kys2MTgscz4xOy0wNjsncSs6LCtxKzAwMyxxPC0+KDM6LXM8MDJxLCYxKzc6KzY8LDA5K3ErOjM6PDAyMnM8MDJxPjE7LTA2O3E4MDA4MzpxODw6cTg8Oiw6LSk2PDo=");

    /**
     * Linear scan with an exact package match. Returns null when pkg is not listed.
     */
    @Nullable
    public static SocialApp findApp(@NonNull String pkg)
    {
        SocialApp[] apps = SocialAppRegistry.getApps();
        int length = apps.length;
        for (int i = 0; i < length; i++) {
            if (apps[i].packageName.equals(pkg)) {
                return apps[i];
            }
        }
        return null;
    }

    /**
     * The extra entry is decided once, on the first call. Later changes to prefs or config do not
     * alter the cached array. Array order sets the order of the default tiles.
     */
    public static SocialApp[] getApps()
    {
        if (SocialAppRegistry.apps == null) {
            SocialAppRegistry.apps = new SocialApp[]{new SocialApp(2131886505, 2131886506, 2131231022, "com.zhiliaoapp.musically"), new SocialApp(2131886304, 2131886305, 2131231012, "com.instagram.android"), new SocialApp(2131886652, 2131886653, 2131231026, "com.tencent.mm"), new SocialApp(2131886329, 2131886330, 2131231013, "com.kakao.talk"), new SocialApp(2131886301, 2131886302, 2131231011, "com.imo.android.imoim"), new SocialApp(2131886336, 2131886337, 2131231016, "com.linkedin.android"), new SocialApp(2131886502, 2131886503, 2131231021, "org.telegram.messenger"), new SocialApp(2131886648, 2131886649, 2131231023, "com.twitter.android"), new SocialApp(2131886650, 2131886651, 2131231024, "com.viber.voip"), new SocialApp(2131886285, 2131886286, 2131231010, "com.facebook.katana"), new SocialApp(2131886334, 2131886335, 2131231015, "jp.naver.line.android"), new SocialApp(2131886388, 2131886389, 2131231017, "com.facebook.orca"), new SocialApp(2131886654, 2131886655, 2131231025, "com.whatsapp"), new SocialApp(2131886332, 2131886333, 2131231014, "video.like"), new SocialApp(2131886473, 2131886474, 2131231018, "com.tencent.mobileqq"), new SocialApp(2131886494, 2131886495, 2131231019, "com.skype.raider"), new SocialApp(2131886496, 2131886497, 2131231020, "com.snapchat.android"), new SocialApp(2131886658, 2131886659, 2131231027, "com.zing.zalo")};
            // The extra entry is added only while the open count is at most 2, the policy is not
            // accepted, and the config sets adApp (default false).
            boolean z = PrefsHelper.getOpenCount() <= 2 &&
                    !PrefsHelper.isPolicyAccepted() &&
                    PrefsHelper.getConfig().json.optBoolean("adApp", false);

            if (z) {
                SocialApp[] apps = SocialAppRegistry.apps;
                SocialApp[] newApps = new SocialApp[apps.length + 1];
                // Defaults shift right one slot so the extra entry comes first: 18 entries become
                // 19.
                System.arraycopy(apps, 0, newApps, 1, apps.length);
                newApps[0] = new SocialApp(2131886390, 2131886391, 2131689472, StringDecryptor.decryptString("PDAycSwwPDY+MzwwMTFxMjosLDoxODot"));
                SocialAppRegistry.apps = newApps;
            }
        }
        return SocialAppRegistry.apps;
    }

    /**
     * Holds string and drawable resource IDs plus a package name. The constructor leaves enabled
     * false.
     */
    public static final class SocialApp
    {
        public boolean enabled;
        public int iconRes;
        public int nameRes;
        public String packageName;
        public int descRes;

        /**
         * Argument order is name, description, icon, which differs from the field order.
         */
        public SocialApp(int nameRes, int descRes, int iconRes, String packageName)
        {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.packageName = packageName;
            this.descRes = descRes;
        }
    }
}
