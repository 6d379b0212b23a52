// Stand-in for com.otaliastudios.cameraview.controls.Facing (CameraView library): which camera records.
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT;

    /** The stored form; also the index into values(). */
    public int value() {
        return ordinal();
    }
}
