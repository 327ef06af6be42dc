/*
 * Lets the user pick one certificate image, shows a preview of it, and returns its file path to
 * the caller. Tapping the image view opens a content picker with request code SELECT_PIC_1.
 * onActivityResult turns the returned URI into a path and stores it in pathImage1. The upload
 * button returns that path only once it is set.
 */
package cn.zendatra.app.insurance.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.BitmapUtil;

public class UploadCertificateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageCertificate1;

    /**
     * Path of the chosen image. It is null until a pick succeeds, and upLoad reads it to decide
     * whether to return.
     */
    private String pathImage1;

    private static final int SELECT_PIC_1 = 11;
    /**
     * Result code sent back to the launching activity. The caller must check for 5, not RESULT_OK,
     * to receive the path.
     */
    private static final int RESULT_UPLOAD = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_upload_certificate);
        getData();
    }

    private void getData() {

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        imageCertificate1 = (ImageView) getView(R.id.image_certificate_1);
        imageCertificate1.setOnClickListener(this);
        getView(R.id.btn_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The picker intent is built before the switch, so it is created on every click but only
        // launched for the image view.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.image_certificate_1:
                startActivityForResult(intent, SELECT_PIC_1);
                break;
            case R.id.btn_upload:
                upLoad();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the earlier selection.
        if (resultCode == RESULT_OK) {
            String path = "";
            if (data.getData() != null) {
                // The URI-to-path helper is chosen by platform level: one for API 19 (KITKAT) and
                // above, the other below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    path = AppUtil.getAbsolutePathFromUri(this, data.getData());
                } else {
                    path = AppUtil.getPathFromUri(this, data.getData());
                }
            }
            switch (requestCode) {
                case SELECT_PIC_1:
                    // If the result carries no URI, an empty path is stored, and upLoad treats
                    // that the same as no selection.
                    pathImage1 = path;
                    if (data.getData() != null) {
                        // The preview is loaded from the URI string, not from the resolved path.
                        BitmapUtil.getInstance().displayImage(data.getData().toString(), imageCertificate1);
                    }
                    break;
            }
        }
    }

    private void upLoad() {
        // A null path (nothing picked) and an empty path (no URI resolved) both show a prompt
        // instead of returning.
        if (pathImage1 == null || pathImage1.isEmpty()) {
            onMessage("请选择上传图片");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", pathImage1);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The caller receives the path as a string extra named "path" together with result
            // code 5.
            setResult(RESULT_UPLOAD, intent);
            finish();
        }
    }
}
