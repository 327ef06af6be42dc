/*
 * Lets the user pick insured people for a policy from a list fetched from the server, and hands
 * the choice back to the launching screen as an activity result. onCreate builds the views and
 * then reads the extras to fix the screen mode: the car-insurance flow, policy holder or
 * recognizee, and a required head count. onResume then fetches the list, so the list is fetched
 * again each time the screen comes back to the foreground, for example after adding or editing
 * someone. The list arrives through the listener callback, which marks people passed in as already
 * selected and fills the adapter, and the OK button checks the selection against the mode before
 * finishing with a result code.
 */
package cn.zendatra.app.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.InsurancePeopleParamsAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.listener.OnInsurancePeopleListListener;
import cn.zendatra.model.InsurancePeopleParamsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员类，继承BaseActivity，实现OnInsurancePeopleListListener接口
 */
public class InsurancePeopleListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnInsurancePeopleListListener {
    private TextView textTitle;
    private ListView listPeople;
    private TextView textNoData;
    private InsurancePeopleParamsAdapter peopleAdapter;
    /**
     * Decides single or multiple selection in the adapter, the flag sent with the list request and
     * the type passed to the edit screens; after getData it is never null.
     */
    private TypePeople type;
    /**
     * Required number of selected people for the recognizee branch; it stays 0 in the
     * car-insurance flow because that branch of getData does not read it.
     */
    private int number = 0;
    /**
     * People to show as selected on arrival; read again from the extras on every refresh and
     * matched to the fetched list by insurer id.
     */
    private List<InsurancePeopleParamsModel> selectedPeople;
    /**
     * Chooses the branch taken in result(); it is set only from the extras type, so it stays false
     * in the car-insurance flow.
     */
    private boolean isRecognizee;
    private boolean fromCarInsurance;
    /**
     * Result codes the caller receives: one for a single policy holder under "policy_holder", one
     * for the recognizee list under "recognizee".
     */
    public static final int RESULT_POLICY_HOLDER = 11;
    public static final int RESULT_RECOGNIZEE = 22;

