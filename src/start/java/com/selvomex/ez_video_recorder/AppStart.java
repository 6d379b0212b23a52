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
import org.robolectric.android.controller.ActivityController;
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
            // The launcher entry is an alias: the activity is its target.
            android.content.pm.ActivityInfo info = app.getPackageManager().getActivityInfo(next.getComponent(), 0);
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).create();
            // A screen binds in onStart: Android creates the service for the bind, so the host
            // answers each of the app's services before the screen starts.
            answerBinds(app);
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                // Finished in onCreate: Android destroys it unseen (MainActivity sends a first-time
                // user to the terms).
                controller.destroy();
                screen--;
            } else {
                controller.start().postCreate(null).resume().visible();
                startServices(app);
                shadowOf(Looper.getMainLooper()).idle();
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

    private static final java.util.Map<String, android.app.Service> services = new java.util.HashMap<>();

    /** Creates each service of the manifest once and answers binds to it with its binder. */
    @SuppressWarnings("unchecked")
    private static void answerBinds(Application app) throws Exception {
        for (android.content.pm.ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES).services) {
            if (!services.containsKey(info.name)) {
                Intent intent = new Intent().setClassName(app, info.name);
                android.app.Service service = Robolectric.buildService(
                        (Class<? extends android.app.Service>) Class.forName(info.name), intent).create().get();
                services.put(info.name, service);
                shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
            }
        }
    }

    /** Runs the start command of each of the app's services that was asked for, as Android would. */
    private static void startServices(Application app) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName name = intent.getComponent();
            android.app.Service service = services.get(name.getClassName());
            service.onStartCommand(intent, 0, 1);
            System.out.println("Started service: " + name.getClassName());
        }
    }
}
