package cn.zendatra.app.service.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zendatra.app.service.activity.ServiceListActivity;
import cn.zendatra.model.ServiceCategoryModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Pages of service categories for CirculateViewFlow: each page is a grid of up to PAGE_SIZE
 * categories drawn by ServiceCategoryAdapter, so getCount() is the number of pages. Tapping a
 * category opens ServiceListActivity with the category id as "sid".
 */
public class ServiceCategoryViewFlowAdapter extends BreezeAdapter<List<ServiceCategoryModel>> {
    private static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    /**
     * The region id is not used here: ServiceListActivity takes its region from the cache.
     */
    public ServiceCategoryViewFlowAdapter(Context context, List<ServiceCategoryModel> list, String regionId) {
        super(context, toPages(list));
    }

    private static List<List<ServiceCategoryModel>> toPages(List<ServiceCategoryModel> list) {
        List<List<ServiceCategoryModel>> pages = new ArrayList<>();
        for (int i = 0; i < list.size(); i += PAGE_SIZE) {
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + PAGE_SIZE, list.size()))));
        }
        return pages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridView gridView;
        if (convertView == null) {
            gridView = new GridView(getContext());
            gridView.setNumColumns(COLUMNS);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ServiceCategoryModel category = (ServiceCategoryModel) parent.getAdapter().getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("sid", category.getId());
                    openActivity(ServiceListActivity.class, bundle);
                }
            });
            convertView = gridView;
        } else {
            gridView = (GridView) convertView;
        }
        gridView.setAdapter(new ServiceCategoryAdapter(getContext(), getList().get(position)));
        return convertView;
    }
}
