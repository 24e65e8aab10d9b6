/*
 * Decides whether the device looks like a test or emulated environment by running four checks in
 * order and returning true at the first match. The checks are: developer options switched on, any
 * of five listed packages installed, Build fields matching common emulator values, and an active
 * VPN. It returns false only if all four checks find nothing. The VPN check uses
 * NetworkCapabilities when available and otherwise scans network interface names.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class EmulatorDetector {

    public static boolean isEnvironmentSuspicious(Context context) {

        // Check 1: Developer Options
        ContentResolver contentResolver = context.getContentResolver();
        // A missing setting reads as 0, which counts as not enabled.
        int devSettingsEnabled = Settings.Secure.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        if (devSettingsEnabled == 1) {
            return true;
        }

        // Check 2: Specific Packages
        String[] packageNames = new String[] {
                "com.syntheticsoft.telecomm",
                "com.android.changesettings",
                "androidx.test.tools.crawler",
                "com.google.android.apps.auth.test.support",
                "com.android.google.gce.gceservice"
        };

        // The loop stops at the first installed package it finds.
        boolean hasSuspiciousPackages = false;
        for (String pkg : packageNames) {
            if (isPackageInstalled(context, pkg)) {
                hasSuspiciousPackages = true;
                break;
            }
        }
        if (hasSuspiciousPackages) {
            return true;
        }

        // Check 3: Build Properties
        boolean buildSpoofed =
                Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
                        Build.FINGERPRINT.startsWith("generic") ||
                        Build.FINGERPRINT.startsWith("unknown") ||
                        Build.PRODUCT.contains("sdk_x86") ||
                        Build.PRODUCT.contains("vbox86p") ||
                        Build.PRODUCT.contains("emulator") ||
                        Build.HARDWARE.contains("goldfish") ||
                        Build.HARDWARE.contains("ranchu") ||
                        Build.MODEL.contains("google_sdk") ||
                        Build.MODEL.contains("Emulator") ||
                        Build.MODEL.contains("Android SDK built for x86") ||
                        Build.MANUFACTURER.contains("Genymotion") ||
                        Build.PRODUCT.contains("sdk_google") ||
                        Build.PRODUCT.contains("google_sdk") ||
                        Build.PRODUCT.contains("sdk") ||
                        Build.PRODUCT.contains("simulator");

        // The first clause needs both BRAND and DEVICE to start with "generic"; every other clause
        // is enough on its own. contains("sdk") matches any product name with that substring, such
        // as "sdk_gphone".
        if (buildSpoofed) {
            return true;
        }

        // Check 4: VPN / Tunnel Interfaces
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean vpnDetected = false;

        NetworkCapabilities capabilities = null;
        // getActiveNetwork exists only from API 23, so older devices always leave capabilities
        // null and fall through to the interface scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            android.net.Network activeNetwork = connectivityManager.getActiveNetwork();
            // getNetworkCapabilities returns null when there is no active network, which also
            // leads to the interface scan.
            capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        }
        if (capabilities != null) {
            vpnDetected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } else {
            // Fall back to interface names when capabilities are unavailable
            try {
                String interfaceName = "";
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (intf.isUp()) interfaceName = intf.getName();
                    // Names are matched by substring, so "tun0" and "ppp0" both count as VPN
                    // interfaces.
                    if (interfaceName.contains("tun") || interfaceName.contains("ppp") || interfaceName.contains("pptp")) {
                        vpnDetected = true;
                        break;
                    }
                }
            } catch (SocketException e) {
                // A SocketException while listing interfaces leaves vpnDetected false.
                e.printStackTrace();
            }
        }

        if (!vpnDetected) {
            return false;
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which maps
            // to false; any other exception propagates to the caller.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
