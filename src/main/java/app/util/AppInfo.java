package app.util;

import android.graphics.drawable.Drawable;

/**
 * One app tile: its package, label and icon. The "Add app" tile has no package.
 */
public final class AppInfo {
    public String packageName;
    public String name;
    public Drawable icon;
}
