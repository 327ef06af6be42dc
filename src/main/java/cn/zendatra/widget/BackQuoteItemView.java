/*
 * Editable quote row: icon, service name, an editable price, and add and delete buttons that
 * change a quantity kept in mCount and mirrored in tv_num. Each button click and each accepted
 * price edit calls the OnOperateListener, so setOperateListener must be called before the user can
 * interact. getNum and getPrice let the owner read back the current values. Only a one-argument
 * constructor is shown, so the row is built in code.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.R;
import cn.zendatra.listener.OnOperateListener;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BackQuoteItemView extends RelativeLayout {

    private Context mContext;
    private ImageView mIcon;
    private TextView mService;
    private EditText mPrice;
    private ImageButton mAdd;
    private ImageButton mDelete;
    private TextView mNum;
    /**
     * Quantity shown in tv_num; the buttons keep it at 1 or more, but setCount accepts any value.
     */
    private int mCount = 1;
    /**
     * Must be set before any click or price edit, since every handler calls it without a null
     * check.
     */
    private OnOperateListener listener;

    public BackQuoteItemView(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_back_quote_detail_item, this, true);
        mIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mService = (TextView) view.findViewById(R.id.tv_service);
        mPrice = (EditText) view.findViewById(R.id.et_price);
        mAdd = (ImageButton) view.findViewById(R.id.bnt_add);
        mDelete = (ImageButton) view.findViewById(R.id.bnt_delete);
        mNum = (TextView) view.findViewById(R.id.tv_num);
        mNum.setText(mCount + "");

        initListener();
    }

    private void initListener() {
        mAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCount++;
                mNum.setText(mCount + "");
                // The listener runs after the count and text are updated, so getNum already
                // returns the new value.
                listener.onAdd();
            }
        });

        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at 1: at 1 a delete click leaves 1, yet onDelete still fires.
                if (mCount > 1) {
                    mCount--;
                    mNum.setText(mCount + "");
                }
                listener.onDelete();
            }
        });

        mPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is checked on every edit; empty or leading-dot input shows a toast
                // and skips onPriceChange, e.g. ".5" is rejected while "0.5" is reported.
                String price = s.toString().trim();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(mContext, "输入金额不能为空", Toast.LENGTH_SHORT).show();
                } else if (price.startsWith(".")) {
                    Toast.makeText(mContext, "请输入正确金额", Toast.LENGTH_SHORT).show();
                } else {
                    listener.onPriceChange();
                }
            }
        });

        mPrice.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves an empty field it is filled with 0.00, and that setText passes
                // through the watcher and reports a price change.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mPrice.getText())) {
                        mPrice.setText("0.00");
                    }
                }
            }
        });
    }

    /**
     * 设置图片
     */
    public void setImage(String url) {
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
        // Programmatic text also passes through the watcher, so this can show a toast or call
        // onPriceChange.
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
     * 获取数量
     *
     */
    public int getNum() {
        return mCount;
    }

    /**
     * 设置数量
     *
     * @param count
     */
    public void setCount(int count) {
        // No lower bound here, unlike the delete button.
        mCount = count;
        mNum.setText(mCount + "");
    }

    /**
     * 设置操作回调
     *
     * @param listener
     */
    public void setOperateListener(OnOperateListener listener) {
        this.listener = listener;
    }

    /**
     * 获取价格
     *
     */
    public String getPrice() {
        // Returns the trimmed text without the watcher's checks, so it may be empty or start with
        // a dot.
        return mPrice.getText().toString().trim();
    }
}
