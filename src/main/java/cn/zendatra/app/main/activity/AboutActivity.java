/*
 * Shows a fixed about screen. initView puts the activity title in the title bar and fills in the
 * version, a short description and an underlined agreement line. onClick either opens the
 * agreement page or closes the screen.
 */
package cn.zendatra.app.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

/**
 * Des：关于车友无忧
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{
    private TextView textVersion;
    private TextView textInfo;
    private TextView textProtocol;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_about);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle=(TextView)getView(R.id.tv_title);
        textTitle.setText(getTitle());
        textVersion=(TextView)getView(R.id.text_version);
        textInfo=(TextView)getView(R.id.text_info);
        textProtocol=(TextView)getView(R.id.text_protocol);
        textVersion.setText("当前版本 V2.2.1");
        // Html.fromHtml turns the markup into styled text: a small heading followed by grey body
        // text.
        textInfo.setText(Html.fromHtml("<h6>车友无忧---循环经济消费模式的车联网服务平台</h6><font color='#777777'>样本信息技术集团（深圳前海股权交易中心挂牌代码：666430）车友无忧，是专业服务于车主会员的新型车联网服务平台，全面提供维修保养、洗车美容、停车保险、路费油费、衣食住行等一站式服务，并最终实现循环经济消费模式。<font>"));
        // The underline makes the agreement line look like a link, and the click listener set next
        // makes it act as one.
        textProtocol.setText(Html.fromHtml("<u>《用户协议》</u>"));
        textProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_protocol:
                Bundle bundle=new Bundle();
                // Passes the enum constant TYPE_USER to ProtocolActivity as a Serializable extra
                // under the key "type".
                bundle.putSerializable("type", ProtocolActivity.TypeProtocol.TYPE_USER);
                openActivity(ProtocolActivity.class,bundle,false);
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
