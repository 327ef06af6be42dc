/*
 * Compound row showing an icon, service name, price and quantity, inflated from
 * layout_back_order_service_item into this RelativeLayout. The XML constructor fills the fields
 * from the bosiv attributes at creation, and the setters change each field later: a URL image
 * loads through the shared ImageLoader, a resource image through the context's resources.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BackOrderServiceItemView extends RelativeLayout {

    /**
     * Kept for the resource lookup in setImage(int).
     */
    private Context mContext;
    private ImageView mIcon;
    private TextView mService;
    private TextView mPrice;
    private TextView mNum;

    public BackOrderServiceItemView(Context context) {
        super(context);
        mContext = context;
        // attachToRoot true puts the inflated views inside this view, so the returned root is this
        // view and findViewById finds the children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_back_order_service_item, this, true);
        mIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mService = (TextView) view.findViewById(R.id.tv_service);
        mPrice = (TextView) view.findViewById(R.id.tv_group_price);
        mNum = (TextView) view.findViewById(R.id.tv_num);
    }

    public BackOrderServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BackOrderServiceItemView);
        // A missing icon falls back to the launcher icon.
        int iconId = mTypedArray.getResourceId(R.styleable.BackOrderServiceItemView_bosivIconId, R.mipmap.ic_launcher);
        // Text attributes left out of the XML come back null, which setText shows as empty.
        String service = mTypedArray.getString(R.styleable.BackOrderServiceItemView_bosivService);
        String price = mTypedArray.getString(R.styleable.BackOrderServiceItemView_bosivPrice);
        String num = mTypedArray.getString(R.styleable.BackOrderServiceItemView_bosivNum);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_back_order_service_item, this, true);
        mIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mService = (TextView) view.findViewById(R.id.tv_service);
        mPrice = (TextView) view.findViewById(R.id.tv_group_price);
        mNum = (TextView) view.findViewById(R.id.tv_num);

        mIcon.setImageDrawable(context.getResources().getDrawable(iconId));
        mService.setText(service);
        mPrice.setText(price);
        // Unlike setNum, the XML quantity is shown as written, without the x prefix.
        mNum.setText(num);

        // TypedArray是一个数组容器
        mTypedArray.recycle();
    }


    /**
     * 设置图片
     */
    public void setImage(String url) {
        // The shared ImageLoader must already be initialised; the image is loaded asynchronously
        // into mIcon.
        ImageLoader.getInstance().displayImage(url, mIcon);
    }

    /**
     * 设置图片
     */
    public void setImage(int imageId) {
        mIcon.setImageDrawable(mContext.getResources().getDrawable(imageId));
    }

    /**
     * 设置价格
     *
     * @param price
     */
    public void setPrice(String price) {
        mPrice.setText(price);
    }

    /**
     * 设置类型名称
     *
     * @param service
     */
    public void setService(String service) {
        mService.setText(service);
    }

    /**
     * 设置数量
     *
     * @param num
     */
    public void setNum(String num) {
        // Prefixes the quantity with x, e.g. "3" shows as x3 and null shows as xnull.
        mNum.setText("x" + num);
    }

}
