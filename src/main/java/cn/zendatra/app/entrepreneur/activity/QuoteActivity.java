/*
 * Shows the quote for one order and lets the supplier adjust item quantities and prices before
 * confirming. getData requests the details for the "orderId" extra, and setQuoteDetail fills the
 * header fields and posts to mHandler, which builds one BackQuoteItemView per item in the same
 * order as models. After that, every add, delete or price callback runs changePrice, which
 * recomputes the goods total and net amount from the rows. The confirm button sends each row's
 * current number and price as JSON, and onResult closes the screen when the server reports a
 * change.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackQuoteDetailListener;
import cn.zendatra.listener.OnOperateListener;
import cn.zendatra.model.BackQuoteDetailItemModel;
import cn.zendatra.model.BackQuoteDetailModel;
import cn.zendatra.widget.BackQuoteItemView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import me.taldano.breeze.library.utils.CalculateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报价详情与确认报价
 */
public class QuoteActivity extends BaseActivity implements View.OnClickListener, OnBackQuoteDetailListener, OnOperateListener
{
	private ImageButton mBack;
	private TextView mTitle;
	private Button mNext;

	private TextView mName;
	private TextView mTime;
	private TextView mGoodsAmount;
	private TextView mMoney;
	private LinearLayout mServices;

	private TextView mGoodsNum;

