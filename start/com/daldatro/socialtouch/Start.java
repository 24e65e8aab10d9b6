/*
 * Runs the app once under Robolectric and records what a user would see. start() shows the
 * launcher activity, then drains the queue of activities it asked to start. It launches only those
 * in its own package, shows each, presses back, passes any requested result to the main activity
 * and shows that activity again. show saves the window and any showing dialog fragment through
 * save, which prints the visible texts and writes a numbered PNG.
 */
package com.daldatro.socialtouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test): runs the app in its host as a user opening it would see it. It launches
 * the launcher activity, runs the main loop until the app settles, prints the texts on screen and
 * the activities the app asks to start, shows those too (and goes back from each), and saves a PNG
 * of each screen and dialog under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Numbers the saved PNGs in the order they are taken across the whole run.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        MainActivity main = AppHost.launch().get();
        show(main);
        ShadowActivity.IntentForResult next;
        // Activities the main activity starts after receiving a result join the same queue, so the
        // loop runs until none are left. A negative requestCode marks a start that wants no
        // result.
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
            System.out.println("== asked to start: " + next.intent + (next.requestCode >= 0 ? " for result " + next.requestCode : ""));
            // Intents with no component or for another package are only printed, because their
            // class cannot be launched here.
            if (next.intent.getComponent() == null || !next.intent.getComponent().getPackageName().equals(main.getPackageName())) {
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, next.intent).setup().get();
            AppHost.settle();
            show(started);
            System.out.println("== back from " + type.getSimpleName());
            // Back finishes the started activity, so its result code and intent are set before
            // they are read for the main activity.
            started.onBackPressed();
            if (next.requestCode >= 0) {
                shadowOf(main).receiveResult(next.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
            }
            // Settling lets the main activity react to the result before it is shown again.
            AppHost.settle();
            show(main);
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only a DialogFragment whose dialog is showing gets saved, from the dialog's own
                // window.
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("== dialog: " + fragment.getClass().getSimpleName());
                    save(dialog.getWindow().getDecorView(), fragment.getClass().getSimpleName());
                }
            }
        }
    }

    private void save(View root, String name) throws Exception {
        printTexts(root);
        // A view that was never laid out has zero width or height, and createBitmap rejects zero,
        // so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter goes up before use, so the third save of MainActivity writes
        // 03-MainActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void printTexts(View view) {
        // isShown also fails when any ancestor is hidden, so a hidden subtree prints nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
