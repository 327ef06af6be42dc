/*
 * Draws an ImageView's content cropped to a circle. onDraw first lets the ImageView render, with
 * its scale type and padding, into an offscreen bitmap the size of the view, then paints that
 * bitmap as a shader through a circle centred in the padded content area. The offscreen bitmap and
 * its canvas are kept between draws and rebuilt only when the view size changes.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述：圆形图片（头像、Logo）
 * 先按 ImageView 原有方式（scaleType、padding）把图片画到缓存位图上，再以圆形画出
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no drawable or a zero size nothing is drawn, which also keeps createBitmap from
        // being called with a zero side.
        if (getDrawable() == null || width <= 0 || height <= 0) {
            return;
        }
        if (cacheBitmap == null || cacheBitmap.getWidth() != width || cacheBitmap.getHeight() != height) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        } else {
            // A reused bitmap is cleared so the previous frame does not show through transparent
            // parts of the image.
            cacheBitmap.eraseColor(Color.TRANSPARENT);
        }
        super.onDraw(cacheCanvas);

        paint.setShader(new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float contentWidth = width - getPaddingLeft() - getPaddingRight();
        float contentHeight = height - getPaddingTop() - getPaddingBottom();
        // The radius fits the shorter side, e.g. a 100x80 view with 10 px padding all round has an
        // 80x60 content area, radius 30, centred at (50, 40).
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        canvas.drawCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f, radius, paint);
    }
}
