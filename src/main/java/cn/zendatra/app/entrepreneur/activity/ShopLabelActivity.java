/*
 * Edits the list of labels for a shop, starting from the "labels" extra and shown in a
 * three-column grid. The add button appends the trimmed text from the input box, up to five
 * labels. The top-right save action returns the list under the same "labels" key with result code
 * 2 and closes the screen. The keyboard is closed after each add, on save and whenever the screen
 * pauses.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.ShopLabelAdapter;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.SpaceItemDecoration;

public class ShopLabelActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnAdd;
    private EditText mEtLabel;
    private RecyclerView mRecycler;
    /**
     * The same list object is given to the adapter, so adding to it and calling
     * notifyDataSetChanged is enough to show a new label.
     */
    private ArrayList<String> mLabelList;
    private ShopLabelAdapter mShopLabelAdapter;
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, because initData and initListener use the views it looks up.
        initView(R.layout.activity_shop_label);
        initData();
        initListener();
    }

    private void initData() {
        mLabelList = new ArrayList<>();
        mContext = this;

        Bundle bundle = getExtras();
        if (null != bundle) {
            // Replaces the empty list created above with the caller's list whenever extras are
            // present.
            mLabelList = bundle.getStringArrayList("labels");
        }

        mRecycler.setLayoutManager(new GridLayoutManager(this,3));
        mShopLabelAdapter = new ShopLabelAdapter(this, mLabelList);
        mRecycler.addItemDecoration(new SpaceItemDecoration(this, 8, 0, 0, 0, mShopLabelAdapter));
        mRecycler.setAdapter(mShopLabelAdapter);
    }

    private void initListener() {
        mBtnAdd.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtil.closeKeyboard(mEtLabel, this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());

        getView(R.id.ib_back).setOnClickListener(this);

        TextView topRight = (TextView) getView(R.id.text_edit);
        topRight.setText("保存");
        topRight.setVisibility(View.VISIBLE);
        topRight.setOnClickListener(this);

        mBtnAdd = (Button) getView(R.id.btn_add_label);
        mEtLabel = (EditText) getView(R.id.et_label);
        mRecycler = (RecyclerView) getView(R.id.rl_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_add_label:
                // The size check runs before the text is read, so a sixth label is refused with a
                // message even if the input is blank.
                if (mLabelList.size()<5) {
                    String trim = mEtLabel.getText().toString().trim();
                    // Blank or whitespace-only input is ignored without a message.
                    if (!TextUtils.isEmpty(trim)) {
                        mLabelList.add(trim);
                        mShopLabelAdapter.notifyDataSetChanged();
                        mEtLabel.setText("");
                        AppUtil.closeKeyboard(mEtLabel, mContext);
                    }
                }else {
                    onMessage("标签最多只能5个");
                }
                break;
            case R.id.text_edit:
                AppUtil.closeKeyboard(mEtLabel, mContext);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("labels", mLabelList);
                intent.putExtras(bundle);
                // The caller receives the edited list under result code 2; the back button
                // finishes with no result set.
                setResult(2, intent);
                finish();
                break;
            default:
        }
    }

}
