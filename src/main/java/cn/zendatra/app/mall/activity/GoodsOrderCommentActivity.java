/*
 * Shows one ordered item and lets a logged-in user rate it and leave a comment. onCreate must call
 * initView before getData, because getData writes the item name, store name and image into views
 * that initView binds. Submitting requires non-empty text and a logged-in user; it then sends four
 * integer star ratings and the text through CommentInteractor, with this activity as the callback.
 * onResult ends the flow by showing the server's message in a dialog whose confirm button closes
 * the screen.
 */
package cn.zendatra.app.mall.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CommentInteractor;

import com.bumptech.glide.Glide;

public class GoodsOrderCommentActivity extends BaseActivity implements View.OnClickListener {

    private TextView textGoodsName;
    private TextView textStoreName;
    private ImageView imageGoods;

    private EditText editCommentContent;
    private RatingBar ratingGoods;
    private RatingBar ratingService;
    private RatingBar ratingSend;
    private RatingBar ratingShopping;

    private String recId;
    private String goodsId;
    private String orderId;

    private String goodsName;
    private String goodsImage;
    private String storeName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_order_goods_comment);
        // Runs after initView because it fills the text and image views bound there.
        getData();
    }

    private void getData(){
        Bundle bundle = getExtras();
        goodsId = bundle.getString("goodsId");
        recId = bundle.getString("recId");
        orderId = bundle.getString("orderId");

        goodsName = bundle.getString("goodsName");
        goodsImage = bundle.getString("goodsImage");
        storeName = bundle.getString("storeName");

        textGoodsName.setText(goodsName);
        textStoreName.setText(storeName);

        // Glide loads the image URL from the extras asynchronously, tied to this activity's
        // lifecycle.
        Glide.with(this).load(goodsImage).into(imageGoods);
    }


    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("评价");

        textGoodsName = (TextView) getView(R.id.text_goods_name);
        textStoreName = (TextView) getView(R.id.text_store_name);
        imageGoods = (ImageView) getView(R.id.image_goods);

        editCommentContent = (EditText) getView(R.id.edit_comment_content);
        ratingGoods = (RatingBar) getView(R.id.rating_goods);
        ratingService = (RatingBar) getView(R.id.rating_service);
        ratingSend = (RatingBar) getView(R.id.rating_send);
        ratingShopping = (RatingBar) getView(R.id.rating_shopping);

        getView(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit(){
        // The text is trimmed, so input made only of whitespace is treated as empty.
        String comment = editCommentContent.getText().toString().trim();

        if (!comment.isEmpty()){
            // Without a logged-in user nothing is sent; the user gets a message and the login
            // screen opens.
            if (CY4SApp.USER != null){
                showProgress();

                CommentInteractor interactor = new CommentInteractor();
                // RatingBar returns a float and the cast drops the fraction, so 3.5 stars is sent
                // as 3.
                interactor.orderEvaluation(
                        CY4SApp.USER.getUser_name(),
                        CY4SApp.USER.getPassword(),
                        CY4SApp.USER.getUser_id(),
                        recId,
                        goodsId,
                        orderId,
                        (int) ratingGoods.getRating(),
                        (int) ratingService.getRating(),
                        (int) ratingSend.getRating(),
                        (int) ratingShopping.getRating(),
                        comment,
                        this);
            }else {
                onMessage("抱歉，请登录后再评价");
                openActivity(UserLoginActivity.class);
            }
        }else {
            onMessage("请填写评论内容");
        }

    }

    /**
     * Reply to the evaluation request. The code is not checked, so a failed submit also closes the
     * screen once the dialog is confirmed; the negative action is null.
     */
    @Override
    public void onResult(int code, String msg) {
        hideProgress();

        showAlertDialog("温馨提示", msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null);
    }
}
