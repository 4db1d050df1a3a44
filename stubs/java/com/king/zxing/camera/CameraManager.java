// Stand-in for the zxing-lite 1.x library (com.king.zxing): owner of the scanning camera. The stand-in opens no camera,
// so getOpenCamera() is null.
package com.king.zxing.camera;

import com.king.zxing.camera.open.OpenCamera;

public final class CameraManager {

    public CameraManager() {
    }

    public OpenCamera getOpenCamera() {
        return null;
    }
}
