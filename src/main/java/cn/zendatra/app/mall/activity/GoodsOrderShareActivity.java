/*
 * Collects a title, a text and up to four photos for a post about a purchased goods item, then
 * submits them with the item's ids. Tapping a photo slot records the slot number in selectPic and
 * opens TakePhoto's document picker. The pick returns through onActivityResult to TakePhoto, which
 * calls takeSuccess, and the recorded number decides which path field and preview are filled.
 * submit checks login, filled-in text and at least one photo, then hands all four paths to
 * CommentInteractor with this activity as the listener, so the server's reply arrives in onResult
 * and closes the screen after its dialog is dismissed.
 */
package cn.zendatra.app.mall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CommentInteractor;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.LogUtil;

/**
 * 商品订单晒单
 */
public class GoodsOrderShareActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener {

    /**
     * SELECT_PIC_1 (0) serves as the no-slot value: it matches no case in takeSuccess, whose cases
     * and the slot taps use the numbers 1 to 4.
     */
    private static final int SELECT_PIC_1 = 0;
    private static final int SELECT_PIC_2 = 1;
    private static final int SELECT_PIC_3 = 2;
    private static final int SELECT_PIC_4 = 3;

    /**
     * Slot waiting for a picked image; onClick sets it and takeSuccess reads it.
     */
    private int selectPic = SELECT_PIC_1;

    /**
     * Created on first use by getTakePhoto, with this activity as both the context and the result
     * listener.
     */
    private TakePhoto takePhoto;

    private TextView textGoodsName, textStoreName;
    private EditText editTitle, editContent;
    private ImageView imageGoods, imageShare1, imageShare2, imageShare3, imageShare4;
    private CheckBox checkHideUsername;

    /**
     * filePath1 to filePath4 stay null until their slot receives a picked image, and submit sends
     * them in slot order.
     */
    private String
            goodsId,
            recId,
            orderId,
            goodsName,
            goodsImage,
            storeName,
            filePath1, filePath2, filePath3, filePath4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Gives TakePhoto back the state it stored in onSaveInstanceState; getTakePhoto builds the
        // instance here if none exists yet.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_order_goods_share);

        // getData fills views that initView looks up, so it must come after initView.
        getData();
    }

    /**
     * 保存TakePhoto状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built once on the first call, then reused by every later call.
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    private void getData() {
        Bundle bundle = getExtras();
        goodsId = bundle.getString("goodsId");
        recId = bundle.getString("recId");
        orderId = bundle.getString("orderId");
        goodsName = bundle.getString("goodsName");
        goodsImage = bundle.getString("goodsImage");
        storeName = bundle.getString("storeName");

        // A null name or store name leaves its TextView empty, and Glide loads the goods image
        // from the string extra.
        textGoodsName.setText(goodsName);
        textStoreName.setText(storeName);
        Glide.with(this).load(goodsImage).into(imageGoods);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("晒单");

        textGoodsName = (TextView) getView(R.id.text_goods_name);
        textStoreName = (TextView) getView(R.id.text_store_name);
        imageGoods = (ImageView) getView(R.id.image_goods);
        editTitle = (EditText) getView(R.id.edit_title);
        editContent = (EditText) getView(R.id.edit_content);
        checkHideUsername = (CheckBox) getView(R.id.check_hide_username);
        imageShare1 = (ImageView) getView(R.id.image_share_1);
        imageShare2 = (ImageView) getView(R.id.image_share_2);
        imageShare3 = (ImageView) getView(R.id.image_share_3);
        imageShare4 = (ImageView) getView(R.id.image_share_4);

        imageShare1.setOnClickListener(this);
        imageShare2.setOnClickListener(this);
        imageShare3.setOnClickListener(this);
        imageShare4.setOnClickListener(this);
        getView(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reset first so that back and submit taps leave no slot pending; a picker result arriving
        // afterwards stores nothing.
        selectPic = SELECT_PIC_1;
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.image_share_1:
                // Each slot records its number and then opens the document picker; the chosen file
                // reaches takeSuccess.
                selectPic = 1;
                getTakePhoto().onPickFromDocuments();
                break;
            case R.id.image_share_2:
                selectPic = 2;
                getTakePhoto().onPickFromDocuments();
                break;
            case R.id.image_share_3:
                selectPic = 3;
                getTakePhoto().onPickFromDocuments();
                break;
            case R.id.image_share_4:
                selectPic = 4;
                getTakePhoto().onPickFromDocuments();
                break;
        }
    }

    private void submit() {
        if (CY4SApp.USER != null) {

            String title = editTitle.getText().toString().trim();
            String content = editContent.getText().toString().trim();
            // Logs each path, using "" for slots that are still empty.
            LogUtil.error(filePath1 == null ? "" : filePath1);
            LogUtil.error(filePath2 == null ? "" : filePath2);
            LogUtil.error(filePath3 == null ? "" : filePath3);
            LogUtil.error(filePath4 == null ? "" : filePath4);

            // Title and content are trimmed first, so input made only of whitespace counts as
            // empty and shows the fill-in prompt.
            if (!title.isEmpty() && !content.isEmpty()) {

                if (filePath1 == null && filePath2 == null && filePath3 == null && filePath4 == null) {
                    onMessage("请至少上传一张图片");
                } else {
                    showProgress();

                    // All four slots are added in order, nulls included, so positions match slots.
                    // For example, photos only in slots 2 and 4 give [null, p2, null, p4].
                    List<String> filePaths = new ArrayList<>();
                    filePaths.add(filePath1);
                    filePaths.add(filePath2);
                    filePaths.add(filePath3);
                    filePaths.add(filePath4);

                    CommentInteractor interacter = new CommentInteractor();
                    // The hide-username box maps to "1" when checked and "0" otherwise. Passing
                    // this activity as the listener makes onResult receive the reply.
                    interacter.orderShare(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                            CY4SApp.USER.getUser_id(), recId, goodsId,
                            title, content, checkHideUsername.isChecked() ? "1" : "0", filePaths, this);
                }
            } else {
                onMessage("请填写完整");
            }
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto inspects the result first and dispatches to takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(int code, String result) {
        // Any result code, success or not, shows the server's text and finishes the activity when
        // the dialog is dismissed.
        hideProgress();
        showAlertDialog("温馨提示", result, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }, null);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Picking again for the same slot overwrites its path and preview. When selectPic is 0, no
        // case matches and the image is dropped.
        switch (selectPic) {
            case 1:
                filePath1 = result.getImage().getOriginalPath();
                File f1 = new File(filePath1);
                Glide.with(this).load(f1).into(imageShare1);
                break;
            case 2:
                filePath2 = result.getImage().getOriginalPath();
                File f2 = new File(filePath2);
                Glide.with(this).load(f2).into(imageShare2);
                break;
            case 3:
                filePath3 = result.getImage().getOriginalPath();
                File f3 = new File(filePath3);
                Glide.with(this).load(f3).into(imageShare3);
                break;
            case 4:
                filePath4 = result.getImage().getOriginalPath();
                File f4 = new File(filePath4);
                Glide.with(this).load(f4).into(imageShare4);
                break;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows TakePhoto's failure text; any path the slot already had is kept.
        onMessage(msg);
    }

    /**
     * Cancelling changes nothing, so each slot keeps its previous image.
     */
    @Override
    public void takeCancel() {
    }
}
