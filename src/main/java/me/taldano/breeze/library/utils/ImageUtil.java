package me.taldano.breeze.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * @描述：选图、拍照的 Intent 及结果路径
 */
public class ImageUtil {

    /**
     * 从图库选择图片的 Intent
     */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * 拍照（原图）的 Intent，照片写到 DCIM/Camera 下以当前时间命名的 jpg
     */
    public static Intent takeBigPicture() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * 取回选图或拍照得到的文件路径
     * @param sourceIntent 启动时用的 Intent（choosePicture 或 takeBigPicture 的返回值）
     * @param data         onActivityResult 收到的 Intent
     * @return 文件路径，取不到时为 null
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
        // A photo is written where takeBigPicture asked, and the camera may return no data.
        if (sourceIntent != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(sourceIntent.getAction())) {
            Uri output = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            return output == null ? null : output.getPath();
        }
        if (data != null && data.getData() != null) {
            return AppUtil.getAbsolutePathFromUri(context, data.getData());
        }
        return null;
    }
}
