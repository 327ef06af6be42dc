/*
 * Shows a string list as a popup menu: a ListView of one-line centred rows inside a padded
 * LinearLayout, built once in the constructor from the list given there. Tapping a row stores its
 * position, hands the position and row text to the registered listener, and then dismisses the
 * popup. The popup is 120dp wide, and its height fits at most five rows, so longer lists scroll
 * inside it. The hidden list is only stored and returned here.
 */
package cn.zendatra.app.main.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendatra.R;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.AppUtil;

public class CY4SPopMenu extends PopupWindow {
	/**
	 * Row height in dp, used both for each adapter row and for the popup height, so the rows fill
	 * the popup exactly.
	 */
	private static final int MENU_ITEM_HEIGHT = 35;

	/**
	 * Stays 0 until a row is tapped or setSelectedPosition is called.
	 */
	private int selectedPosition = 0;
	private List<String> menus, hiddenProList;
	private OnPopMenuItemClickListener onPopMenuItemClickListener;
	private Context context;

	/**
	 * menus must be non-null, because initView reads its size while the constructor is still
	 * running.
	 */
	public CY4SPopMenu(Context context, List<String> menus) {
		super(context);
		this.context = context;
		this.menus = menus;
		initView();
	}

	/**
	 * 获取隐藏的权限集合列表 
	 */
	public List<String> getHiddenProList() {
		return hiddenProList;
	}

	/**
	 * 设置隐藏的权限集合列表 
	 */
	public void setHiddenProList(List<String> hiddenProList) {
		this.hiddenProList = hiddenProList;
	}

	/**
	 * 设置菜单 Item 点击监听器
	 * @param onPopMenuItemClickListener
	 */
	public void setOnPopMenuItemClickListener(OnPopMenuItemClickListener onPopMenuItemClickListener) {
		this.onPopMenuItemClickListener = onPopMenuItemClickListener;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		ListView listMenu = new ListView(context);
		// The divider is removed so that the rows alone make up the content height computed at the
		// end of initView.
		listMenu.setDividerHeight(0);
		listMenu.setDivider(new ColorDrawable(0x0));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			listMenu.setScrollBarFadeDuration(0);
		}
		// Fading is turned off so the scrollbar stays visible, which shows that a list of more
		// than five rows can scroll.
		listMenu.setScrollbarFadingEnabled(false);
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored before the listener runs, so the listener can already
				// read it through getSelectedPostion.
				CY4SPopMenu.this.selectedPosition = position;
				if (onPopMenuItemClickListener != null)
					onPopMenuItemClickListener.onPopMenuItemClick(position, menus.get(position));
				dismiss();
			}
		});
		listMenu.setAdapter(new CY4SAppMenuAdapter(context, menus));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.bg_edit_voucher_money);
		int p = AppUtil.dip2Px(context, 1);
		layout.setPadding(p, p, p, p);
		layout.addView(listMenu);

		setContentView(layout);
		// Focusable and outside-touchable with a background drawable set, the popup closes on a
		// tap outside it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());

		setWidth(AppUtil.dip2Px(context, 120));
		// Example: with 8 items count is 5, so the height is 5 × 35dp plus 2dp for the 1dp top and
		// bottom padding. With 3 items it is 3 rows plus 2dp, and an empty list gives only 2dp.
		int count = menus.size();
		if(menus.size()>5){
			count = 5;
		}
		setHeight(AppUtil.dip2Px(context, MENU_ITEM_HEIGHT) * count + AppUtil.dip2Px(context, 2));
	}

	/**
	 * 自定义菜单的 Adapter
	 * 
	 */
	private class CY4SAppMenuAdapter extends BreezeAdapter<String> {
		public CY4SAppMenuAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are, so every property is set again below to keep
			// old content from showing.
			if (convertView == null)
				convertView = new TextView(getContext());

			TextView itemName = (TextView) convertView;
			itemName.setLines(1);
			itemName.setEllipsize(TextUtils.TruncateAt.END);
			itemName.setText(getList().get(position));
			itemName.setTextColor(Color.parseColor("#333333"));
			itemName.setGravity(Gravity.CENTER);
			itemName.setHeight(AppUtil.dip2Px(getContext(), MENU_ITEM_HEIGHT));
			itemName.setBackgroundResource(R.drawable.bg_btn_mine_selector);

			return convertView;
		}
	}// 自定义菜单的 Adapter 结束

	/**
	 * 获取已经选择的 Item 位置
	 */
	public int getSelectedPostion() {
		return this.selectedPosition;
	}

	/**
	 * 设置已经选择的 Item 位置
	 * @param selectedPosition
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * 定义菜单 Item 的点击事件
	 */
	public interface OnPopMenuItemClickListener {
		/**
		 * name is the text of the menu entry at position.
		 */
		void onPopMenuItemClick(int position, String name);
	}// 定义菜单 Item 的点击事件 结束
}
