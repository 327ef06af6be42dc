/*
 * Lists the service types a provider offers. getData requests the list by the "sid" argument, and
 * the answer arrives in setFacilitatorServiceList. onNoData and showData, called with type
 * "sevType", add or remove a centred "no services" header on the list.
 */
package cn.zendatra.app.facilitator.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.adapter.FcailitatorSerTypeListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorServiceListener;
import cn.zendatra.model.FacilitatorSevTypeModel;

import java.util.List;

public class FacilitatorServiceFragment extends BaseFragment implements OnFacilitatorServiceListener {
    private ListView listProject;
    private TextView textNoData;
    /**
     * Created on the first non-empty list and reused for later ones.
     */
    private FcailitatorSerTypeListAdapter adapter;
    private String sid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fcailitator_services, container, false);
        initView(view);
        getData();
        return view;
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sid = bundle.getString("sid");
            if (sid != null) {
                FacilitatorInteracter interacter = new FacilitatorInteracter();
                interacter.getFacilitatorService(sid, this);
            }
        }
    }

    @Override
    protected void initView(View view) {
        listProject = (ListView) getView(view, R.id.list_project);
        // The empty-state text is built in code instead of the layout, and is attached only as a
        // list header.
        textNoData = new TextView(getActivity());
        textNoData.setText("未查询到相关服务,可能未开放服务项目,敬请期待!");
        textNoData.setGravity(Gravity.CENTER);
        textNoData.setPadding(10, 100, 10, 20);
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "sevType":
                // The removal is attempted only when a header exists, so showData is harmless
                // before any onNoData.
                if (listProject.getHeaderViewsCount() > 0) {
                    listProject.removeHeaderView(textNoData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "sevType":
                // The header is added as not selectable before the adapter is reset. With the
                // adapter null, the list shows only this header.
                listProject.addHeaderView(textNoData, null, false);
                listProject.setAdapter(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void setFacilitatorServiceList(List<FacilitatorSevTypeModel> list) {
        // A null or empty list leaves whatever adapter is already shown.
        if (list != null && !list.isEmpty()) {
            if (adapter == null) {
                adapter = new FcailitatorSerTypeListAdapter(getActivity(), list);
                listProject.setAdapter(adapter);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                // The adapter is set again because onNoData may have set it to null.
                listProject.setAdapter(adapter);
            }
        }
    }
}
