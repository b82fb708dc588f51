/*
 * Opens the camera in onResume and releases it in onPause, so the camera is held only while the
 * screen is in front. The preview surface's callback attaches the camera to the surface. Each
 * preview frame is decoded; the first that decodes stops the frame callback, stores the text in
 * the target screen's static QR field, sets this screen's result and opens the target screen.
 */
package com.melvidor.gps.startact;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.melvidor.gps.R;
import com.melvidor.gps.titleact.AddDeviceActivity;
import com.melvidor.gps.util.UIUtils;

/**
 * QR scanner: decodes the camera's preview frames until one holds a code, then hands its text to
 * the screen that asked (pref "qrmode": "1" login, "2" add device) through its static QR field and
 * the result extra "result", and opens that screen again so it reads the code.
 */
@SuppressWarnings("deprecation")
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Set in onResume and cleared in onPause, so it is null whenever the screen is paused.
     */
    private Camera camera;
    /**
     * Kept for the whole screen so the same reader decodes every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        findViewById(R.id.tViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Opens the default camera; failure, for example when another app holds it, shows the
            // toast and closes this screen.
            camera = Camera.open();
            // Frames reach onPreviewFrame from here until the callback is cleared in onPause or
            // after a decode.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.openfailed), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed before release so that no frame arrives for a camera that is
            // already released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Shows the preview on the surface; a failure here is ignored, and decoding still runs
            // because frames come through the callback.
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** Preview frames are NV21: their first width x height bytes are the luminance ZXing reads. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        String text;
        try {
            // Reads the size from the camera that delivered the frame, which is the method's
            // parameter and not the field.
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Uses the whole frame as the crop (left 0, top 0, full width and height) without
            // mirroring; for a 640 x 480 preview ZXing reads the first 307200 bytes as luminance.
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
                    size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (Exception e) {
            // A frame with no code throws, and returning here simply waits for the next frame.
            return;
        }
        // Stops further frames so that only the first decoded code is delivered.
        camera.setPreviewCallback(null);
        Intent next;
        if (preferenceUtil.getString("qrmode").equals("1")) {
            LoginActivity.QR = text;
            next = new Intent(this, LoginActivity.class);
        } else {
            AddDeviceActivity.QR = text;
            next = new Intent(this, AddDeviceActivity.class);
            // CLEAR_TOP brings back an AddDeviceActivity already in the stack and removes the
            // screens above it, instead of stacking a second copy.
            next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Also returns the text to a caller that started this screen for a result, under the extra
        // "result".
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        startActivity(next);
        finish();
    }
}
