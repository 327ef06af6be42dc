// Stand-in for the TakePhoto library's TakePhotoImpl; no device, so no picker or cropper is
// opened. A pick writes a small grey JPEG, standing for the image the user would have chosen
// (to the cache dir, or to the crop output file), and hands it to takeSuccess later on the main
// thread, as the library does after the picker returns. Write errors go to takeFail.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoImpl implements TakePhoto {

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void onPickFromDocuments() {
        Context context = activity != null ? activity : fragment.getActivity();
        pick(new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg"));
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        pick(new File(outPutUri.getPath()));
    }

    private void pick(final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    writePlaceholder(file);
                } catch (IOException e) {
                    listener.takeFail(TResult.of(TImage.of(file.getPath())), e.getMessage());
                    return;
                }
                listener.takeSuccess(TResult.of(TImage.of(file.getPath())));
            }
        });
    }

    private static void writePlaceholder(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
