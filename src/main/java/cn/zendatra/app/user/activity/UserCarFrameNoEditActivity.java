/*
 * Lets the user type a 17-character vehicle frame number and looks up the matching car model
 * through CarInsuranceInteractor. A search starts as soon as the text reaches exactly 17
 * characters, or when the keyboard's Done or Enter action fires. The activity registers itself as
 * the listener for the lookup result and for clicks on the result list.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.listener.OnCarBrandListListener;
import cn.zendatra.model.CarBrandModel;

import java.util.List;

public class UserCarFrameNoEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener,OnCarBrandListListener {
    private EditText editFrameNo;
    private ListView listCarModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_car_frame_no_edit);
        getData();
    }

    private void getData() {

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        editFrameNo = (EditText) getView(R.id.edit_frame_no);
        listCarModel = (ListView) getView(R.id.list_car_model);
        editFrameNo.addTextChangedListener(this);
        editFrameNo.setOnEditorActionListener(this);
        listCarModel.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Triggers only at exactly 17 characters, so typing past that length does not search
        // again.
        if (editFrameNo.getText().length() == 17) {
            search();
        }
    }

    private void search() {
        String frameNo = editFrameNo.getText().toString();
        // This length check matters for the keyboard path, where the text can be any length; in
        // that case the user is prompted instead of a request being sent.
        if (frameNo.length() != 17) {
            onMessage("请输入17位车架号");
        } else {
            CarInsuranceInteractor interactor = new CarInsuranceInteractor();
            interactor.getCarModelByFrameNo(frameNo, this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware Enter key sends both a down and an up event. Searching only on
            // ACTION_DOWN, or when there is no event for the IME Done action, runs one search per
            // press.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                search();
            }
            // Returns true for both Done and Enter, so the keyboard action is consumed even when
            // no search runs.
            ret = true;
        }
        return ret;
    }

    @Override
    public void setCarBrandListAdapter(List<CarBrandModel> data) {
    }
}
