package app.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.MainActivity;

/**
 * The recording service's ongoing notification.
 */
public final class NotificationHelper {
    public static final String CHANNEL_ID = "key_detect_service";

    /** A tap on it opens MainActivity; its Close action brings MainActivity forward with the close request. */
    public static Notification buildNotification(Context context, int iconId, String title, String content) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance: the notification is posted on every service start, so it stays silent.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent close = PendingIntent.getActivity(context, 1,
                new Intent(context, MainActivity.class).putExtra("prevent_closing_app", true),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return builder.setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(open)
                .addAction(0, context.getString(R.string.notification_close), close)
                .setOngoing(true)
                .build();
    }
}
