/*
 * Manages a supplier's two-level product categories shown in an ExpandableListView. Top-level
 * categories are added from an edit field. Second-level adds and deletes start in
 * TypeExpandableAdapter, which posts messages to mHandler with group and child positions. After an
 * add succeeds (setType), or after any reported data other than the list fetch itself, the list is
 * requested again and setClassifyModel rebuilds the parallel group and child lists. Every server
 * call needs a logged-in user with a non-empty supplier id.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.TypeExpandableAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnAddGoodsClassifyListener;
import cn.zendatra.listener.OnClassifyManageListListener;
import cn.zendatra.model.BackTypeMainModel;
import cn.zendatra.model.BackTypeSubModel;

import java.util.ArrayList;
import java.util.List;

public class BackTypeManageActivity extends BaseActivity implements View.OnClickListener, OnClassifyManageListListener, OnAddGoodsClassifyListener {

    private TextView     mAdd;
    private EditText     mMainName;
    private EditText     mSecondName;
    private TextView     mSecondAdd;
    private LinearLayout mSecondLl;

    private ExpandableListView mElv;

    private ImageButton mBack;
    private TextView    mTitle;

    private TypeExpandableAdapter mAdapter;

    /**
     * mList and mSubList run in parallel: mSubList.get(i) holds the children of mList.get(i).
     * setClassifyModel keeps them aligned.
     */
    private List<BackTypeMainModel>      mList;
    private List<List<BackTypeSubModel>> mSubList;
    /**
     * Group chosen by handler message 1. Its cat_id becomes the parent when the second-level add
     * button is pressed.
     */
    private int                          mGroupPosition;
    private int                          mChildPosition;
    private EntrepreneurInteracter mInteracter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_back_type_manage_acticvity);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        // findViews() must run first, because getData() sets the adapter on mElv.
        getData();
    }

    private void getData() {
        mList = new ArrayList<>();
        mSubList = new ArrayList<>();
        // The adapter gets the same two lists and the handler, so it can post edit and delete
        // requests back to this activity.
        mAdapter = new TypeExpandableAdapter(mList, mSubList, this, mHandler);
        mElv.setAdapter(mAdapter);
        mInteracter = new EntrepreneurInteracter();
        getList();
    }

    private void getList() {
        if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            mInteracter.getClassifyManageList(CY4SApp.USER.getSupplier_id(), this);
        }
    }

    private void findViews() {
        mAdd = (TextView) getView(R.id.tv_add_main_type);
        mMainName = (EditText) getView(R.id.et_main_type_name);
        mElv = (ExpandableListView) getView(R.id.elv_type);
        mBack = (ImageButton) getView(R.id.ib_back);
        mSecondAdd = (TextView) getView(R.id.tv_add_second_type);
        mSecondLl = (LinearLayout) getView(R.id.ll_second);
        mSecondName = (EditText) getView(R.id.et_second_type_name);
        mTitle = (TextView) getView(R.id.tv_title);
        mTitle.setText(getTitle());
    }


    private void initListener() {
        mAdd.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSecondAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_main_type:
                // Only a fully empty field is rejected; text made only of spaces passes.
                if (TextUtils.isEmpty(mMainName.getText().toString())) {
                    onMessage("请输入一级分类名称");
                    return;
                }
                if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
                    // An empty third argument sends no parent id, which is how a top-level
                    // category is added.
                    mInteracter.addGoodsClassify(mMainName.getText().toString(), CY4SApp.USER.getSupplier_id(), "", this);
                    showProgress();
                }
                break;
            case R.id.tv_add_second_type:
                if (TextUtils.isEmpty(mSecondName.getText().toString())) {
                    onMessage("请输入二级分类名称");
                    return;
                }
                if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
                    showProgress();
                    // The parent is the group stored by the last message 1.
                    mInteracter.addGoodsClassify(mSecondName.getText().toString(), CY4SApp.USER.getSupplier_id(), mList.get(mGroupPosition).getCat_id(), this);
                }
                // The input panel is hidden even when no request was sent.
                mSecondLl.setVisibility(View.GONE);
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }


    @Override
    public void setClassifyModel(List<BackTypeMainModel> models) {
        // A null or empty result leaves the current lists and display unchanged.
        if (models != null && models.size() > 0) {
            mList.clear();
            mList.addAll(models);
            mSubList.clear();
            for (BackTypeMainModel model : models) {
                // Children are added in group order, so sub-list i belongs to group i.
                mSubList.add(model.getChildren());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setType(int type) {
        hideProgress();
        // Type 0 means a top-level add and type 1 a second-level add. Both are followed by a
        // reload.
        switch (type) {
            case 0:
                onMessage("添加一级分类成功");
                break;
            case 1:
                onMessage("添加二级分类成功");
                break;
        }
        getList();
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        hideProgress();
        // Reloads after any other reported type. Skipping "getClassifyManageList" keeps the list
        // fetch from triggering itself again.
        if (!"getClassifyManageList".equals(type)) {
            getList();
        }
    }

    /**
     * Message codes from the adapter: 1 opens the second-level input panel for group arg1; 2
     * deletes group arg1; 3 adds a category named in obj; 4 deletes child arg2 of group arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mSecondLl.setVisibility(View.VISIBLE);
                    mGroupPosition = msg.arg1;
                    mChildPosition = msg.arg2;
                    break;
                case 2:
                    // Deletes the top-level category at position arg1 in mList.
                    int position = msg.arg1;
                    if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
                        showProgress();
                        mInteracter.deleteGoodsClassify(CY4SApp.USER.getSupplier_id(), mList.get(position).getCat_id(), BackTypeManageActivity.this);
                    }
                    break;
                case 3:
                    String name = (String) msg.obj;
                    if (TextUtils.isEmpty(name)) {
                        onMessage("请输入二级分类名称");
                        return;
                    }
                    // The new category gets the same parent as the child at (arg1, arg2), so it
                    // becomes that child's sibling. For example, arg1 0 and arg2 2 use the
                    // parent_id of the first group's third child.
                    int groupP = msg.arg1;
                    int childP = msg.arg2;

                    if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
                        showProgress();
                        mInteracter.addGoodsClassify(name, CY4SApp.USER.getSupplier_id(), mSubList.get(groupP).get(childP).getParent_id(), BackTypeManageActivity.this);
                    }
                    break;
                case 4:
                    // Deletes the child at position arg2 under group arg1, using that child's own
                    // cat_id.
                    int group = msg.arg1;
                    int child = msg.arg2;
                    if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
                        showProgress();
                        mInteracter.deleteGoodsClassify(CY4SApp.USER.getSupplier_id(), mSubList.get(group).get(child).getCat_id(), BackTypeManageActivity.this);
                    }
                    break;
            }
        }
    };
}
