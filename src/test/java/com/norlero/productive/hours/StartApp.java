/*
 * Boots the app through its launcher intent under Robolectric, follows the first activity that the
 * entry screen starts, and records that second screen as text and as an image. The launch intent
 * names the entry activity, which is built and resumed. The main looper is then advanced twenty
 * seconds so delayed posts fire, and the intent the entry screen started becomes a second
 * activity. That screen's decor view is walked by TestSupport.texts for printing, then measured,
 * laid out and drawn at a fixed pixel size into a bitmap saved as PNG.
 */
package com.norlero.productive.hours;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way the launcher does, with Robolectric as the host: the manifest's launcher
 * activity, the main looper run past its delays, then the screen it opens. Prints that screen's
 * visible texts and writes its PNG to target/screens/. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity is declared for the launcher,
        // and the next line would then throw a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name because the entry activity is read from the intent at run
        // time, which is why the unchecked cast is suppressed; setup() takes it through create,
        // start and resume.
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        // Moves the paused main looper's clock 20 seconds ahead, so any message posted with a
        // delay of up to 20 s runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Null if the entry screen started nothing within that time, and next.getComponent() below
        // would then throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        for (String text : TestSupport.texts(root)) System.out.println("  " + text);
        // 822 × 1782 px is the configured w411dp × h891dp at xhdpi's factor of 2 (411 × 2, 891 ×
        // 2), so the PNG matches the emulated screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(822, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1782, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 822, 1782);
        Bitmap bitmap = Bitmap.createBitmap(822, 1782, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        // Creates target/screens relative to the working directory; an existing directory is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
