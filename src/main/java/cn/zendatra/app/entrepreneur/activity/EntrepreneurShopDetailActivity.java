/*
 * Shows a supplier's shop page for the supplier id passed as the "id" extra. getData requests the
 * shop details, and setServiceDetails fills the name, title, address, keyword tags and picture
 * banner, then asks for similar shops, whose list arrives in getSimilarShopList. The loaded
 * details are kept in one field that the phone, navigation and banner actions read later, so each
 * of those checks for null first. Tapping a similar shop opens this same screen again with that
 * shop's supplier id. The cached longitude and latitude are read in getData and sent with the
 * similar-shop request.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.EntrepreneurListAdapter;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.app.service.activity.ServiceInviteActivity;
import cn.zendatra.app.service.adapter.ServiceimagerAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.interacter.ServiceInteracter1;
import cn.zendatra.listener.OnServiceDetailsListener;
import cn.zendatra.listener.OnSimilarShopListener;
import cn.zendatra.model.SerivceModel;
import cn.zendatra.model.ServiceDetailModel;

import com.baidu.mapapi.BMapManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.LinearLayoutListView;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

public class EntrepreneurShopDetailActivity extends BaseActivity implements View.OnClickListener, OnServiceDetailsListener, OnSimilarShopListener {

    private TextView mTitle;
    private TextView mInvite;
    private CirculateViewFlow mViewFlowImages;// 轮播图
    /**
     * 滚出指示器
     */
    private CircleFlowIndicator mIndicator;
    private LinearLayoutListView mSimilarShop;//同行列表商家

    private RelativeLayout mTel;
    private TagFlowLayout mLabel;
    private TextView mNavigation;//导航
    private String supperId;//供应商ID
    private TextView mAddress;//地址


    private TextView mShopName;
    /**
     * Null until setServiceDetails runs; onClick, call, getMap and setBanner all read it.
     */
    private ServiceDetailModel details;

    /**
     * Backs the similar-shop adapter; the row position in the item click indexes into it, so it
     * must stay the list the adapter shows.
     */
    private List<SerivceModel> mList;
    private EntrepreneurListAdapter mAdapter;
    /**
     * Kept as text built from the cached value; sent with the similar-shop request, latitude
     * first, then longitude.
     */
    private String lon;//经度
    private String lat;//纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before getData, because the detail callback writes into them.
        initView(R.layout.activity_alliance_shop_detail);
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
    }

    private void initListener() {
        mNavigation.setOnClickListener(this);
        mTel.setOnClickListener(this);
        getView(R.id.ib_back).setOnClickListener(this);
        mAddress.setOnClickListener(this);
        mInvite.setOnClickListener(this);
        // Reopens this activity for the tapped shop; getData reads the supplier id stored under
        // "id", so the new page loads that shop's details.
        mSimilarShop.setOnItemClickListener(new LinearLayoutListView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
                SerivceModel model = mList.get(position);
                Bundle b = new Bundle();
                b.putString("id", model.getSupplier_id());
                openActivity(EntrepreneurShopDetailActivity.class, b, false);
            }
        });

    }

    private void findViews() {
        mTitle = (TextView) getView(R.id.tv_title);
        mViewFlowImages = (CirculateViewFlow) getView(R.id.viewflow_home_images2);
        mIndicator = (CircleFlowIndicator) getView(R.id.indicator_home_images2);
        mSimilarShop = (LinearLayoutListView) getView(R.id.similar_shop_lv);//同行列表商家
        mTel = (RelativeLayout) getView(R.id.rl_tel);
        mAddress = (TextView) getView(R.id.tv_address);
        mShopName = (TextView) getView(R.id.text_name);
        mInvite = (TextView) getView(R.id.tv_invite);
        mLabel = (TagFlowLayout) getView(R.id.label_layout);
        mViewFlowImages.setFlowIndicator(mIndicator);
        mList = new ArrayList<>();
        mNavigation = (TextView) getView(R.id.tv_navigation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite: {
                openActivity(ServiceInviteActivity.class);
            }
            break;
            case R.id.tv_navigation:
                getMap();
                break;
            case R.id.rl_tel:
                // The call dialog needs at least one of the two numbers; if details are not loaded
                // yet or both numbers are empty, only a message is shown.
                if (details == null || (TextUtils.isEmpty(details.getTel()) && TextUtils.isEmpty(details.getContacts_phone()))) {
                    onMessage("暂无客服电话");
                } else {
                    call();
                }
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Picks the number to dial: the contact phone if it is non-blank after trimming, otherwise the
     * shop tel. For example, contacts_phone "  " with tel "123" gives "123". An empty tel is first
     * replaced by a fixed fallback number, so the second branch can still find one.
     */
    private void call() {
        if (details == null) {
            details = new ServiceDetailModel();
        } else if (details.getTel() == null || details.getTel().isEmpty()) {
            details.setTel("4000000000");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        String phone = null;
        if (!TextUtils.isEmpty(details.getContacts_phone()) && !TextUtils.isEmpty(details.getContacts_phone().trim())) {
            phone = details.getContacts_phone();
        } else if (!TextUtils.isEmpty(details.getTel())) {
            phone = details.getTel();
        }
        builder.setMessage("您确定要拨打客服电话：" + phone);
        final String finalPhone = phone;
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Without the CALL_PHONE permission the number only opens in the dialer, which
                // needs no permission; once it is granted, ACTION_CALL places the call at once.
                if (ActivityCompat.checkSelfPermission(EntrepreneurShopDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + finalPhone);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalPhone)));
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    /**
     * Requests the shop details for the "id" extra; results come back through setServiceDetails.
     * The screen closes when there are no extras or the id is null or empty.
     */
    private void getData() {
        Bundle bundel = getExtras();
        if (bundel != null) {
            supperId = bundel.getString("id");
            ServiceInteracter1 serviceInteracter = new ServiceInteracter1();
            serviceInteracter.serviceDetail(supperId, this);
            if (supperId == null || supperId.isEmpty()) {
                finish();
            }
        } else {
            finish();
        }

        // The cached coordinates are kept as strings for the similar-shop request made in
        // setServiceDetails.
        CacheInteracter interacter = new CacheInteracter(this);
        lon = interacter.getLongitude() + "";
        lat = interacter.getLatitude() + "";

        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
            onMessage("获取经纬度失败");

        }
    }

    @Override
    public void setServiceDetails(ServiceDetailModel details) {
        if (details != null) {
            this.details = details;
            List<String> keywords = details.getShop_keywords();
            // The supplier name is used for both the shop name and the title; the company name
            // takes its place when the supplier name is empty.
            if (!TextUtils.isEmpty(details.getSupplier_name())) {
                mShopName.setText(details.getSupplier_name());
                mTitle.setText(details.getSupplier_name());
            } else {
                mShopName.setText(details.getCompany_name());
                mTitle.setText(details.getCompany_name());
            }
            if (details != null) {
                OrderInteractor in = new OrderInteractor();
                // The trimmed name just shown is sent as a request parameter, so the name must be
                // set before this call; the list arrives in getSimilarShopList.
                in.getSimilarShop(lat, lon, details.getCity(), details.getService_type_top(), mShopName.getText().toString().trim(), this);

            }
            mAddress.setText(details.getAddress());
            setBanner();

            // Tags are hidden only when the list holds a single empty keyword, e.g. [""]; any
            // other list shows them.
            if (keywords.size() == 1 && TextUtils.isEmpty(keywords.get(0))) {
                mLabel.setVisibility(View.GONE);
            } else {
                mLabel.setVisibility(View.VISIBLE);
            }
            TagAdapter<String> tagAdapter = new TagAdapter<String>(keywords) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = new TextView(BMapManager.getContext());
                    tv.setText(s);
                    // View.setBackground exists from API 16, so background, text color and padding
                    // are applied only on those versions; older ones get a plain TextView.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tv.setBackground(BMapManager.getContext().getResources().getDrawable(R.drawable.shap_bg_yellow));
                        tv.setTextColor(BMapManager.getContext().getResources().getColor(R.color.text_label));
                        tv.setPadding(3, 3, 3, 3);
                    }
                    return tv;
                }
            };
            mLabel.setAdapter(tagAdapter);
        }
    }

    /**
     * With pictures, fills the looping banner. With a single picture the indicator is hidden and
     * the timer is not started. With no picture list the indicator is hidden and the placeholder
     * image is shown.
     */
    private void setBanner() {
        if (details != null && details.getFalsh_pic() != null) {
            mViewFlowImages.setAdapter(
                    new ServiceimagerAdapter(this, details.getFalsh_pic()));
            mViewFlowImages.setmSideBuffer(
                    details.getFalsh_pic().size()); // 实际图片张数，
            if (1 < details.getFalsh_pic().size()) {
                // Starts far into the looping range at an exact multiple of the picture count,
                // e.g. 3 pictures give 3000, so the view can scroll both ways from a position
                // aligned with the count.
                mViewFlowImages.setSelection(details.getFalsh_pic().size() * 1000);
                mViewFlowImages.setTimeSpan(10000);
                mViewFlowImages.startAutoFlowTimer();
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        } else {
            mIndicator.setVisibility(View.GONE);
            getView(R.id.image_no_banner).setVisibility(View.VISIBLE);
        }
    }

    //启动地图
    private void getMap() {

        // Navigation needs details with a position whose longitude and latitude are both
        // non-empty.
        if (details == null || details.getPos() == null || details.getPos().getLng() == null || details.getPos().getLng().isEmpty() || details.getPos().getLat() == null || details.getPos().getLat().isEmpty()) {
            onMessage("该店铺暂时未设置商店地图,无法导航");
        } else {
            Log.d("serviceDatailed", "serviceDatailed" + details.getPos().getLng());
            Log.d("serviceDatailed", "serviceDatailed" + details.getPos().getLat());
            Bundle bundle = new Bundle();
            // Passed as "longitude,latitude", longitude first, e.g. "116.4,39.9".
            bundle.putString("position", details.getPos().getLng() + "," + details.getPos().getLat());
            openActivity(FacilitatorNavigationActivity.class, bundle, false);
        }
    }

    /**
     * Replaces the list contents and sets a new adapter each time, so repeated callbacks show only
     * the latest result.
     */
    @Override
    public void getSimilarShopList(List<SerivceModel> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter = new EntrepreneurListAdapter(this, mList);
        mSimilarShop.setAdapter(mAdapter);
    }
}
