package camera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Camera ids and Camera2 support, read from android.hardware.camera2.
 */
public final class CameraHelper {
    /** The first camera id whose lens faces lensFacing (CameraCharacteristics.LENS_FACING_*), or null. */
    public static String getCameraId(Context context, int lensFacing) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    return id;
                }
            }
        } catch (Exception e) {
            // No camera service: treated as no such camera.
        }
        return null;
    }

    /** The usual id for a Camera1 facing (0 back, 1 front): devices number them "0" and "1". */
    public static String getDefaultCameraId(int cameraFacing) {
        return String.valueOf(cameraFacing);
    }

    /** True when the camera is better than LEGACY, i.e. Camera2 runs natively on it. */
    public static boolean supportsCamera2(Context context, String cameraId) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            Integer level = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            return level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        } catch (Exception e) {
            return false;
        }
    }
}
