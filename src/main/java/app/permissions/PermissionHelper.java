package app.permissions;

import android.content.Context;
import android.os.Process;

/**
 * Runtime permission check for this process (PERMISSION_GRANTED is 0).
 */
public final class PermissionHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
