/*
 * Makes no assertions: it runs the app's launcher activity against an AdService fed from
 * stubs/sample.json, waits five seconds, and saves PNGs of the screen and of the latest dialog, if
 * there is one, under target/.
 */
package com.evnoro.bodyxrayscanner;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import adservice.AdService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The app's start: opens it with the sample service as a phone's launcher would, and writes screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        AdService service = new AdService(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/sample.json")))));
        View screen = StartActivityTest.launch().getWindow().getDecorView();
        // A condition that never holds makes awaitUntil run its whole 5 seconds, giving service
        // replies and ad callbacks time to land before the shot.
        StartActivityTest.awaitUntil(() -> false);
        shot(screen, "target/start.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no service data no dialog appears, so the second shot is skipped then.
        if (dialog != null) {
            shot(dialog.getWindow().getDecorView(), "target/dialog.png");
        }
        service.stop();
    }

    static void shot(View view, String file) throws Exception {
        // The view must already be laid out, because Bitmap.createBitmap throws for a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + Paths.get(file).toAbsolutePath());
    }
}
