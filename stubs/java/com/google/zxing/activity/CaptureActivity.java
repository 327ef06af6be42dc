// Stand-in for the QR capture screen com.google.zxing.activity.CaptureActivity (a zxing-based
// library module, not served); no camera. The screen is built in code: a title bar holding the
// views the app looks up as ib_back and tv_title (ids taken from the app's resources by name) over
// an empty preview. initCamera() stands for opening the camera: if the camera permission is held,
// the image file named by the system property zxing.capture.image is taken as the camera frame,
// decoded with zxing core, and its text handed to qrCodeResult on the main thread. No property,
// no image or no code in it: nothing is reported, as a camera that sees no code.
package com.google.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        ImageButton back = new ImageButton(this);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setId(appId("ib_back"));
        titleBar.addView(back);
        TextView title = new TextView(this);
        title.setId(appId("tv_title"));
        titleBar.addView(title);
        root.addView(titleBar);
        FrameLayout preview = new FrameLayout(this);
        preview.setBackgroundColor(Color.BLACK);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private int appId(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    protected void initCamera() {
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                String text = decodeFrame(System.getProperty("zxing.capture.image"));
                if (text != null) {
                    qrCodeResult(text);
                }
            }
        });
    }

    private static String decodeFrame(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    public void qrCodeResult(String result) {
    }
}
