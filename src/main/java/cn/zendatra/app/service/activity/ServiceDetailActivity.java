/*
 * Shows one supplier's detail page and lets a logged-in user book an appointment there. onCreate
 * binds the views, then getData sends two requests with the supplier id from the extras.
 * setServiceDetails answers the first: it stores details, fills the header, the star rows, the
 * banner and the latest comment, and sets isInit. setFacilitatorDetails answers the second and
 * only sets isHaveMore. onClick ignores every tap until details has arrived. Booking needs status
 * "1", CY4SApp.USER, a time from showAppointmentTimePicker and items returned through
 * onActivityResult; next then sends the order, and orderDone opens the order list.
 */
package cn.zendatra.app.service.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.service.adapter.ServiceimagerAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.activity.UserServicesOrderListActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.interacter.ServiceInteracter1;
import cn.zendatra.listener.OnFacilitatorAddAppointmentOrderDoneListener;
import cn.zendatra.listener.OnFacilitatorDetailsListener;
import cn.zendatra.listener.OnServiceDetailsListener;
import cn.zendatra.model.FacilitatorAddAppointmentOrderDoneModel;
import cn.zendatra.model.FacilitatorDetailsModel;
import cn.zendatra.model.FalshPicBeanModel;
import cn.zendatra.model.GoodsBeanModel;
import cn.zendatra.model.ServiceCommentModel;
import cn.zendatra.model.ServiceDetailModel;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.taldano.breeze.library.utils.TimeUtil;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

public class ServiceDetailActivity extends BaseActivity implements OnServiceDetailsListener, View.OnClickListener, OnFacilitatorAddAppointmentOrderDoneListener, AdapterView.OnItemClickListener, OnFacilitatorDetailsListener {
    /**
     * 服务详情
     */
    private ServiceDetailModel details;

    /**
     * 选择的项目
     */
    private ArrayList<GoodsBeanModel> mGoodsModel;
    /**
     * 预约时间
     */
    private String mTime;

    /**
     * Banner pager whose indicator is linked in initView. setBanner hides that indicator when
     * there are fewer than two images.
     */
    private CirculateViewFlow viewFlowImages;
    private CircleFlowIndicator indicator;
    private ServiceimagerAdapter imagesAdaper;
    /**
     * 商店名称
     */
    private TextView mTextName;
    /**
     * 最新评价
     */
    private TextView mTextEvName, mTextEvTime, mTextEvContent;
    /**
     * 项目
     */
    private TextView mTextProject;
    /**
     * 地址
     */
    private TextView mTextAddress;
    /**
     * 时间
     */
    private TextView mTextTime;
    /**
     * 购买
     */
    private TextView mTextBuy;
    /**
     * 电话
     */
    private ImageView mImagePhone;
    /**
     * 星星
     */
    private ImageView imageStart1, imageStart2, imageStart3, imageStart4, imageStart5;
    /**
     * 评论星星
     */
    private ImageView imageStartEv1, imageStartEv2, imageStartEv3, imageStartEv4, imageStartEv5;
    /**
     * 评价数量
     */
    private TextView mTextEvMAx;
    /**
     * Holds the score text; setServiceDetails appends a 分 suffix to it.
     */
    private TextView mTextPoint;
    /**
     * 下一步
     */
    private Button mBtnNenxt;
    /**
     * 是否已加载详情, 是否有店铺详细信息
     */
    private boolean isInit, isHaveMore;

