package me.taldano.breeze.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @描述：图片压缩、保存与加载（加载经由 Universal Image Loader，需在 Application 中先 init）
 */
public class BitmapUtil {

    /**
     * Compressed images are written here as name + ".jpg"; callers build the same path to read
     * them back, e.g. "./sdcard/DCIM/CY4S/zhizhao.jpg".
     */
    public static final String SAVE_DIR = "./sdcard/DCIM/CY4S/";

    /** Longest side, in pixels, that scaleBitmap decodes to at most. */
    private static final int MAX_SIDE = 1280;

    private static final int JPEG_QUALITY = 80;

    private static BitmapUtil instance;

    private BitmapUtil() {
    }

    public static synchronized BitmapUtil getInstance() {
        if (instance == null) {
            instance = new BitmapUtil();
        }
        return instance;
    }

    /**
     * Decodes the file at path, sampled down by powers of two until neither side exceeds 1280 px.
     * Returns null when the file cannot be decoded.
     */
    public Bitmap scaleBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap as a JPEG named name + ".jpg" in SAVE_DIR. Returns false for a null bitmap
     * or when the encoder fails.
     */
    public boolean saveMyBitmap(Bitmap bitmap, String name) throws IOException {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(SAVE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
            return ok;
        } finally {
            out.close();
        }
    }

    public void loadImage(String uri, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, listener);
    }

    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
