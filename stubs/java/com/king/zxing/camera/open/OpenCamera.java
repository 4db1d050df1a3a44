// Stand-in for the zxing-lite 1.x library (com.king.zxing): a camera opened for scanning.
package com.king.zxing.camera.open;

import android.hardware.Camera;

public final class OpenCamera {
    private final Camera camera;

    public OpenCamera(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
