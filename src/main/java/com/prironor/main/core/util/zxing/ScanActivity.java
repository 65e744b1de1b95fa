/*
 * Scans a code and returns it to the caller from whichever source reads one first: the camera
 * preview decoded by zxing, or the broadcast of a device scanner handled through the presenter.
 * The camera is opened in onResume and released in onPause, while the preview surface arrives
 * separately through SurfaceHolder callbacks. startPreview therefore runs from whichever of the
 * two comes second. Frames are requested one at a time with a one-shot callback, and each frame
 * that doesn't decode requests the next, so only one decode runs at a time.
 */
package com.prironor.main.core.util.zxing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.prironor.main.core.R;
import com.prironor.main.core.presenter.BaseScanPresenter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;

import java.io.IOException;

/**
 * 扫码：相机预览帧用 zxing 解码；设备扫描头的解码广播同样收下。
 * 结果以 "SCAN_RESULT_DATA" 返回给调用页(RESULT_OK)。
 */
public class ScanActivity extends BaseActivity<BaseScanPresenter<IBaseView>> implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final ScanManager mScanManager = new ScanManager();
    /**
     * One reader is reused for every frame. Resetting it after each attempt clears the state left
     * by that decode.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;

    @Override
    protected void initPresenter() {
        mPresenter = new BaseScanPresenter<>(this, mScanManager, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Returns whatever code mScanManager holds when the broadcast arrives, which is
                // null if nothing has been stored.
                returnResult(mScanManager.getScanResult());
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.core_activity_scan;
    }

    @Override
    protected void initView() {
        setToolbarTitle("扫一扫");
        SurfaceView previewSv = findViewById(R.id.scan_preview_sv);
        // Registering the callback makes surfaceCreated supply the holder. Until that happens, the
        // preview cannot start.
        previewSv.getHolder().addCallback(this);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device scanner starts before the camera and doesn't depend on it, so it still works
        // when the camera can't be opened.
        mPresenter.startScan();
        try {
            // Camera.open() returns null when there is no back-facing camera and throws
            // RuntimeException when the camera can't be taken. Both cases end in the toast below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            ToastUtil.showToast("无法打开相机");
        } else if (mSurfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // The scanner is stopped and the camera released on every pause. The one-shot callback is
        // cleared before stopPreview so no frame is delivered for a released camera.
        mPresenter.endScan();
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // The camera may already be open from onResume. In that case the preview can start now
        // that the surface exists.
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the holder keeps onResume from starting a preview on a destroyed surface.
        mSurfaceHolder = null;
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            // Asks for a single frame only. onPreviewFrame asks again each time a frame holds no
            // code.
            mCamera.setOneShotPreviewCallback(this);
        } catch (IOException e) {
            ToastUtil.showToast("无法打开相机");
        }
    }

    /**
     * 解码一帧(NV21 的亮度部分)，未识别出条码时取下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size comes from the current preview parameters. The luminance source reads the first
        // width * height bytes, which in NV21 are the Y plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            returnResult(mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (NotFoundException e) {
            // No code in this frame, so the next frame is requested. A successful decode finishes
            // the activity instead and asks for nothing more.
            camera.setOneShotPreviewCallback(this);
        } finally {
            mReader.reset();
        }
    }

    private void returnResult(String result) {
        setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT_DATA", result));
        finish();
    }
}
