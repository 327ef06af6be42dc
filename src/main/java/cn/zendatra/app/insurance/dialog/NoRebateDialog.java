/*
 * Lets the user pick a rebate option for each of several orders. One order is shown at a time with
 * its logo, name and a "current / total" counter. The left and right arrows page through mDatas,
 * and each page hands that order's rebate options to a single RebateAdapter. Submit sends the
 * user's credentials, the current order id and the fields of the adapter's selected option through
 * RebateInteracter, then dismisses. The dialog is also the interacter's listener, and only
 * onMessage acts, by showing a Toast. The constructor order is required: views are found, then
 * bound, then given click listeners.
 */
package cn.zendatra.app.insurance.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.RebateAdapter;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.RebateInteracter;
import cn.zendatra.listener.OnUserRebateDetailsListener;
import cn.zendatra.model.UserRebateDetailsModel;
import cn.zendatra.model.UsesrRebateNewModel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 *
 * 返点数量设置Dialog
 *
 */
public class NoRebateDialog extends Dialog implements View.OnClickListener,OnUserRebateDetailsListener {

    private Activity activity;

    private ImageView mImageCancel;
    private ImageView mImageLogo;
    private ImageView mImageLeft;
    private ImageView mImageRight;
    private TextView mTextTile;
    private TextView mTextType;
    private TextView mTextSelete;
    private TextView mTextNum;
    private TextView mTextSubmit;

    /**
     * Index of the shown order in mDatas, kept between 0 and mSize - 1 by the arrow checks.
     */
    private int mSelect;
    private int mSize;
    /**
     * Always mDatas.get(mSelect); it supplies the order id on submit.
     */
    private UsesrRebateNewModel mSelectModel;
    private RebateAdapter mRebateAdapter;

    private List<UsesrRebateNewModel> mDatas;
    private ListView mListView;



    public NoRebateDialog(Activity context,List<UsesrRebateNewModel> model) {
        super(context, R.style.Dialog_FS);
        activity = context;
        mDatas = model;
        initView();
        initData();
        initLIstener();
    }

    private void initLIstener(){
        mImageLeft.setOnClickListener(this);
        mImageCancel.setOnClickListener(this);
        mImageRight.setOnClickListener(this);
        mTextSubmit.setOnClickListener(this);
    }

    private void initView() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_rebate,null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mImageLogo = (ImageView) view.findViewById(R.id.image_dialog_rebate_logo);
        mImageCancel = (ImageView) view.findViewById(R.id.image_cancel);

        mImageLeft = (ImageView)view.findViewById(R.id.image_select_left);
        mImageRight = (ImageView)view.findViewById(R.id.image_select_right);
        mTextTile = (TextView)view.findViewById(R.id.text_dialog_rebate_num);
        mTextType = (TextView)view.findViewById(R.id.edit_type);
        mTextSelete = (TextView)view.findViewById(R.id.text_select);
        mTextSubmit = (TextView)view.findViewById(R.id.text_submit);
        mTextNum = (TextView)view.findViewById(R.id.text_number);

        mListView = (ListView)view.findViewById(R.id.list_rebate);
    }
    private void initData(){
        // mDatas must hold at least one order, since entry 0 is read right after.
        mSize = mDatas.size();

        mSelectModel = mDatas.get(0);
        mSelect = 0 ;
        // The logo URL is the server base from UrlConst with the order's relative image path
        // appended.
        Glide.with(getContext()).load(UrlConst.getServerUrlTP() + mSelectModel.getOrder_img()).into(mImageLogo);
        mTextType.setText(mSelectModel.getOrder_name());
        // The counter is one-based, so index 0 shows "1".
        mTextSelete.setText("" + (mSelect+1));
        mTextNum.setText(""+mSize);
        mTextTile.setText(""+mSize);


        // The adapter is created once here; paging only swaps its rows through setData.
        mRebateAdapter = new RebateAdapter(activity, mSelectModel.getRebateinfo());
        mListView.setAdapter(mRebateAdapter);
    }

    /**
     * Sizes the window from the display, e.g. a 1080 × 1920 screen gives a width of (int) 799.2 =
     * 799 and a height of 1152.
     */
    private void setSize(){
        Window dialogWindow = getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
        p.width = (int) (d.getWidth() * 0.74); // 宽度设置为屏幕的0.74
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_select_left:

                // On the first order the left arrow does nothing.
                if(mSelect > 0){
                    mSelect--;
                    mSelectModel = mDatas.get(mSelect);
                    mTextSelete.setText("" + (mSelect+1));
                    Glide.with(getContext()).load(UrlConst.getServerUrlTP() + mSelectModel.getOrder_img()).into(mImageLogo);
                    mTextType.setText(mSelectModel.getOrder_name());
                    mRebateAdapter.setData(mSelectModel.getRebateinfo());
                }
                break;
            case R.id.image_select_right:

                // With 3 orders, mSize - 1 is 2, so the right arrow stops at index 2.
                if(mSelect < mSize-1){
                    mSelect++;
                    mSelectModel = mDatas.get(mSelect);
                    mTextSelete.setText("" + (mSelect+1));
                    Glide.with(getContext()).load(UrlConst.getServerUrlTP() + mSelectModel.getOrder_img()).into(mImageLogo);
                    mTextType.setText(mSelectModel.getOrder_name());
                    mRebateAdapter.setData(mSelectModel.getRebateinfo());
                }
                break;
            case R.id.text_submit:
                RebateInteracter rebateInteracter = new RebateInteracter();
                // Every option field comes from getSelect, which is read once per field. dismiss
                // follows the call directly, and onMessage toasts through the activity, not the
                // dialog.
                rebateInteracter.submitSelectRebateOrders(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),
                        mSelectModel.getOrder_id(),mRebateAdapter.getSelect().getRebate_id(),
                        mRebateAdapter.getSelect().getRebate_name(),mRebateAdapter.getSelect().getInterval_day(),
                        mRebateAdapter.getSelect().getTotal_price(),mRebateAdapter.getSelect().getEach_price(),
                        mRebateAdapter.getSelect().getClosing_day(),mRebateAdapter.getSelect().getRebate_type(),this);
                dismiss();
                break;
            case R.id.image_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Apart from onMessage, these listener callbacks take no action here.
     */
    @Override
    public void setUserRebateDetails(UserRebateDetailsModel details) {

    }

    @Override
    public void onMessage(String msg) {
        Toast.makeText(activity, ""+msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(int resultCode, String resultContent) {

    }

    @Override
    public void onNoData(String msg) {

    }

    @Override
    public void showData(String msg) {

    }

    @Override
    public void close() {

    }
}
