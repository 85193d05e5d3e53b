/*
 * Base camera scan screen. onCreate sets the layout, asks for camera permission, finds the surface
 * view and the optional viewfinder and torch views by overridable ids, and builds a CaptureHelper
 * from them. The lifecycle callbacks and touch events then forward to that helper. mCaptureHelper
 * is set inside onCreate, so subclasses can use it only after super.onCreate returns. If the user
 * denies the permission, the screen finishes with result code 2002.
 */
package com.lanvano.credmex.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.king.zxing.CaptureHelper
import com.king.zxing.OnCaptureCallback
import com.king.zxing.ViewfinderView
import com.king.zxing.camera.CameraManager
import com.lanvano.credmex.R
import com.lanvano.credmex.commom.CommonActivity

open class CaptureActivity : CommonActivity(), OnCaptureCallback {
    private lateinit var surfaceView: SurfaceView
    /**
     * Stays null when getViewfinderViewId returns 0, and in that case null is what gets passed to
     * CaptureHelper.
     */
    private var viewfinderView: ViewfinderView? = null
    /**
     * Stays null when getIvTorchId returns 0.
     */
    private var torchView: View? = null
    /**
     * lateinit, so reading it before initCaptureHelper runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCaptureHelper: CaptureHelper

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutID = getLayoutID()
        // A subclass that returns false must set its own content before initUI runs, or the
        // surface view lookup fails.
        if (isContentView(layoutID)) {
            setContentView(layoutID)
        }
        // The request does not block: initUI and the helper run whether or not the permission is
        // granted yet.
        requestCameraPermission()
        initUI()
        mCaptureHelper.a()
    }

    fun initUI() {
        // The surface view is required, and !! throws if the layout has no view with this id.
        surfaceView = findViewById<SurfaceView>(getSurfaceViewId())!!
        getViewfinderViewId().let {
            if (it != 0) {
                viewfinderView = findViewById(it)
            }
        }
        getIvTorchId().let {
            if (it != 0) {
                torchView = findViewById(it)
                // The torch view starts hidden.
                torchView?.visibility = View.INVISIBLE
            }
        }
        initCaptureHelper()
    }

    fun initCaptureHelper() {
        mCaptureHelper = CaptureHelper(this, surfaceView, viewfinderView, torchView)
        mCaptureHelper.a(this)
    }

    fun getCaptureHelper(): CaptureHelper {
        return mCaptureHelper
    }

    @Deprecated("")
    fun getCameraManager(): CameraManager {
        return mCaptureHelper.f()
    }

    override fun onResultCallback(result: String?): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        mCaptureHelper.b()
    }

    override fun onPause() {
        super.onPause()
        mCaptureHelper.c()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCaptureHelper.d()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every touch goes to the helper first, and the return value is still the superclass's.
        mCaptureHelper.a(event)
        return super.onTouchEvent(event)
    }

    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 1009: camera permission request code
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                1009
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the request is cancelled, is treated as a denial, and
        // only the first entry is checked because only one permission was asked for.
        if (requestCode == 1009 && (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_DENIED)
        ) {
            // 2002: result reported when the camera permission is denied
            setResult(2002)
            // setResult comes before finish so the caller receives 2002.
            finish()
        }
    }

    /**
     * Override to use another layout, and keep an id that resolves to a SurfaceView.
     */
    open fun getSurfaceViewId(): Int {
        return R.id.surface_view
    }

    /**
     * Override to return 0 if there is no viewfinder view.
     */
    open fun getViewfinderViewId(): Int {
        return R.id.view_finder_view
    }

    /**
     * Override to return 0 if there is no torch view.
     */
    open fun getIvTorchId(): Int {
        return R.id.iv_torch
    }

    override fun getLayoutID(): Int {
        return R.layout.zxl_capture
    }

    open fun isContentView(layoutId: Int): Boolean {
        return true
    }
}
