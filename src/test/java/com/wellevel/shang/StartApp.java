/*
 * Finds the launcher activity the manifest declares, by asking the package manager for MAIN and
 * LAUNCHER within the app's package. It starts that activity through Robolectric with the same
 * Intent, then runs the work queued on the main looper. After that it walks the screen's views and
 * prints each visible text. It draws the screen into a bitmap of the configured 360x640dp xhdpi
 * size, draws each showing dialog centred over it, and writes the result as a PNG.
 */
package com.wellevel.shang;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the manifest's launcher activity (with the manifest's Application) as Android
 * would, prints the texts on the screen and saves the screen as target/start.png. Not a test: its
 * name keeps it out of surefire's default run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        // With no match the run stops here, before anything is built.
        assertTrue("no launcher activity in the manifest", !found.isEmpty());
        // When several activities match, the first one is used.
        String name = found.get(0).activityInfo.name;
        // Makes the Intent explicit, as a launcher's is, so the activity gets the same Intent it
        // would get on a device.
        launch.setClassName(context, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs work posted during setup, such as dialogs shown after onCreate, so the capture
        // includes it.
        ShadowLooper.idleMainLooper();

        System.out.println("started " + name + " in " + context.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The size comes from the laid-out decor view: 360dp by 640dp at xhdpi's density of 2
        // gives 720x1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        // Robolectric's list also holds dialogs that have been dismissed, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View d = dialog.getWindow().getDecorView();
            printTexts(d);
            canvas.save();
            // Centres the dialog: a 600 px wide dialog over the 720 px root is shifted right by
            // (720 - 600) / 2 = 60.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File f = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // compress returns false when writing fails; PNG is lossless, so the quality argument
            // has no effect.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screen " + bmp.getWidth() + "x" + bmp.getHeight() + " -> " + f.getAbsolutePath());
    }

    /**
     * Depth first; an INVISIBLE or GONE view is skipped together with all of its children. Buttons
     * are TextViews too, so their labels print.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
