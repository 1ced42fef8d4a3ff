/*
 * Resolves a MAIN/LAUNCHER intent for the app's package through the package manager, so the
 * activity class comes from the manifest, not from the code. After setup it runs 50 rounds of
 * advancing the looper 100 ms and sleeping 100 ms, about 5 s of real time, before reading the
 * screen. It then walks the ViewPager from page 1, since page 0 is already showing. Every PNG is
 * drawn from the whole window through save.
 */
package com.fennedor.kfdpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does: the manifest's launcher activity is created, started and resumed,
 * then left to settle. Prints the texts of the screen and saves it as target/screen.png.
 * Then shows each other tab in turn, each saved as target/screen-tabN.png.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.fennedor.kfdpl");
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Launcher activity: " + name);
        // peek leaves the intent queued, unlike Screens.lastStarted, which drains the queue.
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        System.out.println("Activity it started: " + (next == null ? "none" : next.getComponent().getClassName()));
        System.out.println("Screen texts: " + Screens.texts(decor));
        save(decor, "target/screen.png");
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int tab = 1; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            // About 2 s of real time per page, for its downloads to land.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            System.out.println("Tab " + pager.getAdapter().getPageTitle(tab) + ": " + Screens.texts(pager));
            save(decor, "target/screen-tab" + tab + ".png");
        }
    }

    private static void save(View view, String file) {
        // Sized to the laid-out window; the native graphics mode is what makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist; otherwise the IOException from opening the file
        // becomes an IllegalStateException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Screen saved: " + file);
    }
}
