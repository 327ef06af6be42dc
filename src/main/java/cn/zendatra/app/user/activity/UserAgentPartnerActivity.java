/*
 * Shows the signed-in user's agent profile and builds one row per subordinate agent level that has
 * a count. Control runs from onCreate through initView and getData to AgentInteracter, which
 * reports back through setUserAgentPartner because this activity is passed in as the listener. The
 * login credentials come from the shared CY4SApp.USER. Tapping a row opens
 * UserAgentPartnerListActivity with that row's level code.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.UserAgentPartnerRegionCountAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.AgentInteracter;
import cn.zendatra.listener.OnUserAgentPartnerListener;
import cn.zendatra.model.UserAgentPartnerModel;
import cn.zendatra.model.UserAgentPartnerRegionCountModel;
import cn.zendatra.model.UserAgentPartnerSubordinateModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class UserAgentPartnerActivity extends BaseActivity implements OnUserAgentPartnerListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private CircleImageView imageUserHead;

    private ListView listRegionCount;

    private TextView textUsername, textUserRegion, textRegion, textCount;

    /**
     * Created lazily by the first response and reused after that; onItemClick reads its current
     * list to map a tapped position back to a level code.
     */
    private UserAgentPartnerRegionCountAdapter regionCountAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the request goes out, because the callback writes straight
        // into these fields.
        initView(R.layout.activity_user_agent_partner);
        getData();
    }

    private void getData() {
        // With no signed-in user no request is sent, and the screen keeps the layout's default
        // texts.
        if(CY4SApp.USER != null) {
            AgentInteracter interacter = new AgentInteracter();
            // The stored user name and password go with the request; the result comes back in
            // setUserAgentPartner.
            interacter.getUserAgentPartner(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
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
        // Despite the id, this view shows the superior region name set in setUserAgentPartner.
        textRegion = (TextView) getView(R.id.text_distance);
        textCount = (TextView) getView(R.id.text_count);
        imageUserHead = (CircleImageView) getView(R.id.image_user_head);

        listRegionCount = (ListView) getView(R.id.list_region_count);
        listRegionCount.setOnItemClickListener(this);
    }

    @Override
    public void setUserAgentPartner(UserAgentPartnerModel partner) {
        // A null or empty nickname or superior region name leaves the layout text as it is, but a
        // missing region name hides that view entirely.
        if(partner.getNickname() != null && !partner.getNickname().isEmpty())textUsername.setText(partner.getNickname());
        if(partner.getRegionName() != null && !partner.getRegionName().isEmpty())textUserRegion.setText(partner.getRegionName());else textUserRegion.setVisibility(View.GONE);
        if(partner.getSuperiorRegionName() != null && !partner.getSuperiorRegionName().isEmpty())textRegion.setText(partner.getSuperiorRegionName());
        textCount.setText("个人:"+partner.getUserCount());
        // The avatar URL is the server base from UrlConst with the returned head image path
        // appended.
        Glide.with(this).load(UrlConst.getServerUrlEC() + partner.getHeadimg()).into(imageUserHead);

        // Without a subordinate model the list is left unchanged, so any earlier rows stay
        // visible.
        if(partner.getAgentSubordinate() != null) {
            // One entry per agent level with a non-zero count; region "0".."4" identifies the level
            List<UserAgentPartnerRegionCountModel> regionCountList = new ArrayList<>();
            UserAgentPartnerSubordinateModel model = partner.getAgentSubordinate();
            // A count that is null, empty or exactly "0" adds no row. For example, province "3"
            // with every other count "0" yields a single row with count "3" and region "1". The
            // check compares strings, so a value such as "00" still adds a row.
            if(model.getAgency_id() != null && !model.getAgency_id().isEmpty() && !"0".equals(model.getAgency_id())) {
                UserAgentPartnerRegionCountModel region = new UserAgentPartnerRegionCountModel();
                region.setName("一级(大区域代理)");
                region.setCount(model.getAgency_id());
                region.setRegion("0");
                regionCountList.add(region);
            }

            if(model.getProvince() != null && !model.getProvince().isEmpty() && !"0".equals(model.getProvince())) {
                UserAgentPartnerRegionCountModel region = new UserAgentPartnerRegionCountModel();
                region.setName("二级(省级代理)");
                region.setCount(model.getProvince());
                region.setRegion("1");
                regionCountList.add(region);
            }

            if(model.getCity() != null && !model.getCity().isEmpty() && !"0".equals(model.getCity())) {
                UserAgentPartnerRegionCountModel region = new UserAgentPartnerRegionCountModel();
                region.setName("三级(市级代理)");
                region.setCount(model.getCity());
                region.setRegion("2");
                regionCountList.add(region);
            }

            if(model.getDistrict() != null && !model.getDistrict().isEmpty() && !"0".equals(model.getDistrict())) {
                UserAgentPartnerRegionCountModel region = new UserAgentPartnerRegionCountModel();
                region.setName("四级(区级代理)");
                region.setCount(model.getDistrict());
                region.setRegion("3");
                regionCountList.add(region);
            }

            if(model.getStreet_town() != null && !model.getStreet_town().isEmpty() && !"0".equals(model.getStreet_town())) {
                UserAgentPartnerRegionCountModel region = new UserAgentPartnerRegionCountModel();
                region.setName("五级(镇级代理)");
                region.setCount(model.getStreet_town());
                region.setRegion("4");
                regionCountList.add(region);
            }

            // The first response creates and attaches the adapter; later responses swap in the new
            // list and call notifyDataSetChanged so the ListView redraws.
            if(regionCountAdapter == null) {
                regionCountAdapter = new UserAgentPartnerRegionCountAdapter(this, regionCountList);
                listRegionCount.setAdapter(regionCountAdapter);
            } else {
                regionCountAdapter.setList(regionCountList);
                regionCountAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so that is the only case handled.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's list, which keeps only the non-zero levels, so
        // position 0 is not always region "0". The code is sent under the "region" key that
        // UserAgentPartnerListActivity reads.
        bundle.putString("region", regionCountAdapter.getList().get(position).getRegion());
        openActivity(UserAgentPartnerListActivity.class, bundle, false);
    }
}
