// Stand-in for zxing-lite 1.x (com.king.zxing.camera): when the torch is switched on.
package com.king.zxing.camera;

public enum FrontLightMode {
    AUTO
}
