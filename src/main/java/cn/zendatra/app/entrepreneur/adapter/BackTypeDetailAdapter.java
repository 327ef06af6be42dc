package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;

import cn.zendatra.model.BackProductDetailModel;

import java.util.List;

/**
 * Products of one category. The rows are the same as in the product manager, so this is
 * BackProductAdapter.
 */
public class BackTypeDetailAdapter extends BackProductAdapter {

    public BackTypeDetailAdapter(Context context, List<BackProductDetailModel> list) {
        super(context, list);
    }
}
