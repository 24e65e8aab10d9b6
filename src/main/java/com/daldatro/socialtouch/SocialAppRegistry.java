package com.daldatro.socialtouch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.PrefsHelper;
import device.StringDecryptor;

/**
 * Supplies the default packages for the popular grid: getApps builds the list once, caches it in a
 * static array and returns that same array afterwards, and findApp scans it by package name.
 * MainActivity uses findApp to take names and icons from resources and getApps to append defaults
 * missing from its database list. Whether an extra entry goes first is decided only when the array
 * is first built, so later changes to the open count or config have no effect until the process
 * restarts.
 */
public final class SocialAppRegistry
{
    /**
     * Null until the first getApps call.
     */
    public static SocialApp[] apps;
    public static final String encodedText = StringDecryptor.decryptString("PDAycT4xOy0wNjtxKzosKzw+LDosczwwMnE+MTstMDY7cTw3PjE4Oiw6Kys2MTgscz4xOy0wNjsncSs6LCtxKzAwMyxxPC0+KDM6LXM8MDJxLCYxKzc6KzY8LDA5K3ErOjM6PDAyMnM8MDJxPjE7LTA2O3E4MDA4MzpxODw6cTg8Oiw6LSk2PDo=");

    @Nullable
    public static SocialApp findApp(@NonNull String pkg)
    {
        // Goes through getApps so a lookup before any other use still builds the list; the first
        // match wins and null means the package is not a default.
        SocialApp[] apps = SocialAppRegistry.getApps();
        int length = apps.length;
        for (int i = 0; i < length; i++) {
            if (apps[i].packageName.equals(pkg)) {
                return apps[i];
            }
        }
        return null;
    }

    public static SocialApp[] getApps()
    {
        if (SocialAppRegistry.apps == null) {
            // Eighteen entries in fixed order, which is also the order in which missing defaults
            // are appended in MainActivity.reloadAppLists.
            SocialAppRegistry.apps = new SocialApp[]{new SocialApp(R.string.name_tiktok, R.string.desc_tiktok, R.drawable.ic_tiktok, "com.zhiliaoapp.musically"), new SocialApp(R.string.name_instagram, R.string.desc_instagram, R.drawable.ic_instagram, "com.instagram.android"), new SocialApp(R.string.name_wechat, R.string.desc_wechat, R.drawable.ic_wechat, "com.tencent.mm"), new SocialApp(R.string.name_kakaotalk, R.string.desc_kakaotalk, R.drawable.ic_kakaotalk, "com.kakao.talk"), new SocialApp(R.string.name_imo, R.string.desc_imo, R.drawable.ic_imo, "com.imo.android.imoim"), new SocialApp(R.string.name_linkedin, R.string.desc_linkedin, R.drawable.ic_linkedin, "com.linkedin.android"), new SocialApp(R.string.name_telegram, R.string.desc_telegram, R.drawable.ic_telegram, "org.telegram.messenger"), new SocialApp(R.string.name_twitter, R.string.desc_twitter, R.drawable.ic_twitter, "com.twitter.android"), new SocialApp(R.string.name_viber, R.string.desc_viber, R.drawable.ic_viber, "com.viber.voip"), new SocialApp(R.string.name_facebook, R.string.desc_facebook, R.drawable.ic_facebook, "com.facebook.katana"), new SocialApp(R.string.name_line, R.string.desc_line, R.drawable.ic_line, "jp.naver.line.android"), new SocialApp(R.string.name_messenger, R.string.desc_messenger, R.drawable.ic_messenger, "com.facebook.orca"), new SocialApp(R.string.name_whatsapp, R.string.desc_whatsapp, R.drawable.ic_whatsapp, "com.whatsapp"), new SocialApp(R.string.name_likee, R.string.desc_likee, R.drawable.ic_likee, "video.like"), new SocialApp(R.string.name_qq, R.string.desc_qq, R.drawable.ic_qq, "com.tencent.mobileqq"), new SocialApp(R.string.name_skype, R.string.desc_skype, R.drawable.ic_skype, "com.skype.raider"), new SocialApp(R.string.name_snapchat, R.string.desc_snapchat, R.drawable.ic_snapchat, "com.snapchat.android"), new SocialApp(R.string.name_zalo, R.string.desc_zalo, R.drawable.ic_zalo, "com.zing.zalo")};
            // True only while the stored open count is at most 2, the policy is not accepted and
            // config adApp is true (default false); e.g. an open count of 3 never adds the extra
            // entry.
            boolean z = PrefsHelper.getOpenCount() <= 2 &&
                    !PrefsHelper.isPolicyAccepted() &&
                    PrefsHelper.getConfig().json.optBoolean("adApp", false);

            if (z) {
                SocialApp[] apps = SocialAppRegistry.apps;
                SocialApp[] newApps = new SocialApp[apps.length + 1];
                // Shifts the defaults to indices 1 onward so the extra entry, with the launcher
                // icon and a package name from StringDecryptor.decryptString, sits at index 0 and
                // is appended first.
                System.arraycopy(apps, 0, newApps, 1, apps.length);
                newApps[0] = new SocialApp(R.string.name_featured, R.string.desc_featured, R.mipmap.ic_launcher, StringDecryptor.decryptString("PDAycSwwPDY+MzwwMTFxMjosLDoxODot"));
                SocialAppRegistry.apps = newApps;
            }
        }
        return SocialAppRegistry.apps;
    }

    /**
     * One default app: resource ids for name, description and icon, plus the package name that
     * findApp compares.
     */
    public static final class SocialApp
    {
        public boolean enabled;
        public int iconRes;
        public int nameRes;
        public String packageName;
        public int descRes;

        /**
         * Arguments come in name, description, icon order, which differs from the field order, so
         * calls must follow this signature.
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