    /**
     * Tapping mLayAddress leads to getMap. mLayStars and the buy button are shown only for status
     * "1". mLayCommect is hidden when there are no comments.
     */
    private LinearLayout mLayAddress, mLayStars, mLayCommect;
    /**
     * mStart holds the five header star views and mCommentLevel the five latest-comment star
     * views. Each list is in left-to-right order because setPoint fills them by index 0 to 4.
     */
    private List<ImageView> mStart, mCommentLevel;
    /**
     * Set from the total comment count in setServiceDetails. It decides whether tapping "more"
     * opens ServiceCommentActivity or shows a no-comments message.
     */
    private boolean haveComment;
    /**
     * Supplier id read from the extras and used for the two initial requests. Later code reads
     * details.getSupplier_id() instead.
     */
    private String supperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_service_detailed);
        // Views must be bound before getData, because either callback may write into them.
        getData();
    }

    private void getData() {
        Bundle bundel = getExtras();
        if (bundel != null) {
            supperId = bundel.getString("id");
            ServiceInteracter1 serviceInteracter = new ServiceInteracter1();
            // Both requests are issued with the id exactly as read. The activity then closes if
            // that id is null or empty.
            serviceInteracter.serviceDetail(supperId, this);

            FacilitatorInteracter interacter = new FacilitatorInteracter();
            interacter.getFacilitatorDetails(supperId, this);

            if (supperId == null || supperId.isEmpty()) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView title = getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        mLayStars = getView(R.id.lay_star);
        imageStart1 = getView(R.id.stars_1);
        imageStart2 = getView(R.id.stars_2);
        imageStart3 = getView(R.id.stars_3);
        imageStart4 = getView(R.id.stars_4);
        imageStart5 = getView(R.id.stars_5);
        // The star views are collected in order so setPoint can fill them by index.
        mStart = new ArrayList<>();
        mStart.add(imageStart1);
        mStart.add(imageStart2);
        mStart.add(imageStart3);
        mStart.add(imageStart4);
        mStart.add(imageStart5);

        imageStartEv1 = getView(R.id.image_lever_1);
        imageStartEv2 = getView(R.id.image_lever_2);
        imageStartEv3 = getView(R.id.image_lever_3);
        imageStartEv4 = getView(R.id.image_lever_4);
        imageStartEv5 = getView(R.id.image_lever_5);
        mCommentLevel = new ArrayList<>();
        mCommentLevel.add(imageStartEv1);
        mCommentLevel.add(imageStartEv2);
        mCommentLevel.add(imageStartEv3);
        mCommentLevel.add(imageStartEv4);
        mCommentLevel.add(imageStartEv5);
        mTextPoint = getView(R.id.tv_point);
        mBtnNenxt = getView(R.id.btn_next);
        mTextName = getView(R.id.text_name);
        mTextProject = getView(R.id.tv_project);
        mImagePhone = getView(R.id.image_tel);
        mTextAddress = getView(R.id.tv_address);
        mTextTime = getView(R.id.tv_time);
        mTextBuy = getView(R.id.tv_buy);
        viewFlowImages = getView(R.id.viewflow_home_images2);
        indicator = getView(R.id.indicator_home_images2);
        mLayAddress = getView(R.id.lay_address);
        mTextEvMAx = getView(R.id.text_evaluate_max);
        mTextEvName = getView(R.id.text_evaluate_name);
        mTextEvTime = getView(R.id.text_evaluate_time);
        mTextEvContent = getView(R.id.text_evaluate_content);
        mLayCommect = getView(R.id.lay_comment);
        // Links the dot indicator to the banner so it follows the current page.
        viewFlowImages.setFlowIndicator(indicator);

        // Each of these views routes to onClick, which does nothing for any of them until details
        // has been stored.
        mImagePhone.setOnClickListener(this);
        mLayAddress.setOnClickListener(this);
        mTextBuy.setOnClickListener(this);
        mBtnNenxt.setOnClickListener(this);
        mTextName.setOnClickListener(this);
        getView(R.id.lay_evaluate_more).setOnClickListener(this);
        getView(R.id.lay_time).setOnClickListener(this);
        getView(R.id.lay_project).setOnClickListener(this);
    }

    /**
     * 显示预约时间选择对话框
     */
    private void showAppointmentTimePicker() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted to minute precision and parsed back to
                // milliseconds, so seconds are dropped before the comparison with now.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = formatter.format(date);
                long t = TimeUtil.timeStringToTime(time, "yyyy-MM-dd HH:mm");
                // A past time reopens the picker and shows a message, and mTime keeps its previous
                // value. Example: picking 09:30 today when it is 10:00 fails this check.
                if (t < System.currentTimeMillis()) {
                    showAppointmentTimePicker();
                    onMessage("保险生效日期不能小于当前时间,请重新选择");
                } else {
                    // An accepted time is shown in dark text and kept in mTime, which checkout
                    // requires before next can run.
                    mTextTime.setText(time);
                    mTextTime.setTextColor(Color.parseColor("#353535"));
                    mTime = time;
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        // The picker opens preset to the same time tomorrow, so its default already passes the
        // past-time check.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DATE, 1);
        pvTime.setDate(instance);
        pvTime.show();
    }

    private void call() {
        // When details is missing, an empty model is used. When details exists but has a null or
        // empty tel, a fixed fallback number is written into it.
        if (null == details){
            details = new ServiceDetailModel();
        }else if (details.getTel() == null || details.getTel().isEmpty()){
            details.setTel("4000000000");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        String  phone = null;
        // The contacts phone is used when it is non-blank. Otherwise tel is used, and phone stays
        // null if both are blank.
        if (!TextUtils.isEmpty(details.getContacts_phone()) && !TextUtils.isEmpty(details.getContacts_phone().trim())){
            phone = details.getContacts_phone();
        }else if (!TextUtils.isEmpty(details.getTel().trim())){
            phone = details.getTel();
        }
        builder.setMessage("您确定要拨打客服电话：" + phone);
        // Copied into a final local so the anonymous click listener can capture it.
        final String finalPhone = phone;
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without the CALL_PHONE permission, the dialer opens with the number filled in,
                // which needs no permission. With the permission, ACTION_CALL places the call
                // directly.
                if (ActivityCompat.checkSelfPermission(ServiceDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + finalPhone);
                    intent.setData(data);
                    startActivity(intent);
                    return;
                }else{
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalPhone)));
                }
            }
        });
        // Cancel does nothing beyond the dialog's default dismissal.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        // One bundle shared by the cases below that open another screen.
        Bundle bundle = new Bundle();
        // Until setServiceDetails stores details, every tap is ignored, the back button included.
        if (details != null) {
            switch (view.getId()) {
                case R.id.text_name:
                    // isHaveMore becomes true only once setFacilitatorDetails has been called.
                    if (isHaveMore) {
                        bundle.putString("sid", details.getSupplier_id());
                        openActivity(ServiceDetailMoreActivity.class, bundle, false);
                    } else {
                        onMessage("该店铺暂无详细信息");
                    }
                    break;
                case R.id.ib_back:
                    finish();
                    break;
                case R.id.btn_next:
                    // Acts only after setServiceDetails has run. It then requires status "1", a
                    // logged-in user and a passing checkout before next sends the order. A missing
                    // user shows a message and opens the login screen.
                    if (isInit) {
                        if (!TextUtils.isEmpty(details.getStatus()) && details.getStatus().equals("1")) {
                            if (CY4SApp.USER != null) {
                                if (checkout()) {
                                    next();
                                }
                            } else {
                                onMessage("您还没有登录，请登录");
                                openActivity(UserLoginActivity.class);
                            }
                        } else {
                            onMessage("该店铺尚未签约");
                        }
                    }
                    break;
                case R.id.lay_time:
                    showAppointmentTimePicker();
                    break;
                case R.id.lay_address:
                    getMap();
                    break;
                case R.id.tv_buy:
                    if (details != null) {
                        if (CY4SApp.USER != null) {
                            // The whole detail model is handed to the bill screen. It is opened
                            // only for status "1"; other states show the not-signed message.
                            bundle.putParcelable("detail", details);
                            if (!TextUtils.isEmpty(details.getStatus()) && details.getStatus().equals("1")) {
                                bundle.putString("staus", "1");
                                openActivity(ServiceBuyBillActivity.class, bundle, false);
                            } else {
                                onMessage("该店铺尚未签约");
                            }
                        } else {
                            onMessage("您还没有登录，请登录");
                            openActivity(UserLoginActivity.class);
                        }
                    }
                    break;
                case R.id.image_tel:
                    // The call dialog is skipped only when both tel and the contacts phone are
                    // empty.
                    if (TextUtils.isEmpty(details.getTel())&&TextUtils.isEmpty(details.getContacts_phone())) {
                        onMessage("暂无客服电话");
                    } else {
                        call();
                    }
                    break;
                case R.id.lay_project:
                    if (details.getItems() == null || details.getItems().size() == 0) {
                        onMessage("该商品暂无服务");
                    } else {
                        // The current selection is passed along so the item screen can show it.
                        // Its reply comes back in onActivityResult under OPEN_ACTIVITY_ACTION.
                        bundle.putParcelable("datas", details);
                        bundle.putParcelableArrayList("select", mGoodsModel);
                        Intent intent = new Intent(this, ServiceTypeSelectActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, OPEN_ACTIVITY_ACTION);
                        overridePendingTransition(R.anim.activity_open, R.anim.alpha_stant);
                    }
                    break;
                case R.id.lay_evaluate_more:
                    if (haveComment) {
                        Bundle bundle1 = new Bundle();
                        // The comment list is keyed by the supplier id taken from details.
                        bundle1.putString("id", details.getSupplier_id());
                        openActivity(ServiceCommentActivity.class, bundle1, false);
                    } else {
                        onMessage("暂无评价");
                    }
                    break;
            }
        }
    }

    /**
     * 下一步
     */
    private void next() {
        // Builds a comma-separated id string. The first id is appended bare and each later one
        // with a leading comma; goods ids 12 and 15 give "12,15".
        StringBuffer sb = null;
        for (GoodsBeanModel goods : mGoodsModel) {
            if (sb == null) {
                sb = new StringBuffer();
                sb.append(goods.getGoods_id());
            } else {
                sb.append("," + goods.getGoods_id());
            }
        }
        FacilitatorInteracter interacter = new FacilitatorInteracter();
        // Sends the user's name and password, the supplier id and address, the chosen time, a
        // literal "0" and the id string. The result arrives at orderDone.
        interacter.addOrderAppointment(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                details.getSupplier_id(), details.getAddress(), mTime, "0", sb.toString(), this);
        // Facilitator details are requested again after ordering; that callback only sets
        // isHaveMore.
        interacter.getFacilitatorDetails(details.getSupplier_id(), this);
    }

    /**
     * 下一步验证
     */
    private boolean checkout() {
        boolean b = false;
        // The time is checked before the items, so only the first missing input is reported. A
        // non-null item list passes, whatever its length.
        if (mTime == null) {
            onMessage("请选择预约时间");
        } else if (mGoodsModel == null) {
            onMessage("请选择服务项目");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Request code for ServiceTypeSelectActivity, matched again in onActivityResult.
     */
    public static final int OPEN_ACTIVITY_ACTION = 0x0001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as when the picked screen closes without a result, keeps the
        // previous selection.
        if (data != null) {
            switch (requestCode) {
                case OPEN_ACTIVITY_ACTION:
                    // The returned list replaces mGoodsModel, and its names are joined with commas
                    // for display; names A and B show as "A,B".
                    mGoodsModel = data.getExtras().getParcelableArrayList("data");
                    StringBuffer sb = null;
                    for (GoodsBeanModel goods : mGoodsModel) {
                        if (sb == null) {
                            sb = new StringBuffer();
                            sb.append(goods.getGoods_name());
                        } else {
                            sb.append("," + goods.getGoods_name());
                        }
                    }
                    mTextProject.setText(sb);
                    break;
            }
        }
    }

    /**
     * 获取导航
     */
    private void getMap() {
        // Both longitude and latitude must be non-empty. The pair goes to
        // FacilitatorNavigationActivity as "lng,lat".
        if (details.getPos().getLng() == null || details.getPos().getLng().isEmpty() ||
                details.getPos().getLat() == null || details.getPos().getLat().isEmpty()) {
            onMessage("该店铺暂时未设置商店地图,无法导航");
        } else {
            Log.d("serviceDatailed", "serviceDatailed" + details.getPos().getLng());
            Log.d("serviceDatailed", "serviceDatailed" + details.getPos().getLat());
            Bundle bundle = new Bundle();
            bundle.putString("position", details.getPos().getLng() + "," + details.getPos().getLat());
            openActivity(FacilitatorNavigationActivity.class, bundle, false);
        }
    }

    @Override
    public void setServiceDetails(ServiceDetailModel details) {
        // Stored first, because every click path, setBanner and call read this field.
        this.details = details;
        // The supplier name is preferred; the company name is shown when it is empty.
        if (!TextUtils.isEmpty(details.getSupplier_name())){
            mTextName.setText(details.getSupplier_name());
        }else {
            mTextName.setText(details.getCompany_name());
        }
        // The score label is set even when the point is empty. Stars are drawn only for a
        // non-empty point.
        mTextPoint.setText(details.getPoint() + "分");
        mTextAddress.setText(details.getAddress());
        if (details.getPoint() != null && !details.getPoint().isEmpty()) {
            setPoint(mStart, details.getPoint());
        }
        setBanner();

        // The total comment count must parse as an integer. Zero hides the latest-comment block
        // and makes "more" show a message instead.
        int allCount = Integer.parseInt(details.getAll_comments_count());
        mTextEvMAx.setText("评价( " + allCount + " )");
        if (allCount == 0) {
            haveComment = false;
            mLayCommect.setVisibility(View.GONE);
        } else {
            if (details.getPoint() != null && !details.getPoint().isEmpty()) {
                // The latest comment's stars use the supplier's overall point, not a score of that
                // comment.
                setPoint(mCommentLevel, details.getPoint());
            }
            haveComment = true;
            ServiceCommentModel comment = details.getLast_comment();
            mTextEvName.setText(comment.getUser_name());
            mTextEvTime.setText(comment.getAdd_time());
            mTextEvContent.setText(comment.getContent());
        }

        // Status "1" shows the star row and the buy button. An empty or other status hides them
        // and shows the not-signed message below.
        if (!TextUtils.isEmpty(details.getStatus()) && details.getStatus().equals("1")) {
            mLayStars.setVisibility(View.VISIBLE);
            mTextBuy.setVisibility(View.VISIBLE);
        } else {
            mLayStars.setVisibility(View.GONE);
            mTextBuy.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(details.getStatus()) || !details.getStatus().equals("1")) {
            onMessage("该店铺尚未签约");
        }
        // Set last, so btn_next acts only after the page has been filled.
        isInit = true;
    }

    private void setBanner() {
        // With more than one image, selection starts at a large multiple of the image count (3
        // images start at 3000), and a 10000 ms auto-flow timer starts. With one image the
        // indicator is hidden. With a null list the indicator is hidden and a placeholder image is
        // shown.
        if (details.getFalsh_pic() != null) {
            viewFlowImages.setAdapter(new ServiceimagerAdapter(this, details.getFalsh_pic()));
            viewFlowImages.setmSideBuffer(details.getFalsh_pic().size());
            if (1 < details.getFalsh_pic().size()) {
                viewFlowImages.setSelection(details.getFalsh_pic().size() * 1000);
                viewFlowImages.setTimeSpan(10000);
                viewFlowImages.startAutoFlowTimer();
            } else {
                indicator.setVisibility(View.GONE);
            }
        } else {
            indicator.setVisibility(View.GONE);
            getView(R.id.image_no_banner).setVisibility(View.VISIBLE);
        }
    }

    private void setPoint(List<ImageView> list, String p) {
        // The point is parsed as a double. Whole units become full stars (stars_1), and a fraction
        // adds one stars_2 in the next slot; 3.5 gives full slots 0–2 and a partial slot 3. Values
        // of 0 or less, or above 5, change nothing, and slots not set keep their current image.
        double point = Double.parseDouble(p);
        if (point > 0 && point < 1) {
            list.get(0).setImageResource(R.drawable.stars_2);
        } else if (point == 1) {
            list.get(0).setImageResource(R.drawable.stars_1);
        } else if (point > 1 && point < 2) {
            list.get(0).setImageResource(R.drawable.stars_1);
            list.get(1).setImageResource(R.drawable.stars_2);
        } else if (point == 2) {
            list.get(0).setImageResource(R.drawable.stars_1);
            list.get(1).setImageResource(R.drawable.stars_1);
        } else if (point > 2 && point < 3) {
            list.get(0).setImageResource(R.drawable.stars_1);
            list.get(1).setImageResource(R.drawable.stars_1);
            list.get(2).setImageResource(R.drawable.stars_2);
        } else if (point == 3) {
            list.get(0).setImageResource(R.drawable.stars_1);
            list.get(1).setImageResource(R.drawable.stars_1);
            list.get(2).setImageResource(R.drawable.stars_1);
        } else if (point > 3 && point < 4) {
            list.get(0).setImageResource(R.drawable.stars_1);
            list.get(1).setImageResource(R.drawable.stars_1);
            list.get(2).setImageResource(R.drawable.stars_1);
            list.get(3).setImageResource(R.drawable.stars_2);
        } else if (point == 4) {
            list.get(0).setImageResource(R.drawable.stars_1);
            list.get(1).setImageResource(R.drawable.stars_1);
            list.get(2).setImageResource(R.drawable.stars_1);
            list.get(3).setImageResource(R.drawable.stars_1);
        } else if (point > 4 && point < 5) {
            list.get(0).setImageResource(R.drawable.stars_1);
            list.get(1).setImageResource(R.drawable.stars_1);
            list.get(2).setImageResource(R.drawable.stars_1);
            list.get(3).setImageResource(R.drawable.stars_1);
            list.get(4).setImageResource(R.drawable.stars_2);
        } else if (point == 5) {
            list.get(0).setImageResource(R.drawable.stars_1);
            list.get(1).setImageResource(R.drawable.stars_1);
            list.get(2).setImageResource(R.drawable.stars_1);
            list.get(3).setImageResource(R.drawable.stars_1);
            list.get(4).setImageResource(R.drawable.stars_1);
        }
    }

    @Override
    public void orderDone(FacilitatorAddAppointmentOrderDoneModel done) {
        // Confirms the booking, hides the progress view and opens the user's service order list.
        onMessage("预约成功");
        hideProgress();
        openActivity(UserServicesOrderListActivity.class, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Image URLs are built by prefixing UrlConst's server base to each banner path. The viewer
        // gets position -1, not the tapped position.
        ArrayList<String> images = new ArrayList<>();
        List<FalshPicBeanModel> list = details.getFalsh_pic();
        if (list != null && list.size() > 0) {
            for (FalshPicBeanModel m : list) {
                images.add(UrlConst.getServerUrlEC() + m.getUrl());
            }
        }
        Bundle b = new Bundle();
        b.putInt("position", -1);
        b.putStringArrayList("images", images);
        openActivity(BigImageActivity.class, b, false);
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
    }

    @Override
    public void setFacilitatorDetails(FacilitatorDetailsModel details) {
        // The model is not stored. Its arrival only enables the name tap to open
        // ServiceDetailMoreActivity.
        isHaveMore = true;
    }
}
