/*
 * Lists logistics tracking entries. Each row shows a time, a content text and a dot image whose
 * drawable depends on the entry's isLast flag. Rows are reused through a holder kept in the view's
 * tag, and the caller's list reference is kept as is.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.LogisticsInfomationBean;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsInformationAdapter extends BaseAdapter {

	private List<LogisticsInfomationBean> mList;
	private Context mContext;
	public LogisticsInformationAdapter(List<LogisticsInfomationBean> list,Context mContext) {
		this.mList = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if(convertView==null)
		{
			hodler = new ViewHodler();
			// The row is inflated without a parent, so the root's layout_* attributes are not
			// resolved against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.logistics_information_item, null);
			hodler.content = (TextView)convertView.findViewById(R.id.content);
			hodler.time = (TextView)convertView.findViewById(R.id.logistics_time);
			hodler.iv = (ImageView)convertView.findViewById(R.id.logistics_point);
			convertView.setTag(hodler);
		}
		else{
			hodler =(ViewHodler)convertView.getTag();
		}
		hodler.time.setText(mList.get(position).getTime());
		hodler.content.setText(mList.get(position).getContent());
		// An entry with isLast true gets the green circle, and all others get the gray one. The
		// drawable is set in both branches, so a reused row never keeps the previous entry's dot.
		if(mList.get(position).isLast())
		{
			hodler.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_green_circle));
		}
		else{
			hodler.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_gray_circle));
		}
		return convertView;
	}
	
	/**
	 * Holds the three child views found once per inflated row.
	 */
	static final class ViewHodler
	{
		TextView time;
		TextView content;
		ImageView iv;
	}
}
