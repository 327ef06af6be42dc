/*
 * Searches car models by a 17-character frame number and returns the chosen model to the launching
 * screen. The number arrives through the extras or is typed in. When the field reaches 17 trimmed
 * characters, or Enter is pressed, searchNum clears old results, sends the request, hides the
 * keyboard and shows progress. Results come back through setOnSearchCarFrameNumAdapter, and
 * showData reveals the result panel. The next button puts the selected model and the typed number
 * on the launch intent and returns them with UserCarEditActivity's result code.
 */
package cn.zendatra.app.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.InsuranceCarFrameNumAdapter;
import cn.zendatra.app.user.activity.UserCarEditActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.listener.OnInsuranceCarFrameListListener;
import cn.zendatra.model.InsuranceCarFrameModel;
import cn.zendatra.widget.ClearEditText;

import java.util.List;

/**
 * 根据车架号搜索车型
 */
public class SelectCarFrameActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener,
        OnInsuranceCarFrameListListener {
    private LinearLayout mLinearLResult;
    private ClearEditText mEditSearch;
    private ListView mListView;
    private TextView mTextHint;
    private Button mBtnNext;
    /**
     * Created again for every result list and null until the first list arrives; while it is null
     * the next button only asks the user to choose a model.
     */
    private InsuranceCarFrameNumAdapter mAdapter;

    /**
     * 创建activity的主要控制方法
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_selete_car_frame);
        getData();
    }

    /**
     * 获取传递过来的车架号码，并在EditText中显示
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            String number = bundle.getString("number");
            // Runs after initView, so the text watcher is already attached and a passed number of
            // 17 characters starts a search at once.
            mEditSearch.setText(number);
        }
    }

    /**
     * 初始化界面
     * 
     * @param layoutID
     */
    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        mLinearLResult = (LinearLayout) getView(R.id.lay_car_frame_result);
        mTextHint = (TextView) getView(R.id.text_car_frame_hint);
        mEditSearch = (ClearEditText) getView(R.id.edit_car_frame_search);
        mListView = (ListView) getView(R.id.list_car_frame_num);
        mBtnNext = (Button) getView(R.id.edit_submit);
        getView(R.id.edit_car_frame_search).setOnKeyListener(this);
        mBtnNext.setOnClickListener(this);
        mEditSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves exactly 17 trimmed characters starts a search, for example
                // typing the 17th character; shorter or longer text waits for Enter.
                if (mEditSearch.getText().toString().trim().length() == 17) {
                    searchNum();
                }
            }
        });
    }

    /**
     * 搜索车架号和下一步的点击事件
     * 
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_back:
            finish();
            break;
        case R.id.edit_submit:
            // Without an adapter or a selected row, the user is asked to pick a model and the
            // screen stays open.
            if (mAdapter != null) {
                if (mAdapter.getSeleteData() != null) {
                    InsuranceCarFrameModel value = mAdapter.getSeleteData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("value", value);

                    // The trimmed text now in the field is returned along with the model, under
                    // "frameNum".
                    bundle.putString("frameNum", mEditSearch.getText().toString().trim());
                    // 带返回值跳转
                    setResult(UserCarEditActivity.RESULT_FRAME_NUM, getIntent().putExtras(bundle));
                    finish();
                } else if (mAdapter.getSeleteData() == null) {
                    onMessage("请选择你的车型");
                }
            } else {
                onMessage("请选择你的车型");
            }
            break;
        }
    }

    /**
     * 键盘监听方法
     *
     * @param v
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 回车键并且是按下的状态
        if ((keyCode == KeyEvent.KEYCODE_ENTER) & (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 查询你输入的数据
            searchNum();
            // Enter starts a search whatever the length and the key is consumed; every other key,
            // and the release of Enter, passes on to the field.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 搜索车架号的方法
     */
    private void searchNum() {
        if (mAdapter != null) {

            // Empties the current adapter's list in place, so old results leave the screen while
            // the new request runs.
            mAdapter.getList().clear();
            mAdapter.notifyDataSetChanged();
        }
        String frameNum = mEditSearch.getText().toString().trim();
        InsuranceInteractor interactor = new InsuranceInteractor();
        interactor.getSearchCarFrame(frameNum, this);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏键盘
        imm.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
        showProgress();
    }

    /**
     * 解析有数据时的控制
     *
     * @param type
     */
    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
        case "carFrameNum":
            // The result panel stays hidden until the first list arrives; here it is shown and the
            // hint hidden, and nothing in this class switches them back.
            mLinearLResult.setVisibility(View.VISIBLE);
            mTextHint.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * 解析没有数据时的控制
     *
     * @param type
     */
    @Override
    public void onNoData(String type) {
        // Nothing changes here beyond the base class, so after a search that returns no list the
        // cleared list stays on screen.
        super.onNoData(type);
    }

    /**
     * 适配器的控制
     * 
     * @param list
     */
    @Override
    public void setOnSearchCarFrameNumAdapter(List<InsuranceCarFrameModel> list) {
        // Any non-null list, even an empty one, gets a new adapter, which also drops the earlier
        // selection; only null is treated as no data.
        if (list != null) {
            mAdapter = new InsuranceCarFrameNumAdapter(this, list);
            mListView.setAdapter(mAdapter);
        } else {
            onNoData("carFrameNum");
        }
    }
}