    /**
     * 界面创建时需要调用的方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because getData writes the head count into the title
        // view that initView looks up.
        initView(R.layout.activity_insurance_people_list);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list whenever the user returns from
        // the add or edit screen; by this point onCreate has already resolved type.
        getPeopleList();
    }

    /**
     * 获取选择的人员
     */
    private void getPeopleList() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            selectedPeople = bundle.<InsurancePeopleParamsModel> getParcelableArrayList("selectedPeople");
        }
        // Without a logged-in user no request is made, so the adapter is never built and OK does
        // nothing.
        if (CY4SApp.USER != null) {
            InsuranceInteractor interactor = new InsuranceInteractor();
            // Policy-holder mode sends the flag "1" and any other mode sends "0"; because getData
            // turns number 1 into policy-holder mode, a one-person recognizee screen also sends
            // "1".
            if (type == TypePeople.TYPE_POLICY_HOLDER) {
                interactor.getInsurancePeopleList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "1", this);
            } else {
                interactor.getInsurancePeopleList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "0", this);
            }
        }
    }

    /**
     * 获得Bundle里的数据，numbers==1且没有显示的时候默认是选择被保人和投保人的界面
     */
    private void getData() {
        Bundle bundle = getExtras();
        // The car-insurance flow passes the string "CarInsuranceBuy" under "type"; other callers
        // pass a TypePeople value under the same key, which is read only in the else branch.
        if (bundle != null && "CarInsuranceBuy".equals(bundle.getString("type"))) {
            fromCarInsurance = true;
        } else if (bundle != null) {
            fromCarInsurance = false;
            type = (TypePeople) bundle.getSerializable("type");
            number = bundle.getInt("number");
            if (type == TypePeople.TYPE_POLICY_HOLDER) {
                isRecognizee = false;
            } else {
                isRecognizee = true;
            }
            if (number > 0) {
                // For example, number 3 gives the screen title followed by "(限3人)"; with 0 the
                // plain title set in initView stays.
                textTitle.setText(getTitle() + "(限" + number + "人)");
            }
        }
        // A missing type (the car-insurance flow or no extras) and a one-person limit both fall
        // back to policy-holder mode, which gives the adapter single selection. isRecognizee keeps
        // the value set above, so a recognizee screen with number 1 still returns through the
        // recognizee branch of result(), with exactly one person and RESULT_RECOGNIZEE.
        if (type == null || number == 1) {
            type = TypePeople.TYPE_POLICY_HOLDER;
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        listPeople = (ListView) getView(R.id.list_people);
        listPeople.setOnItemClickListener(this);
        textNoData = (TextView) getView(R.id.text_no_data);
        getView(R.id.lay_add_people).setOnClickListener(this);
        getView(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * 控制单击事件
     * 
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_back:
            finish();
            break;
        case R.id.btn_ok:
            result();
            break;
        case R.id.lay_add_people:
            // Opens an empty edit form (isNew true) that carries the current mode; the
            // car-insurance flow uses its own edit screen.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNew", true);
            bundle.putSerializable("type", type);
            if (fromCarInsurance) {
                this.openActivity(CarInsurancePeopleEditActivity.class, bundle, false);
            } else {
                this.openActivity(InsurancePeopleEditActivity.class, bundle, false);
            }
            break;
        }
    }

    /**
     * 处理返回结果
     */
    private void result() {
        // If nothing is loaded there is nothing to return, so OK does nothing and shows no
        // message.
        if (peopleAdapter == null || peopleAdapter.getList() == null || peopleAdapter.getList().isEmpty()) {
            return;
        }
        // 是否是单选，且选择的是投保人的界面时
        if (type == TypePeople.TYPE_POLICY_HOLDER && !isRecognizee) {
            // Only the first selected person is returned. From car insurance the result code is
            // RESULT_INSURANCE_PERSON under "person", otherwise RESULT_POLICY_HOLDER under
            // "policy_holder".
            for (InsurancePeopleParamsModel people : peopleAdapter.getList()) {
                if (people.isSelected()) {
                    if (fromCarInsurance) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("person", people);
                        Intent result = new Intent();
                        result.putExtras(bundle);
                        setResult(CarInsuranceBuyStep1Activity.RESULT_INSURANCE_PERSON, result);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("policy_holder", people);
                        Intent result = new Intent();
                        result.putExtras(bundle);
                        setResult(RESULT_POLICY_HOLDER, result);
                    }
                    finish();
                    return;
                }
            }
            // Reached only when no one in the list is selected.
            onMessage("只能选择1人");
        } else if (isRecognizee) {
            // 是否是被选人的界面，多选；当选择的人数不符时，提示不能提交
            ArrayList<InsurancePeopleParamsModel> recognizee = new ArrayList<>();
            for (InsurancePeopleParamsModel people : peopleAdapter.getList()) {
                if (people.isSelected()) {
                    recognizee.add(people);
                }
            }
            // The count must match exactly: with number 2, picking one or three people shows
            // "只能选择2人" and keeps the screen open.
            if (number != recognizee.size()) {
                onMessage("只能选择" + number + "人");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("recognizee", recognizee);
            Intent result = new Intent();
            result.putExtras(bundle);
            setResult(RESULT_RECOGNIZEE, result);
            finish();
        }
    }

    /**
     * listview item点击事件
     * 
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped person for editing (isNew false) with the same mode, on the same edit
        // screen that the add button uses.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNew", false);
        bundle.putParcelable("people", peopleAdapter.getList().get(position));
        bundle.putSerializable("type", type);
        if (fromCarInsurance) {
            this.openActivity(CarInsurancePeopleEditActivity.class, bundle, false);
        } else {
            this.openActivity(InsurancePeopleEditActivity.class, bundle, false);
        }
    }

    /**
     * OnInsurancePeopleListListener接口的方法
     * 
     * @param list
     */
    @Override
    public void setInsurancePeopleListAdapter(List<InsurancePeopleParamsModel> list) {
        // Marks as selected each fetched person whose insurer id equals that of someone in
        // selectedPeople; the flag is set on the fetched models before they reach the adapter.
        if (selectedPeople != null && !selectedPeople.isEmpty()) {
            for (InsurancePeopleParamsModel people : list) {
                for (InsurancePeopleParamsModel selected : selectedPeople) {
                    if (people.getInsurer_id().equals(selected.getInsurer_id())) {
                        people.setSelected(true);
                    }
                }
            }
        }
        // The selection mode is fixed when the adapter is first built; later responses only
        // replace its list and refresh it.
        if (peopleAdapter == null) {
            if (type == TypePeople.TYPE_POLICY_HOLDER) {
                peopleAdapter = new InsurancePeopleParamsAdapter(this, list, InsurancePeopleParamsAdapter.TypeSelectWay.SINGLE, fromCarInsurance);
            } else {
                peopleAdapter = new InsurancePeopleParamsAdapter(this, list, InsurancePeopleParamsAdapter.TypeSelectWay.MULTIPLE, fromCarInsurance);
            }
            listPeople.setAdapter(peopleAdapter);
        } else {
            peopleAdapter.setList(list);
            peopleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 没有数据时的控制方法
     *
     * @param type
     */
    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Only the "people" key swaps the list for the empty-state text; other keys are handled by
        // the base class alone.
        switch (type) {
        case "people":
            textNoData.setVisibility(View.VISIBLE);
            listPeople.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * 有数据时的控制方法
     * 
     * @param type
     */
    @Override
    public void showData(String type) {
        super.showData(type);
        // Reverses onNoData for the "people" key by hiding the empty-state text and showing the
        // list again.
        switch (type) {
        case "people":
            textNoData.setVisibility(View.GONE);
            listPeople.setVisibility(View.VISIBLE);
            break;
        }

    }

    /**
     * Passed as a Serializable under "type", both in the extras this screen reads and in the
     * bundles it sends to the edit screens.
     */
    public enum TypePeople {
        TYPE_POLICY_HOLDER, TYPE_RECOGNIZEE,
    }
}
