/*
 * Pairs an in-memory Bitmap with an image path string. It is a plain holder and not Parcelable,
 * and the constructor and setters store both values as given, null included.
 */
package cn.zendatra.model;

import android.graphics.Bitmap;

public class ImageBean {
    private Bitmap mBitmap;
    private String mImagePath;
    public ImageBean(Bitmap bitmap, String imagePath) {
        super();
        this.mBitmap = bitmap;
        this.mImagePath = imagePath;
    }
    public Bitmap getBitmap() {
        return mBitmap;
    }
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }
    public String getImagePath() {
        return mImagePath;
    }
    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

}
