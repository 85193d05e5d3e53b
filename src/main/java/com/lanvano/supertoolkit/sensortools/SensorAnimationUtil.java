/*
 * Accumulates three-axis angular rate readings into angles and shifts each holder's view in
 * proportion to them. onSensorChanged multiplies each value by the time since the previous event
 * and adds it to angleX, angleY and angleZ. It then passes the Y and X angles in degrees to each
 * holder's moveBy, which maps an in-range angle through the interpolator onto a translation.
 * SensorResetRunnable zeroes the angles through their package-visible fields.
 */
package com.lanvano.supertoolkit.sensortools;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.view.View;
import android.view.animation.BaseInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: SensorAnimationUtil
 * @Description: 　陀螺仪工具
 */

public class SensorAnimationUtil implements SensorEventListener {
    Handler handler;
    float angleX;
    float angleY;
    float angleZ;
    /**
     * Zero means no event has been seen yet; the first event only records its timestamp because
     * there is no interval to integrate.
     */
    private long lastTimestamp;
    private List<SensorAnimationHolder> holders = new ArrayList<>();

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            float nsToS = 1.0f / 1000000000.0f;
            // Event timestamps are in nanoseconds, so dT is in seconds. Events 20,000,000 ns apart
            // give dT = 0.02, so a reading of 0.5 adds 0.01, which Math.toDegrees turns into about
            // 0.57 and the int cast truncates to 0.
            final float dT = (event.timestamp - lastTimestamp) * nsToS;
            angleX += event.values[0] * dT;
            angleY += event.values[1] * dT;
            angleZ += event.values[2] * dT;
            for (SensorAnimationHolder holder : holders) {
                // Angles are truncated to whole degrees. angleY drives horizontal movement and
                // angleX drives vertical movement.
                holder.moveBy((int) Math.toDegrees(angleY), (int) Math.toDegrees(angleX));
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public static class SensorAnimationHolder {
        public WeakReference<View> view;

        private int maxX;
        private int minX;
        private int maxY;
        private int minY;
        private int originX;
        private int originY;
        private BaseInterpolator interpolator;
        private int range;

        /**
         * Does nothing once the view has been collected or when |x| exceeds range. A negative x
         * moves the view towards maxX and any other x towards minX, by the interpolated fraction
         * of that distance; originX is added and then subtracted, so only the offset remains.
         * Example: range 30, x = -15, a linear interpolator and maxX - originX = 100 give progress
         * 0.5 and translationX 50.
         */
        public void moveHorizontally(float x) {
            View sourceView = view.get();
            if (sourceView == null) return;
            if (Math.abs((int) x) > range) return;

            final float progress = computeProgress((int) x);

            if (-(int) x > 0) {
                x = maxX - originX;
                x = originX + ((int) (x * progress));
            } else {
                x = originX - minX;
                x = originX - ((int) (x * progress));
            }
            sourceView.setTranslationX((int) x - originX);

        }

        /**
         * For in-range input, |distance| / range is a fraction from 0 to 1 before the interpolator
         * maps it.
         */
        private float computeProgress(int distance) {
            return interpolator.getInterpolation(Math.abs(distance) / (float) range);
        }


        /**
         * Same mapping as moveHorizontally on the vertical axis, using minY, maxY and originY.
         */
        public void moveVertically(float y) {
            View sourceView = view.get();
            if (sourceView == null) return;
            if (Math.abs((int) y) > range) return;
            final float progress = computeProgress((int) y);

            if (-(int) y > 0) {
                y = maxY - originY;
                y = originY + ((int) (y * progress));
            } else {
                y = originY - minY;
                y = originY - ((int) (y * progress));
            }
            sourceView.setTranslationY(((int) y - originY));

        }

        public void moveBy(int dx, int dy) {
            moveHorizontally(dx);
            moveVertically(dy);
        }
    }
}
