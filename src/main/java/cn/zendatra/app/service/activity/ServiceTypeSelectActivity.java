/*
 * Shows a bottom sheet with service categories on the left and the goods of one chosen subcategory
 * on the right, then returns the goods the user checked. onCreate runs initView, initDate,
 * setAdpter and setWindow in that order. setAdpter expands every group and shows the goods of the
 * first group that has children. A child click rebuilds the right adapter around the same
 * selection list, so checks are kept across subcategories. Submit or next sends that list back as
 * the result, and the header or back key just closes the screen.
 */
package cn.zendatra.app.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ListView;

import cn.zendatra.R;
import cn.zendatra.app.service.adapter.ServiceGoodsAdapter;
import cn.zendatra.app.service.adapter.ServiceTypeSelectAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.model.ChildrenBeanModel;
import cn.zendatra.model.GoodsBeanModel;
import cn.zendatra.model.ItemsBeanModel;
import cn.zendatra.model.ServiceDetailModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

public class ServiceTypeSelectActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, View.OnClickListener {

    /**
     * Category tree read from the "datas" extra: items hold children, and each child holds the
     * goods listed on the right.
     */
    private ServiceDetailModel details;

    private ServiceTypeSelectAdapter adpter;

    private ListView listRight;
    private ServiceGoodsAdapter mGoodsAdapter;
    /**
     * Goods of the subcategory shown on the right; stays null if no group has children.
     */
    private List<GoodsBeanModel> mGoods;
    /**
     * Selection passed in under "select"; it seeds the first goods adapter only.
     */
    private ArrayList<GoodsBeanModel> mGoodsModel;


    private ExpandableListView listLeft;
    /**
     * Indices of the subcategory shown on the right. mHandler reads them, so they must change
     * before a new goods adapter can send messages.
     */
    private int groupPosition;
    private int childPosition;
    /**
     * Selection list handed from one goods adapter to the next. It is null until the first child
     * click, so the first adapter starts with its own list or with the "select" extra.
     */
    private ArrayList<GoodsBeanModel> mSelect;

    /**
     * Mirrors checkbox toggles from ServiceGoodsAdapter into the model: what 0 marks the goods at
     * arg1 selected and 1 clears it. The indices are those of the last clicked child, or of the
     * child first shown on the right until the first click.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int postion = msg.arg1;
            switch (msg.what) {
                case 0:
                    details.getItems().get(groupPosition).getChildren().get(childPosition).getGoods().get(postion).setSelect(true);
                    break;
                case 1:
                    details.getItems().get(groupPosition).getChildren().get(childPosition).getGoods().get(postion).setSelect(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first so that listLeft and listRight exist, and initDate must run
        // before setAdpter because the adapters read details.
        initView(R.layout.activity_service_select);
        initDate();
        setAdpter();
        setWindow();
    }


    private void setWindow() {


        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        // The window takes 65% of the screen height at full width and sits at the bottom; a
        // 1920-pixel-tall screen gives 1248 pixels.
        p.height = (int) (AppUtil.getScreenHeight(this) * 0.65);
        p.width = AppUtil.getScreenWidth(this);
        window.setAttributes(p);

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        listLeft = (ExpandableListView) getView(R.id.lay_left);
        listRight = (ListView) getView(R.id.lay_right);

        getView(R.id.btn_next).setOnClickListener(this);
        getView(R.id.lay_header).setOnClickListener(this);
        getView(R.id.btn_submit).setOnClickListener(this);
    }

    private void initDate() {
        Bundle bundle = getExtras();
        // setAdpter reads this model at once, so the starting intent must carry it.
        details = bundle.getParcelable("datas");
        // If the key is absent this is null, and the first goods adapter starts with nothing
        // checked.
        mGoodsModel = bundle.getParcelableArrayList("select");
    }

    /**
     * 设置适配器
     */
    private void setAdpter() {
        // The left adapter is created only once, so the whole set-up runs on the first call only.
        if (adpter == null) {
            adpter = new ServiceTypeSelectAdapter(details, listRight, this);
            listLeft.setAdapter(adpter);
            listLeft.setOnChildClickListener(this);
            // Every group is expanded so that all subcategories show without a tap.
            for (int i = 0; i < adpter.getGroupCount(); i++) {
                listLeft.expandGroup(i);
            }

            if (details.getItems() == null)
                return;
            if (details.getItems().get(0).getChildren() == null)
                return;

            // Picks the first group with a non-empty children list and shows its first child. With
            // groups whose children are [null, two entries], this sets groupPosition 1 and
            // childPosition 0.
            for (int i = 0; i < details.getItems().size(); i++) {
                ItemsBeanModel itemsBeanModel = details.getItems().get(i);
                if (itemsBeanModel.getChildren() == null || itemsBeanModel.getChildren().size() == 0)
                    continue;
                mGoods = itemsBeanModel.getChildren().get(0).getGoods();
                groupPosition = i;
                childPosition = 0;
                break;
            }

            if (mGoodsAdapter == null) {

                // mSelect is still null here, so the adapter makes its own list; setSelectData
                // then swaps in the selection passed to this screen.
                mGoodsAdapter = new ServiceGoodsAdapter(mGoods, this, mHandler, mSelect);
                if (mGoodsModel != null) {
                    mGoodsAdapter.setSelectData(mGoodsModel);
                }
                listRight.setAdapter(mGoodsAdapter);
            } else {
                List<GoodsBeanModel> goodsBeanModels = new ArrayList<GoodsBeanModel>();
                goodsBeanModels.addAll(mGoods);
                mGoodsAdapter.setList(goodsBeanModels);
                mGoodsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The indices are stored before the new adapter is built, so that toggles sent to mHandler
        // update goods in this subcategory.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        adpter.setChild(groupPosition, childPosition);

        adpter.notifyDataSetChanged();

        mGoods = details.getItems().get(groupPosition).getChildren().get(childPosition).getGoods();
        if (mGoodsAdapter != null) {
            // The old adapter's list is passed on, which keeps goods checked under other
            // subcategories; one selection grows across every subcategory visited.
            mSelect = mGoodsAdapter.getData();
        }
        mGoodsAdapter = new ServiceGoodsAdapter(mGoods, this, mHandler, mSelect);
        listRight.setAdapter(mGoodsAdapter);
        // Returning true marks the click as handled.
        return true;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_submit:
            case R.id.btn_next:
                ArrayList<GoodsBeanModel> data = null;
                try {
                    // If setAdpter returned before it made the goods adapter, this call throws.
                    // The catch leaves data null, so the user gets the empty-selection prompt.
                    data = mGoodsAdapter.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    onMessage("您尚未选择一项服务");
                    return;
                } else if (data.size() == 0) {
                    onMessage("您尚未选择一项服务");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", data);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Result code 1 carries the selection under "data"; the header and back paths
                // finish without setResult.
                setResult(1, intent);
                finish();
                overridePendingTransition(R.anim.alpha_stant, R.anim.activity_close);

                break;
            case R.id.lay_header:
                finish();
                overridePendingTransition(R.anim.alpha_stant, R.anim.activity_close);

                break;
            default:
                break;
        }
    }



    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled here; repeats from a held key go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.alpha_stant, R.anim.activity_close);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
