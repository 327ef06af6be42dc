/*
 * Shows the first merchant sign-up screen, with a back button and two choices. initView binds the
 * layout, sets the title and sends all three buttons to onClick, which acts on the view id. Either
 * choice starts MerchantsSettledStep2Activity3 with the int "type" set to 0 or 1.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

/**
 * 商家入驻第一步：选择入驻类型（服务商 / 供应商），再进入对应的入驻协议
 */
public class MerchantsSettledStep1Activity2 extends BaseActivity implements View.OnClickListener {

    /**
     * 入驻类型：0 服务商，1 供应商（与 MerchantsSettledStep2Activity3 的 "type" 一致）
     */
    private static final int TYPE_FACILITATOR = 0;
    private static final int TYPE_SUPPLIER = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate and also wires the click handlers, so the buttons
        // react only once it has run.
        initView(R.layout.activity_merchants_settled_step_1_2);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("商家入驻");

        getView(R.id.btn_facilitator).setOnClickListener(this);
        getView(R.id.btn_supplier).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id alone picks the action, so any new button needs its own case here.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_facilitator:
                openStep2(TYPE_FACILITATOR);
                break;
            case R.id.btn_supplier:
                openStep2(TYPE_SUPPLIER);
                break;
            // Any other id that reaches this handler is ignored.
            default:
                break;
        }
    }

    /**
     * 打开入驻协议，本页保留，入驻完成后由结果页关闭
     */
    private void openStep2(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        openActivity(MerchantsSettledStep2Activity3.class, bundle, false);
    }
}
