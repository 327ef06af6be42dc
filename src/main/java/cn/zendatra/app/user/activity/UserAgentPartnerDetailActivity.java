/*
 * Shows one agent's profile and a paged list of the users under it, for the agent id passed in the
 * "agentId" extra. AgentInteracter takes the current page and returns results through
 * setUserAgentPartner. The page field is shared: pull-to-refresh resets it to 1, reaching the last
 * item raises it, and the callback reads it to decide whether to replace or append rows. onMessage
 * and the callback both end a running refresh so the spinner stops.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.UserAgentPartnerUserDetailAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.AgentInteracter;
import cn.zendatra.listener.OnUserAgentPartnerListener;
import cn.zendatra.model.UserAgentPartnerModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserAgentPartnerDetailActivity extends BaseActivity implements OnUserAgentPartnerListener, View.OnClickListener {
    /**
     * A 1-based page number; its value when a response arrives decides between replace (1) and
     * append (anything higher).
     */
    private int page = 1;

    private String agentId;

    private CircleImageView imageUserHead;

    private PullToRefreshListView listUserDetail;

    private TextView textUsername, textUserRegion, textRegion, textCount;

    private UserAgentPartnerUserDetailAdapter userDetailAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_agent_partner_detail);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        // Both the extras and a signed-in user are needed; otherwise agentId stays null and
        // nothing is loaded.
        if(bundle != null && CY4SApp.USER != null) {
            agentId = bundle.getString("agentId");
            getAgentPartnerDetail();
        }
    }

    private void getAgentPartnerDetail() {
        // The checks repeat here because both list listeners call this method directly.
        if(CY4SApp.USER != null && agentId != null && !agentId.isEmpty()) {
            AgentInteracter interacter = new AgentInteracter();
            interacter.getUserAgentPartnerDetail(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), agentId, page, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textUsername = (TextView) getView(R.id.text_user_name);
        textUserRegion = (TextView) getView(R.id.text_user_region);
        textRegion = (TextView) getView(R.id.text_distance);
        textCount = (TextView) getView(R.id.text_count);
        imageUserHead = (CircleImageView) getView(R.id.image_user_head);

        listUserDetail = (PullToRefreshListView) getView(R.id.list_user_detail);
        listUserDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getAgentPartnerDetail();
            }
        });
        // Load the next page when the end of the list is reached
        listUserDetail.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page is raised before the request, so the response is handled as the new
                // page and appended.
                page++;
                getAgentPartnerDetail();
            }
        });
    }

    @Override
    public void onMessage(String msg) {
        // Stops the pull-to-refresh spinner whenever a message is reported instead of data.
        super.onMessage(msg);
        if(listUserDetail.isRefreshing()) {
            listUserDetail.onRefreshComplete();
        }
    }

    @Override
    public void setUserAgentPartner(UserAgentPartnerModel partner) {
        if(listUserDetail.isRefreshing()) {
            listUserDetail.onRefreshComplete();
        }
        // Unlike the overview screen, these values are written as returned, with no empty checks.
        textUsername.setText(partner.getNickname());
        textUserRegion.setText(partner.getRegionName());
        textRegion.setText(partner.getSuperiorRegionName());
        textCount.setText("个人:"+partner.getUserCount());
        Glide.with(this).load(UrlConst.getServerUrlEC() + partner.getHeadimg()).into(imageUserHead);

        // A null or empty page leaves the list as it is; for example, an empty page 3 keeps the
        // rows of pages 1 and 2.
        if(partner.getUserDetail() != null && !partner.getUserDetail().isEmpty()) {
            if(userDetailAdapter == null) {
                // The first non-empty response builds the adapter whatever the page number.
                userDetailAdapter = new UserAgentPartnerUserDetailAdapter(this, partner.getUserDetail());
                listUserDetail.setAdapter(userDetailAdapter);
            } else {
                // Page 1, as after a pull-to-refresh, replaces the rows; later pages are appended
                // to the existing list.
                if(1 == page) {
                    userDetailAdapter.setList(partner.getUserDetail());
                } else {
                    userDetailAdapter.addList(partner.getUserDetail());
                }
                userDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
