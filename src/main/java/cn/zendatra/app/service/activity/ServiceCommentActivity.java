/*
 * Shows the comment list for the id passed in the launching extras. onCreate binds the views
 * first, then getData requests page 1 of comments with this activity as the listener.
 * setFacilitatorComment receives the list and fills the pull-to-refresh list view.
 */
package cn.zendatra.app.service.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.adapter.FacilitatorCommentAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorCommnetListener;
import cn.zendatra.model.FacilitatorCommentModel;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ServiceCommentActivity extends BaseActivity implements View.OnClickListener, OnFacilitatorCommnetListener {

    private PullToRefreshListView listComment;
    private FacilitatorCommentAdapter commentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before getData so listComment is bound before any comment callback reaches
        // setFacilitatorComment.
        initView(R.layout.activity_service_comment);
        getData();
    }

    private void getData() {
        // When the extras carry no "id", no request is sent and the list stays empty. Only page 1
        // is ever asked for.
        String id = getExtras().getString("id");
        if (id != null) {
            FacilitatorInteracter interacter = new FacilitatorInteracter();
            interacter.getFacilitatorComment(id, 1, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView title = getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        listComment = getView(R.id.lv_all_comment);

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
    public void setFacilitatorComment(List<FacilitatorCommentModel> list) {
        // The first result creates the adapter and attaches it. Later results reuse that adapter,
        // swap its list and notify it, so the list view is not given a new adapter each time.
        if (commentAdapter == null) {
            commentAdapter = new FacilitatorCommentAdapter(this, list);
            listComment.setAdapter(commentAdapter);
        } else {
            commentAdapter.setList(list);
            commentAdapter.notifyDataSetChanged();
        }
    }
}
