/*
 * Lets a logged-in user choose insurance suppliers and coverage items, then sends a price enquiry
 * and records the order the server returns. getData asks CarInsuranceInteractor for both lists,
 * and the setInsuranceSupplierListAdapter and setInsuranceProjectList callbacks fill the grid and
 * list adapters. Grid taps toggle supplier selection, with a cap. next() collects the selected
 * supplier ids and, through createJSON, the selected items, then Base64-encodes them and submits.
 * The supplierIdsString and goods fields carry that request into onResult, which on success sends
 * a follow-up call with the returned preorder id.
 */
package cn.zendatra.app.insurance.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.InsuranceProjectListAdapter;
import cn.zendatra.app.insurance.adapter.InsuranceSupplierGridAdapter;
import cn.zendatra.app.insurance.dialog.InsuranceOrderSubmitDialog;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.listener.OnCarInsuranceProjectListListener;
import cn.zendatra.listener.OnCarInsuranceSupplierListListener;
import cn.zendatra.model.InsuranceProjectCatModel;
import cn.zendatra.model.InsuranceProjectGoodsModel;
import cn.zendatra.model.InsuranceSupplierModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;
import me.taldano.breeze.library.widget.LinearLayoutListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInsuranceBuyStep2Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnCarInsuranceSupplierListListener, LinearLayoutGridView.OnLinearLayoutGirdItemClickListener, OnCarInsuranceProjectListListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance never clears a newer one.
     */
    public static CarInsuranceBuyStep2Activity activity;
    private Button btnNext;
    private CheckBox checkSameLast;
    private LinearLayoutListView listInsuranceProject;
    private InsuranceProjectListAdapter projectListAdapter;
    private LinearLayoutGridView gridInsuranceSupplier;
    private InsuranceSupplierGridAdapter supplierGridAdapter;
    /**
     * Full supplier list, with any preferred supplier moved to the front, while the grid may show
     * only its first three entries plus a "more" entry.
     */
    private List<InsuranceSupplierModel> supplierList;
    /**
     * Optional id from the launching extras; the matching supplier starts selected and is moved to
     * the front of the list.
     */
    private String supplierId;
    /**
     * Written by next() and read again in onResult, so the follow-up call carries exactly what the
     * enquiry sent.
     */
    private String supplierIdsString;
    private String goods;
    /**
     * Six-second countdown with one-second ticks that keeps the submit button disabled after each
     * enquiry. Calling start() again restarts the same instance.
     */
    private TimeCount timeCount = new TimeCount(6000, 1000);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_insurance_buy_step_2);
        getData();
        activity = this;
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Both lists are requested only when a user is logged in. Otherwise the adapters stay null,
     * and next() can never get past its checks.
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            supplierId = bundle.getString("supplierId");
        }
        if (CY4SApp.USER != null) {
            CarInsuranceInteractor interactor = new CarInsuranceInteractor();
            interactor.getInsuranceSupplierList(this);
            interactor.getInsuranceProjectList(this);
        }
    }

    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        checkSameLast = (CheckBox) getView(R.id.check_same_last);
        listInsuranceProject = (LinearLayoutListView) getView(R.id.list_insurance_project);

        gridInsuranceSupplier = (LinearLayoutGridView) getView(R.id.grid_supplier);

        checkSameLast.setOnCheckedChangeListener(this);
        gridInsuranceSupplier.setOnItemClickListener(this);

        btnNext = (Button) getView(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                next();
                break;
        }
    }

    /**
     * Checks run in this order: login, lists loaded with a non-empty supplier grid, at least one
     * supplier selected, then a non-empty item JSON. Example: if the grid holds A (selected), B
     * and C (selected), the ids are joined with "," into "A,C".
     */
    private void next() {
        if (CY4SApp.USER != null) {
            List<InsuranceSupplierModel> suppliers = supplierGridAdapter != null ? supplierGridAdapter.getList() : null;
            // projectListAdapter must exist as well, because createJSON reads its list without a
            // null check.
            if (supplierGridAdapter != null && suppliers != null && !suppliers.isEmpty() && projectListAdapter != null) {
                List<String> supplierIds = new ArrayList<>();
                for (int i = 0; i < suppliers.size(); i++) {
                    if (suppliers.get(i).isSelected()) {
                        supplierIds.add(suppliers.get(i).getSupplier_id());
                    }
                }
                if (!supplierIds.isEmpty()) {
                    supplierIdsString = StringUtil.listToString(supplierIds, ",");

                    String json = createJSON();
                    if (json != null && !json.isEmpty()) {
                        // Base64.DEFAULT inserts line breaks into the encoded text, and the result
                        // is passed through replaceBlank before each send.
                        goods = new String(Base64.encode(json.getBytes(), Base64.DEFAULT));

                        // The progress indicator and the countdown start before the request. The
                        // countdown runs its full length whatever the reply is.
                        showProgress();
                        timeCount.start();
                        CarInsuranceInteractor interactor = new CarInsuranceInteractor();
                        interactor.buyInsuranceStep2(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), supplierIdsString, StringUtil.replaceBlank(goods), this);
                    } else {
                        onMessage("除强制险外，请至少选择一个险种");
                    }
                } else {
                    onMessage("请选择保险服务商");
                }
            } else {
                onMessage("请稍后再试");
            }
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    /**
     * Builds {"multi": {goodsId: {"basic": id, "attrs": ..., "is_back": "1"}, ...}, "single":
     * [optionId, ...]}. Unselected items still appear, with "basic" set to "". Children from
     * getChildren1 are added flat into "multi" under their own ids. Categories from getChildren2
     * add only their selected option id to "single". Returns "" when fewer than two top-level
     * items are selected or when building fails.
     */
    private String createJSON() {
        String jsonString = "";
        int count = 0;
        try {
            JSONObject multi = new JSONObject();
            JSONArray single = new JSONArray();

            List<InsuranceProjectGoodsModel> goods = projectListAdapter.getList();

            for (int i = 0; i < goods.size(); i++) {
                InsuranceProjectGoodsModel project = goods.get(i);

                if (project.isSelected()) {
                    // Only selected top-level items are counted. Selected children and single
                    // options never raise the count.
                    count ++;
                    JSONObject object = new JSONObject();
                    object.put("basic", project.getGoods_id());
                    if (project.getSelectedAttr() != null && !project.getSelectedAttr().isEmpty()) {
                        object.put("attrs", project.getSelectedAttr());
                    }
                    // "is_back" is written only when isNoCalc() is true, and it is otherwise
                    // absent rather than "0".
                    if (project.isNoCalc()) {
                        object.put("is_back", "1");
                    }
                    // Keys are goods ids, and JSONObject.put replaces an existing key, so a
                    // repeated id keeps only the entry written last.
                    multi.put(project.getGoods_id(), object);
                } else {
                    JSONObject object = new JSONObject();
                    object.put("basic", "");
                    multi.put(project.getGoods_id(), object);
                }

                if ((project.getChildren1() != null && !project.getChildren1().isEmpty()) ||
                        (project.getChildren2() != null && !project.getChildren2().isEmpty())) {
                    if (project.getChildren1() != null && !project.getChildren1().isEmpty()) {
                        for (int j = 0; j < project.getChildren1().size(); j++) {
                            InsuranceProjectGoodsModel children = project.getChildren1().get(j);
                            if (children.isSelected()) {
                                JSONObject objectChildren = new JSONObject();
                                objectChildren.put("basic", children.getGoods_id());
                                if (children.getSelectedAttr() != null && !children.getSelectedAttr().isEmpty()) {
                                    objectChildren.put("attrs", children.getSelectedAttr());
                                }
                                if (children.isNoCalc()) {
                                    objectChildren.put("is_back", "1");
                                }
                                multi.put(children.getGoods_id(), objectChildren);
                            } else {
                                JSONObject objectChildren = new JSONObject();
                                objectChildren.put("basic", "");
                                multi.put(children.getGoods_id(), objectChildren);
                            }
                        }
                    }

                    if (project.getChildren2() != null && !project.getChildren2().isEmpty()) {
                        for (int k = 0; k < project.getChildren2().size(); k++) {
                            InsuranceProjectCatModel cat = project.getChildren2().get(k);
                            // Categories with no chosen option add nothing to "single".
                            if (cat.getSelectOptionsId() != null && !cat.getSelectOptionsId().isEmpty()) {
                                single.put(cat.getSelectOptionsId());
                            }
                        }
                    }
                }
            }

            JSONObject goodsJSONObject = new JSONObject();
            goodsJSONObject.put("multi", multi);
            goodsJSONObject.put("single", single);
            jsonString = goodsJSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.debug(jsonString);
        // Example: with three items of which only one is selected, count is 1 and the JSON is
        // discarded, so next() shows its "at least one coverage" message. The JSON is still logged
        // above before it is discarded.
        if (count < 2) {
            jsonString = "";
        }
        return jsonString;
    }

    /**
     * The reply message is comma-separated. On code 1001 its second field is the preorder id. On
     * any other code only the first field goes to the base handling. Example: "ok,12345" yields
     * preorder "12345".
     */
    @Override
    public void onResult(int code, String msg) {
        String[]info = msg.split(",");

        // The progress indicator is hidden before either branch, so it closes on success and on
        // error alike.
        hideProgress();
        if (code == 1001) {
            InsuranceOrderSubmitDialog dialog = new InsuranceOrderSubmitDialog(this);
            dialog.show();

            String preorder = info[1];
            if (CY4SApp.USER != null) {
                CarInsuranceInteractor interactor = new CarInsuranceInteractor();
                // Reuses the supplier ids and encoded goods stored by next(), so this call always
                // matches the enquiry that just succeeded.
                interactor.askPriceSuccessUpData(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), supplierIdsString, StringUtil.replaceBlank(goods), preorder);
            } else {
                onMessage("您还没有登录，请登录");
                openActivity(UserLoginActivity.class);
            }
        } else {
            super.onResult(code, info[0]);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Hiding the project list does not clear its selections, and createJSON still reads them
        // when the user submits.
        if (R.id.check_same_last == buttonView.getId()) {
            if (isChecked) {
                listInsuranceProject.setVisibility(View.GONE);
            } else {
                listInsuranceProject.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When a preferred id is set, matches go to the front and are marked selected, and a later
     * match lands ahead of an earlier one. Example: with five suppliers where the fourth is
     * preferred, the order becomes 4,1,2,3,5. The grid then shows 4, 1 and 2 plus a synthetic
     * "more" entry with id "-1".
     */
    @Override
    public void setInsuranceSupplierListAdapter(List<InsuranceSupplierModel> list) {
        if (supplierId != null) {
            List<InsuranceSupplierModel> newList = new ArrayList<>();
            for (InsuranceSupplierModel supplier : list) {
                if (supplierId.equals(supplier.getSupplier_id())) {
                    supplier.setSelected(true);
                    newList.add(0, supplier);
                } else {
                    newList.add(supplier);
                }
            }
            supplierList = newList;
        } else {
            supplierList = list;
        }
        if (supplierList.size() > 3) {
            List<InsuranceSupplierModel> tmp = new ArrayList<>();
            tmp.add(supplierList.get(0));
            tmp.add(supplierList.get(1));
            tmp.add(supplierList.get(2));

            InsuranceSupplierModel more = new InsuranceSupplierModel();
            more.setSupplier_id("-1");
            more.setSupplier_name("更多");
            tmp.add(more);
            setAllInsuranceSupplierListAdapter(tmp);
        } else {
            setAllInsuranceSupplierListAdapter(supplierList);
        }
    }

    /**
     * The adapter is created on the first call. Later calls swap its list and rebuild the child
     * views by removing them before notifyChange.
     */
    public void setAllInsuranceSupplierListAdapter(List<InsuranceSupplierModel> list) {
        if (supplierGridAdapter == null) {
            supplierGridAdapter = new InsuranceSupplierGridAdapter(this, list);
            gridInsuranceSupplier.setAdapter(supplierGridAdapter);
        } else {
            supplierGridAdapter.setList(list);

            gridInsuranceSupplier.removeAllViews();
            gridInsuranceSupplier.notifyChange();
        }
    }

    /**
     * The "-1" entry expands the grid to the full list. First the three shown suppliers are
     * written back into supplierList so their selection state is kept. Any other tap toggles that
     * supplier, and the views are redrawn only when at most five are selected.
     */
    @Override
    public void onGridItemClick(ViewGroup parent, View view, int position, Object object) {
        List<InsuranceSupplierModel> list = supplierGridAdapter.getList();
        InsuranceSupplierModel supplier = list.get(position);
        if ("-1".equals(supplier.getSupplier_id())) {
            if (list.size() > 3) {
                supplierList.set(0, list.get(0));
                supplierList.set(1, list.get(1));
                supplierList.set(2, list.get(2));
            }
            if (supplierList != null) {
                setAllInsuranceSupplierListAdapter(supplierList);
            }
        } else {
            supplier.setSelected(!supplier.isSelected());
            list.set(position, supplier);

            int count = 0;
            for (InsuranceSupplierModel model : list) {
                if (model.isSelected()) {
                    count ++;
                }
            }
            // Example: when a tap makes six selected, 6 > 6 is false, so the tap is undone before
            // any redraw and the limit message is shown.
            if (6 > count) {
                gridInsuranceSupplier.removeAllViews();
                gridInsuranceSupplier.notifyChange();
            } else {
                supplier.setSelected(false);
                list.set(position, supplier);
                onMessage("最多只能选择5家服务商");
            }
        }
    }

    /**
     * Flattens the goods of every category into one list in category order. Categories whose goods
     * are null or empty are skipped.
     */
    @Override
    public void setInsuranceProjectList(List<InsuranceProjectCatModel> list) {
        List<InsuranceProjectGoodsModel> goods = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGoods() != null && !list.get(i).getGoods().isEmpty()) {
                goods.addAll(list.get(i).getGoods());
            }
        }

        // The first call creates and attaches the adapter. Later calls replace its list and
        // rebuild the views.
        if (projectListAdapter == null) {
            projectListAdapter = new InsuranceProjectListAdapter(this, goods);
            listInsuranceProject.setAdapter(projectListAdapter);
        } else {
            projectListAdapter.setList(goods);

            listInsuranceProject.removeAllViews();
            listInsuranceProject.notifyChange();
        }
    }

    /**
     * Disables and greys out the submit button on each tick, showing the whole seconds left by
     * integer division. When the countdown finishes it re-enables the button in white with its
     * normal label.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnNext.setEnabled(false);
            btnNext.setTextColor(Color.parseColor("#cccccc"));
            btnNext.setText((millisUntilFinished / 1000) + "秒后才能再次预约");
        }

        @Override
        public void onFinish() {
            btnNext.setEnabled(true);
            btnNext.setTextColor(Color.WHITE);
            btnNext.setText("预约询价");
        }

    }
}
