/*
 * QR scanning screen built on the capture base, with a transparent toolbar and status bar and a
 * button that decodes a QR code from a picked image. Callers open it through startScan with
 * request code 1007. A picked image comes back under 1008 and is decoded on an IO thread. On
 * success the text is returned in the "SCAN_RESULT" extra with RESULT_OK and the screen finishes.
 * A loading dialog stays up during decoding and is dismissed on error or completion.
 */
package com.lanvano.credmex.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.king.zxing.camera.FrontLightMode
import com.king.zxing.util.CodeUtils
import com.lanvano.credmex.R
import com.lanvano.supertoolkit.customtools.Logger
import com.lanvano.supertoolkit.imagetools.BitmapUtil
import com.lanvano.supertoolkit.widgets.StatusBarCompat
import com.selberio.statistics.AutoTrackHelper

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ScanQrCodeActivity : CaptureActivity() {

    companion object {
        fun startScan(activity: Activity) {
            val intent = Intent(activity, ScanQrCodeActivity::class.java)
            // 1007: request code for the scan screen
            activity.startActivityForResult(intent, 1007)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already requested the camera permission.
        setupToolbar()
        // Lets the content draw behind the navigation bar.
        enableTranslucentNavigation()
        // Must come after super.onCreate, because that call creates mCaptureHelper.
        initCaptureHelperConfig()
    }

    override fun setupStatusBar() {
        StatusBarCompat.setStatusBarMode(this, getStatusBarColor(), false)
    }

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.transparent)
    }

    private fun setupToolbar() {
        title = ""
        // A transparent background lets the content under the toolbar show through.
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
    }

    private fun enableTranslucentNavigation() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    private fun initCaptureHelperConfig() {
        // This chain runs in onCreate, so it is applied before onResume calls into the helper.
        mCaptureHelper.b(true).c(false)
            .d(true).a(FrontLightMode.AUTO).a(45f).b(100f)
            .a(false).f(true).e(false)

        // !! throws if the layout has no view with this id.
        findViewById<ImageView>(R.id.iv_scan_local_qr_code)!!.setOnClickListener {
            scanLocalQrCode()
            AutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun scanLocalQrCode() {
        val innerIntent = Intent(Intent.ACTION_GET_CONTENT)
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, and the
        // MIME type accepts any image.
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE)
        innerIntent.type = "image/*"
        // 1008: request code for picking a local image
        startActivityForResult(
            innerIntent,
            1008
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a null intent is ignored, and the scanner stays open.
        if (Activity.RESULT_OK == resultCode && data != null) {
            if (1008 == requestCode) {
                // data.data can be null, and decodeQrFromUri does nothing in that case.
                decodeQrFromUri(data.data)
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_scan_qr_code
    }

    private fun decodeQrFromUri(dataUri: Uri?) {
        dataUri?.let {
            showLoadingDialog()
            Observable.create(ObservableOnSubscribe<String> {
                // Runs on an IO thread because of subscribeOn below, so the file is not read on
                // the main thread.
                val uri = BitmapUtil.resolvePath(this, dataUri, "")
                val result = CodeUtils.a(uri)
                Logger.getInstance().log("path: $uri  result: $result")
                // RxJava 2 turns onNext(null) into an error, so a null decode result only
                // dismisses the dialog and the screen stays open.
                it.onNext(result)
                it.onComplete()
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> {
                    val intent = Intent()
                    // The caller reads this extra in onActivityResult for request 1007.
                    intent.putExtra("SCAN_RESULT", it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }, Consumer<Throwable> { dismissLoadingDialog() }, Action { dismissLoadingDialog() })
        }
    }
}