	/**
	 * Index i here matches child i of mServices, because mHandler adds one row per item in list
	 * order; the submit loop and calculatePrice both rely on this.
	 */
	private List<BackQuoteDetailItemModel> models;
	private EntrepreneurInteracter mInteracter;
	private String mOrderId;
	/**
	 * Set only after every item row has been added, so onPriceChange cannot recompute while rows
	 * are missing.
	 */
	private boolean isInit = false;
    private BackQuoteDetailModel model;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_quote);
	}

	@Override
	protected void initView(int layoutID)
	{
		super.initView(layoutID);
		findViews();
		initListener();
		getData();
	}

	private void getData()
	{
		mInteracter = new EntrepreneurInteracter();
		Bundle extras = getExtras();
		if (extras != null)
		{
			mOrderId = extras.getString("orderId");
			// With no order id nothing is requested, models stays null and the confirm button
			// sends nothing.
			if (!TextUtils.isEmpty(mOrderId))
				mInteracter.getQuoteDetails(mOrderId, this);
		}
	}

	/**
	 * 设置控件
	 */
	private void findViews()
	{
		mBack = (ImageButton) getView(R.id.ib_back);
		mTitle = (TextView) getView(R.id.tv_title);
		mNext = (Button) getView(R.id.btn_next);

		mName = (TextView) getView(R.id.receiver_name_tv);
		mTime = (TextView) getView(R.id.order_time_tv);
		mMoney = (TextView) getView(R.id.money_tv);
		mGoodsAmount = (TextView) getView(R.id.goods_amount);
		mServices = (LinearLayout) getView(R.id.ll_service);
		mTitle.setText(getTitle());
		mNext.setText("确认报价");

		mGoodsNum = (TextView) getView(R.id.tv_goods_num);

	}

	/**
	 * 设置事件
	 */
	private void initListener()
	{
		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ib_back:
			{
				finish();
			}
			break;
			case R.id.btn_next:
			{
				// The net amount shown in mMoney must be non-zero before anything is posted.
				if (0d == Double.parseDouble(mMoney.getText().toString()))
				{
					onMessage("订单总价不能为0");
					return;
				}
				if (mInteracter != null && models != null && models.size() > 0)
				{
					JSONArray array = new JSONArray();
					for (int i = 0; i < models.size(); i++)
					{
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("rec_id", models.get(i).getRec_id());
						map.put("goods_id", models.get(i).getGoods_id());
						map.put("goods_name", models.get(i).getGoods_name());
						// Quantity and price come from the edited row views, not from the model,
						// so the server receives the user's changes.
						map.put("goods_number", ((BackQuoteItemView) mServices.getChildAt(i)).getNum());
						map.put("goods_price", ((BackQuoteItemView) mServices.getChildAt(i)).getPrice());
						JSONObject json = new JSONObject(map);
						array.put(json);
					}
					mInteracter.postQuoteInfo(mOrderId, array, this);
				}
			}
			break;
		}
	}

	@Override
	public void setQuoteDetail(BackQuoteDetailModel model)
	{
		if (model != null)
        {
            this.model = model;
            mName.setText(model.getUser_name());
            mGoodsAmount.setText(model.getGoods_amount());
            mTime.setText(model.getAdd_time());
            mMoney.setText(model.getIncome_money());
            mGoodsNum.setText("共" + model.getShop_count() + "个商品");

            mHandler.sendEmptyMessage(0);
        }
	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Uses the model saved by setQuoteDetail, which always stores it before sending this
			// message.
			models = model.getItems();

			for (int i = 0; i < models.size(); i++)
			{
				BackQuoteDetailItemModel bean = models.get(i);
				BackQuoteItemView view = new BackQuoteItemView(QuoteActivity.this);
				view.setOperateListener(QuoteActivity.this);
				if (TextUtils.isEmpty(bean.getGoods_thumb()))
				{
					view.setImage(R.drawable.image_no_picture);
				}else{
				    view.setImage(bean.getGoods_thumb());
                }
				view.setPrice(bean.getGoods_price());
				view.setService(bean.getGoods_name());
				// The item count arrives as text and is trimmed before parsing into the row's
				// counter.
				view.setCount(Integer.parseInt(bean.getGoods_number().trim()));
				mServices.addView(view);
			}
			isInit = true;
		}
	};


	/**
	 * Sums quantity times unit price over all rows. Each price is first cut to two decimals by
	 * calculateProfit, so 2 rows at 12.3456 each give 2 * 12.34 = 24.68.
	 */
	public double calculatePrice()
	{
	    double totalPrice = 0;
		for (int i = 0; i < models.size(); i++)
		{
			double price = calculateProfit(Double.parseDouble(((BackQuoteItemView) mServices.getChildAt(i)).getPrice()));
			int num = ((BackQuoteItemView) mServices.getChildAt(i)).getNum();
			totalPrice += num * price;
		}
		return totalPrice;
	}

	@Override
	public void onAdd()
	{
		changePrice();
	}

	@Override
	public void onDelete()
	{
		changePrice();
	}

	@Override
	public void onPriceChange()
	{
		if (isInit)
			changePrice();
	}
    /**
     * The substring covers the whole string, so the text is parsed as given; "5" gives 0.05.
     */
    public double parsePercent(String str)
    {
        String gan = str.substring(0, str.length());
        double parseDouble = Double.parseDouble(gan);
        return parseDouble / 100d;
    }
	@Override
	public void onResult(int code, String msg)
	{
		super.onResult(code, msg);
		// Code 1 with the fixed "nothing was changed" message is not treated as success, so the
		// message is shown and the screen stays open.
		if (code == 1 && !"你啥都没改动".equals(msg))
			finish();
		else
			onMessage(msg);
	}


    /**
     * The gross total goes to the goods-amount field; the supplier rebate text becomes a fraction
     * through parsePercent and is combined with the total by CalculateUtils, and that result is
     * shown as the net amount.
     */
    public void changePrice(){
        double totalPrice = calculatePrice();
        mGoodsAmount.setText(formatPrice(totalPrice+""));
        double upMoney = CalculateUtils.round(CalculateUtils.mul(totalPrice, parsePercent(model.getSupplier_rebate().trim())), 2);

        String money = CalculateUtils.sub(totalPrice, upMoney)+"";

        mMoney.setText(formatPrice(money));
    }
    /**
     * Formatting to two places and then parsing back into a double drops trailing zeros: 190
     * becomes "190.00" and then "190.0".
     */
    public String formatPrice(String price){
        double num = Double.parseDouble(price);
        DecimalFormat df = new DecimalFormat("#.00");
        return "" + Double.parseDouble(df.format(num));
    }

    /**
     * Truncates to two decimals rather than rounding. 12.3456 is formatted as "12.3456", the point
     * is at index 2, and substring(0, 5) gives 12.34. A value below one, such as 0.5, formats as
     * ".5000", so a leading "0" is added and the result is 0.50.
     */
    public static double calculateProfit(double doubleValue)
    {
        DecimalFormat df = new DecimalFormat("#.0000");
        String result = df.format(doubleValue);
        String firstChar = result.substring(0, 1);
        if (".".equals(firstChar))
            result = "0" + result;

        int inde = firstIndexOf(result, ".");
        return Double.parseDouble(result.substring(0, inde + 3));
    }
    /**
     * Returns the start index of the first match of str in input, or -1 if the search finds none.
     */
    public static int firstIndexOf(String input, String str)
    {
        for (int i = 0; i < input.length() - str.length(); i++)
        {
            int j;
            for (j = 0; j < str.length(); j++)
                if (input.charAt(i + j) != str.charAt(j))
                    break;
            if (j == str.length())
                return i;
        }
        return -1;
    }
}
