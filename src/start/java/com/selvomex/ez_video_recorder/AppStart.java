package com.selvomex.ez_video_recorder;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays Android. It launches the manifest's LAUNCHER activity the way the
 * launcher does, follows each activity that one starts, creates each service it starts, and writes
 * a PNG of every screen it reaches to target/. It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; next != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            startServices(app);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.isFinishing()) {
                // It handed over before showing anything (MainActivity sends a first-time user to the terms).
                screen--;
            } else {
                screenshot(activity, screen, type);
            }
            next = shadowOf(activity).getNextStartedActivity();
            while (next != null && (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("Handed to the system: " + next);
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void screenshot(Activity activity, int screen, Class<?> type) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "screen-" + screen + "-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + type.getName() + " -> " + png);
    }

    /** Creates and starts each of the app's services that was asked for, as Android would. */
    @SuppressWarnings("unchecked")
    private static void startServices(Application app) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName name = intent.getComponent();
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(name.getClassName());
            android.app.Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(intent));
            System.out.println("Started service: " + name.getClassName());
        }
    }
}
