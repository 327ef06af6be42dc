/*
 * Shows the logged-in user's partner screen: the person above them and the list of their
 * first-level members. getData sends the stored user name and password through VShopInteracter,
 * and setUserAssociateMember fills the header, the member count, the list adapter and the title
 * from the returned model. onCreate runs initView before getData so every view is bound when the
 * callback arrives.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.VSHopMemberListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnUserAssociateMemberListener;
import cn.zendatra.model.UserAssociateMemberModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 分销系统-我的合伙人
 */
public class VShopMemberActivity extends BaseActivity implements View.OnClickListener, OnUserAssociateMemberListener, LinearLayoutListView.OnLinearLayoutListItemClickListener, AdapterView.OnItemClickListener {
    private TextView textTitle;
    private CircleImageView imageBossHead;
    private TextView textBossName, textBossId, textSupplier, textAddtime, textMember1;
    private ListView listMember1;
    private VSHopMemberListAdapter memberAdapter;
    private UserAssociateMemberModel member;
    /**
     * Size of the first-level member list, set only when that list is non-empty.
     */
    private int number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_v_shop_member);
        getData();
    }

    //获取数据
    private void getData() {
        // Without a logged-in user no request is sent and the screen keeps its layout defaults.
        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.userAssociateMember(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword()
                    , this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText("我的合伙人");
        imageBossHead = (CircleImageView) getView(R.id.image_boss_head);
        textBossName = (TextView) getView(R.id.text_boss_name);
        textBossId = (TextView) getView(R.id.text_boss_id);
        textSupplier = (TextView) getView(R.id.text_supplier_name);
        textAddtime = (TextView) getView(R.id.text_add_time);
        textMember1 = (TextView) getView(R.id.text_member_1);
        listMember1 = (ListView) getView(R.id.list_member_1);
        //合伙人1列表点击事件
        listMember1.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void setUserAssociateMember(UserAssociateMemberModel member) {
        this.member = member;
        //负责人信息
        if (member.getUser_info() != null && member.getUser_info().getUser_id() != null) {
            //用户名
            textBossName.setText(member.getUser_info().getUser_name());
            //id
            textBossId.setText("(ID:" + member.getUser_info().getUser_id() + ")");
            //时间

            if (member.getUser_info().getCreateymd() != null) {
                // The join time is written only when present, so the layout text stays otherwise.
                textAddtime.setText("加入时间：" + member.getUser_info().getCreateymd());
            }

            //供应商名
            textSupplier.setText(member.getUser_info().getSupplier_name());
            //头像
            if (member.getUser_info().getHeadimgurl() != null && !member.getUser_info().getHeadimgurl().isEmpty()) {
                // Glide is only called for a non-empty URL, so the head image keeps its default
                // when there is none.
                Glide.with(this).load(member.getUser_info().getHeadimgurl()).into(imageBossHead);
            }
        } else {
            textBossName.setText("平台方");
            imageBossHead.setImageResource(R.drawable.ic_launcher);
        }
        //展示合伙人1数量
        if (member.getUser_one_level() != null && !member.getUser_one_level().isEmpty()) {
            // A null or empty member list leaves the count text, number and adapter as they were.
            textMember1.setText("我的下线(" + member.getUser_one_level().size() + ")");
            number = member.getUser_one_level().size();
        }
        //合伙人1列表
        if (member.getUser_one_level() != null && !member.getUser_one_level().isEmpty()) {
            // The adapter is created on the first non-empty response and later refreshed through
            // setList and notifyDataSetChanged.
            if (memberAdapter == null) {
                memberAdapter = new VSHopMemberListAdapter(this, member.getUser_one_level());
                listMember1.setAdapter(memberAdapter);
            } else {
                memberAdapter.setList(member.getUser_one_level());
                memberAdapter.notifyDataSetChanged();
            }
        }
        // The title count falls back to 0 for a null list; three members give "我的合伙人( 3 )".
        textTitle.setText("我的合伙人( " + (member.getUser_one_level() != null ? member.getUser_one_level().size() : 0) + " )");
    }

    @Override
    public void onListItemClick(ViewGroup parent, View view, int position, Object object) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
