/*
 * Wraps the ZXing CaptureActivity scanner with a back button, a title and a camera-permission
 * flow, and shows each decoded text in a dialog. On API 23 and up, onCreate checks the camera
 * permission. A missing grant leads to a request, sometimes preceded by an explanation dialog, and
 * the answer comes back in onRequestPermissionsResult. A grant recreates the activity so that
 * onCreate runs again with the permission in place, while a refusal ends the screen.
 */
package cn.zendatra.app.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.R;

import com.google.zxing.activity.CaptureActivity;

import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.utils.PermissionUtil;

/**
 * 描述：二维码
 */
public class QRCodeScanActivity extends CaptureActivity implements View.OnClickListener{
    /**
     * 权限常量
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * The single permission asked for; it is passed to requestPermissions with REQUEST_CAMERA so
     * that onRequestPermissionsResult can match the answer.
     */
    private static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runtime permissions exist only from API 23; earlier versions grant the camera at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCameraPermission();
        }
        // initCamera runs even while a request is pending, because the request returns
        // asynchronously; the later recreate repeats onCreate once access is granted.
        initCamera();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        findViewById(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) findViewById(R.id.tv_title);
        textTitle.setText(getTitle());
    }

    /**
     * 检查相机权限
     */
    public void checkCameraPermission() {
        LogUtil.error("Show contacts button pressed. Checking permissions.");

        // Verify that the camera permission has been granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtil.error("Contact permissions has NOT been granted. Requesting permissions.");
            requestCameraPermission();
        } else {
            LogUtil.error("Contact permissions have already been granted. Displaying contact details.");
        }
    }

    /**
     * 申请权限
     */
    private void requestCameraPermission() {
        // The rationale check is true when the user declined before without choosing never to be
        // asked again, and the dialog then explains the need first.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            LogUtil.error("Displaying contacts permission rationale to provide additional context.");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("申请权限");
            builder.setMessage("感谢使用，为了您更好的使用体验，请授予应用访问摄像头权限，否则您可能无法正常使用二维码扫描功能，谢谢您的支持。");
            // The dialog cannot be cancelled, so the user must pick a button: confirm asks again
            // and cancel closes the scanner.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(QRCodeScanActivity.this, PERMISSIONS_CAMERA,
                            REQUEST_CAMERA);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    finish();
                }
            });
            builder.create().show();
        } else {

            // Camera permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, PERMISSIONS_CAMERA, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // Recreating restarts onCreate, so the camera is set up again now that access is
                // allowed.
                recreate();

            } else {
                Toast.makeText(this, "您没有获得所需的权限", Toast.LENGTH_SHORT).show();
                finish();
            }

        } else {
            // Other request codes belong to the superclass and are passed on unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void qrCodeResult(String result) {
        // A null result shows nothing and leaves the scanner open; otherwise the text is shown,
        // and confirming closes the screen.
        if (result != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("扫描结果");
            builder.setMessage(result);
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        }
    }
}
