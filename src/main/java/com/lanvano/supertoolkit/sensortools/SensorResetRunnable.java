/*
 * Zeroes util's accumulated angles and reposts itself on util's handler, so once posted it repeats
 * every 20 seconds.
 */
package com.lanvano.supertoolkit.sensortools;

/**
 * @Title: SensorResetRunnable
 * @Description: 　传感器重置线程
 */
class SensorResetRunnable implements Runnable {
    SensorAnimationUtil util;
    @Override
    public void run() {
        util.angleX = 0;
        util.angleY = 0;
        util.angleZ = 0;
        util.handler.postDelayed(this, 20000);
    }
}
