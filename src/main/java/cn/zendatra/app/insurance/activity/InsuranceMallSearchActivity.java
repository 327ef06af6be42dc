/*
 * Search page for the insurance mall. On creation it requests hot keywords and renders each one as
 * a clickable chip in a FlowLayout. Typed input, the search icon, the keyboard search action and a
 * tapped chip all go through search(). search() opens the store goods list with the trimmed
 * keyword, or shows a prompt when the box is empty.
 */
package cn.zendatra.app.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.activity.StoreGoodsActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.listener.OnSearchHotKeywordListener;

import com.wefika.flowlayout.FlowLayout;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

/**
 * 保险商城-搜索
 */
public class InsuranceMallSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnSearchHotKeywordListener {

    private EditText editSearch;
    private FlowLayout layKeywordHot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_insurance_mall_search);
        getData();
    }

    private void getData(){
        InsuranceInteractor insuranceInteractor = new InsuranceInteractor();
        // Hot keywords are requested once per creation; they arrive in setSearchHotKeywordList.
        insuranceInteractor.getSearchHotKeyword(this);

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        //进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        getView(R.id.ib_back).setOnClickListener(this);
        getView(R.id.image_search).setOnClickListener(this);

        editSearch = (EditText) getView(R.id.edit_search);
        layKeywordHot = (FlowLayout) getView(R.id.lay_keyword_hot);

        editSearch.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.image_search:
                search();
                break;
        }
    }
    private void search() {
        // Trimming means input made only of spaces counts as empty and gets the prompt instead of
        // a search.
        String keyword = editSearch.getText().toString().trim();
        if(!keyword.isEmpty()){
            Bundle bundle = new Bundle();
            bundle.putString("keyword",keyword);
            openActivity(StoreGoodsActivity.class,bundle,false);
        }else {
            onMessage("请输入您要搜索的关键词");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts both the IME search action and a hardware Enter key. For Enter, only ACTION_DOWN
        // runs the search, so one key press (down plus up) searches once. Returning true consumes
        // both events.
        if(actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            if(event == null || event.getAction() == KeyEvent.ACTION_DOWN){
                search();
            }
            return true;
        }
        return false;
    }
    @Override
    public void setSearchHotKeywordList(List<String> list) {
        // Clearing old chips first keeps a repeated delivery from duplicating keywords.
        if(layKeywordHot.getChildCount()>0){
            layKeywordHot.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            // Declared final so the click listener below can capture this chip's own keyword.
            final String keyword = list.get(i);
            TextView textKeyword = new TextView(this);
            textKeyword.setText(keyword);
            textKeyword.setBackgroundResource(R.drawable.bg_search_keyword_hot_selector);
            // 10dp of horizontal padding and no vertical padding, with the text centred.
            textKeyword.setPadding(AppUtil.dip2Px(this,10),0,
                    AppUtil.dip2Px(this,10),0);
            textKeyword.setGravity(Gravity.CENTER);
            textKeyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the keyword in the box with the cursor at its end, then reuses search()
                    // so a chip tap behaves like typed input.
                    editSearch.setText(keyword);
                    editSearch.setSelection(keyword.length());
                    search();
                }
            });
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,FlowLayout.LayoutParams.WRAP_CONTENT);
            // A 5dp left and bottom margin separates chips horizontally and between wrapped rows.
            params.leftMargin = AppUtil.dip2Px(this,5);
            params.bottomMargin = AppUtil.dip2Px(this,5);
            layKeywordHot.addView(textKeyword,params);
        }
    }
}
