/*
 * Runs as an activity that shows one advertisement passed in the "ad" extra. It finishes if the
 * extra is missing or the image fails or is cancelled while loading. Each way out records an
 * AdClickHistory row in the app's DAO session. The close button and the back key record a
 * non-click. A tap on the image records a click and opens HomeAdvertisementImageActivity with the
 * same ad.
 */
package cn.zendatra.app.main.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.HomeAdvertisementImageActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.bean.AdClickHistory;
import cn.zendatra.dao.AdClickHistoryDao;
import cn.zendatra.model.HomeAdvertisementImagesModel;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import me.taldano.breeze.library.utils.BitmapUtil;

public class AdDialog extends BaseActivity implements View.OnClickListener {
    private ImageView imageAd;
    private HomeAdvertisementImagesModel ad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData so that imageAd is assigned before the image loader can
        // call onLoadingComplete.
        initView(R.layout.dialog_ad);
        getData();
    }

    private void getData() {
        Bundle extras = getExtras();
        if (extras != null) {
            // The ad is read from the "ad" parcelable extra; a missing bundle or a null ad ends
            // the activity at once.
            ad = extras.getParcelable("ad");
            if (ad != null) {
                BitmapUtil.getInstance().loadImage(ad.getAd_app_img(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        finish();
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The downloaded bitmap goes straight into the ad image; onLoadingStarted
                        // needs no action.
                        imageAd.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // Touches outside the window do not finish it, so leaving goes through the close button,
        // the back key or the ad tap, each of which writes a history row.
        setFinishOnTouchOutside(false);
        imageAd = getView(R.id.image_ad);
        imageAd.setOnClickListener(this);
        getView(R.id.image_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_close:
                clickAd(false);
                finish();
                break;
            case R.id.image_ad:
                // A tap on the image does nothing if no ad was loaded; otherwise the click is
                // logged before the detail activity opens.
                if (ad != null) {
                    clickAd(true);
                    Bundle extras = new Bundle();
                    extras.putParcelable("ad", ad);
                    openActivity(HomeAdvertisementImageActivity.class, extras, true);
                }
                break;
        }
    }

    //广告点击事件
    private void clickAd(boolean isClick) {
        if (ad != null) {

            CY4SApp app = (CY4SApp) getApplication();
            AdClickHistoryDao historyDao = app.getDaoSession().getAdClickHistoryDao();

            AdClickHistory adClickHistory = new AdClickHistory();
            adClickHistory.setAdId(ad.getAd_id());
            // The timestamp is stored in whole seconds; 1234567 ms becomes 1234.
            adClickHistory.setTime(System.currentTimeMillis() / 1000);
            adClickHistory.setAdAppImg(ad.getAd_app_img());
            adClickHistory.setAdCode(ad.getAd_code());
            adClickHistory.setAdLink(ad.getAd_link());
            adClickHistory.setAdName(ad.getAd_name());
            //判断是否点击广告
            adClickHistory.setIsClick(isClick);
            // The ad counts as enabled only when its flag string is exactly "1".
            adClickHistory.setEnabled("1".equals(ad.getEnabled()));
            // Start and end times are copied only when both are non-empty. Each must then parse as
            // a long, or Long.parseLong throws.
            if (ad.getStart_time() != null && !ad.getStart_time().isEmpty() &&
                    ad.getEnd_time() != null && !ad.getEnd_time().isEmpty()) {
                adClickHistory.setSTime(Long.parseLong(ad.getStart_time()));
                adClickHistory.setETime(Long.parseLong(ad.getEnd_time()));
            }
            // The user id is recorded only while a user object exists in CY4SApp.USER; otherwise
            // the row has no user.
            if (CY4SApp.USER != null) adClickHistory.setUserId(CY4SApp.USER.getUser_id());
            historyDao.insert(adClickHistory);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so the dismissal is logged before finishing; returning true consumes
        // the key so the default handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickAd(false);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
