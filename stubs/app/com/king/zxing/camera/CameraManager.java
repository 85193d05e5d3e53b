// Stand-in for zxing-lite 1.x (com.king.zxing.camera): the camera owner. The camera is a device part, none is opened here.
package com.king.zxing.camera;

public class CameraManager {
}
