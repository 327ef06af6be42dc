/*
 * Shows the logged-in user's shopping cart, grouped by store, and sends every selection, delete,
 * rebate and quantity change to the server through CartInteracter, with this fragment as the
 * listener. The list is fetched on resume and on pull-to-refresh. setCartListAdpater flattens all
 * stores' goods into goodsListAll, sets the select-all box from the items' flags and then requests
 * totals. setCartCalculate stores those totals for settlement. Selection state lives in each goods
 * item's flag ("1" selected, "0" or null not), and every request rebuilds its id list from
 * goodsListAll at the moment it is sent. A result code of 1 triggers a full reload.
 */
package cn.zendatra.app.mall.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.GoodsOrderCheckOut2Activity;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.app.mall.adapter.CartGoodsRebateSpinnerAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.CartInteracter;
import cn.zendatra.listener.OnCartCalculateListener;
import cn.zendatra.listener.OnCartListListener;
import cn.zendatra.model.CartCalculateModel;
import cn.zendatra.model.CartGoodsModel;
import cn.zendatra.model.CartStoreModel;
import cn.zendatra.model.GoodsRebateModel;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

public class GoodsCartFragment extends BaseFragment implements OnClickListener, OnCartListListener, OnCartCalculateListener {
	/**
	 * Written only by setCartCalculate: either the received goods price or a prompt when that
	 * price is zero.
	 */
	private TextView textMoney;
	private PullToRefreshListView listCart;
	private CartListAdapter listAdapter;
	private CheckBox checkAll;
	/**
	 * Last totals received from the server. It is null until the first calculate reply, and
	 * settlement refuses to proceed while it is null.
	 */
	private CartCalculateModel calculate;
	
	/**
	 * Only the "cartList" type in onNoData and showData switches these two, always making one
	 * visible and hiding the other.
	 */
	private LinearLayout layNoGoods,layCartGoods;
	
	/**
	 * Every goods item of every store from the latest cart list, rebuilt on each list reply. All
	 * selection, total and quantity requests read item flags and rec ids from here.
	 */
	private List<CartGoodsModel> goodsListAll = new ArrayList<CartGoodsModel>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The inflated cart layout is wrapped in a vertical LinearLayout. This wrapper is what
		// initView searches for child views and what the fragment returns.
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		
		view.addView(inflater.inflate(R.layout.fragment_cart, container, false));
		
		initView(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetching here rather than only at creation means the cart is re-read every time the
		// fragment returns to the foreground.
		getData();
	}
	
	/**
	 * Sends the stored user name and password with the request. When no user is logged in nothing
	 * is sent, so no reply follows and the views stay as inflated.
	 */
	private void getData(){
		// 获取用户
		if (CY4SApp.USER != null) {
			CartInteracter interacter = new CartInteracter();
			interacter.getCartList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
		}
	}

	@Override
	protected void initView(View view) {
		listCart = (PullToRefreshListView)getView(view, R.id.list_cart);
		textMoney = getView(view, R.id.text_money);
		checkAll = getView(view, R.id.check_all);
		layNoGoods = getView(view, R.id.lay_no_goods);
		layCartGoods = getView(view, R.id.lay_cart_goods);
		
		getView(view, R.id.btn_settlement).setOnClickListener(this);
		
		// Pull-to-refresh reuses the same fetch. The spinner is stopped in setCartListAdpater on
		// success or in onMessage otherwise.
		listCart.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
		
		// A click listener is used instead of a check-change listener, so the setChecked call in
		// setCartListAdpater never sends a select request.
		checkAll.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			getActivity().finish();
			break;
		// The checkbox already shows its new state when this runs. Checking sends the items
		// flagged "1", and unchecking sends those flagged "0" or null. Example: with A="1", B="0"
		// and C=null, checking sends "A" and unchecking sends "B,C". Nothing is sent without a
		// user.
		case R.id.check_all:
			if (CY4SApp.USER != null) {
				List<String> selGoodsAll = new ArrayList<String>();
				
				if(checkAll.isChecked()){
					for(CartGoodsModel goods : goodsListAll){
						if(goods.getFlag() != null && "1".equals(goods.getFlag())){
							selGoodsAll.add(goods.getRec_id());
						}
					}
				}else {
					for(CartGoodsModel goods : goodsListAll){
						if(goods.getFlag() == null || "0".equals(goods.getFlag())){
							selGoodsAll.add(goods.getRec_id());
						}
					}
				}
				
				// 转换成字符串
				String selGoods = StringUtil.listToString(selGoodsAll, ",");
				
				CartInteracter interacter = new CartInteracter();
				interacter.selectCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), selGoods, this);
			}
			break;
		case R.id.btn_settlement:
			// 结算
			settlement();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Proceeds only when totals exist and their goods price parses to a number above 0.0. It then
	 * passes the ids flagged "1" to the checkout screen under the key "selGoods". With no user
	 * logged in it opens the login screen and shows a message instead.
	 */
	private void settlement(){
		if (calculate != null && 0.0 < Double.parseDouble(calculate.getGoods_price())) {
			// 获取用户
			if (CY4SApp.USER != null) {
				List<String> selGoodsList = new ArrayList<String>();
				for(CartGoodsModel goods : goodsListAll){
					if(goods.getFlag() != null && "1".equals(goods.getFlag())){
						selGoodsList.add(goods.getRec_id());
					}
				}
				String selGoods = StringUtil.listToString(selGoodsList, ",");
				// An empty join is replaced by "0", so the extra never carries an empty string.
				if(selGoods.isEmpty())selGoods = "0";
				
				Bundle bundle = new Bundle();
				bundle.putString("selGoods", selGoods);
				openActivity(GoodsOrderCheckOut2Activity.class, bundle);
			} else {
				openActivity(UserLoginActivity.class);
				onMessage("您还没有登录,请登录");
			}
		} else {
			onMessage("没有商品可结算");
		}
	}
	
	/**
	 * Also ends a running pull-to-refresh, so a load that reports a message instead of a list
	 * still stops the spinner.
	 */
	@Override
	public void onMessage(String msg) {
		super.onMessage(msg);
		if (listCart.isRefreshing()) {
			listCart.onRefreshComplete();
			
		}
	}
	
	/**
	 * Every request in this file passes this fragment as its listener. Code 1 reloads the whole
	 * cart, which in turn resets the select-all box and the total. Any other code goes to the base
	 * handling.
	 */
	@Override
	public void onResult(int code, String msg) {
		if(code == 1){
			// 刷新列表
			getData();
		}else{
			super.onResult(code, msg);
		}
	}
	
	/**
	 * For "cartList", shows the empty-cart layout and hides the goods layout. Other types get only
	 * the base call.
	 */
	@Override
	public void onNoData(String type) {
		super.showData(type);
		switch (type) {
		case "cartList":
			layNoGoods.setVisibility(View.VISIBLE);
			layCartGoods.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The reverse of onNoData: for "cartList" the goods layout is shown and the empty-cart layout
	 * hidden.
	 */
	@Override
	public void showData(String type) {
		super.showData(type);
		switch (type) {
		case "cartList":
			layNoGoods.setVisibility(View.GONE);
			layCartGoods.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void setCartListAdpater(List<CartStoreModel> list) {
		if(listCart.isRefreshing()){
			listCart.onRefreshComplete();
		}
		
		// Cleared before refilling, so repeated refreshes don't pile up duplicate items.
		goodsListAll.clear();
		
		// Adds up each item's goods_number as an int; for example, quantities "2" and "3" give 5.
		// A non-numeric number makes Integer.parseInt throw.
		int goodsCount = 0;
		for(CartStoreModel store : list){
			// 获取所有商品
			goodsListAll.addAll(store.getGoods_list());
			
			for(CartGoodsModel goods : store.getGoods_list()){
				goodsCount += Integer.parseInt(goods.getGoods_number());
			}
		}
		
		// 根据flag是否需要、是否被选中
		int flagProduct = 1;
		for(CartGoodsModel goods : goodsListAll){
			if(!TextUtils.isEmpty(goods.getFlag())){
				flagProduct *= Integer.parseInt(goods.getFlag());
			}else {
				flagProduct = 0;
			}
		}
		checkAll.setChecked(flagProduct == 1);
		
		// Totals are requested only after goodsListAll is rebuilt, because getCartCalculate reads
		// the selected ids from it.
		getCartCalculate();
		
		// The adapter is created once. Later loads swap its list and notify, so the ListView keeps
		// the same adapter.
		if(listAdapter == null){
			listAdapter = new CartListAdapter(getActivity(), list);
			listCart.setAdapter(listAdapter);
		}else {
			listAdapter.setList(list);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sends the ids flagged "1", joined with commas, or "0" when none are flagged. The reply
	 * arrives in setCartCalculate.
	 */
	private void getCartCalculate() {
		// 获取用户
		if (CY4SApp.USER != null) {
			List<String> selGoodsList = new ArrayList<String>();
			for(CartGoodsModel goods : goodsListAll){
				if(goods.getFlag() != null && "1".equals(goods.getFlag())){
					selGoodsList.add(goods.getRec_id());
				}
			}
			String selGoods = StringUtil.listToString(selGoodsList, ",");
			if(selGoods.isEmpty())selGoods = "0";
			
			CartInteracter interacter = new CartInteracter();
			interacter.cartCalculate(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), selGoods, this);
		}
	}

	/**
	 * Keeps the model for settlement. A price parsing to exactly 0.0 shows the prompt; any other
	 * value shows the received string after a yuan sign, unformatted. A price that is not numeric
	 * makes parseDouble throw.
	 */
	@Override
	public void setCartCalculate(CartCalculateModel calculate) {
		this.calculate = calculate;
		if (0.0 == Double.parseDouble(calculate.getGoods_price())) {
			textMoney.setText("请选择要结算的商品");
		} else {
			textMoney.setText("￥" + calculate.getGoods_price());
		}
	}
	
	
	
	
	
	/**
	 * One row per store, each embedding a LinearLayoutListView that gets a fresh
	 * CartGoodsListAdapter for that store's goods. convertView is ignored, so every call inflates
	 * a new row.
	 */
	private class CartListAdapter extends BreezeAdapter<CartStoreModel> {

		public CartListAdapter(Context context, List<CartStoreModel> list) {
			super(context, list);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getInflater().inflate(R.layout.item_cart_store, parent, false);

			TextView textCartStoreName = ViewHolder.get(view,R.id.text_cart_store_name);
			LinearLayoutListView listCartGoods = ViewHolder.get(view,R.id.list_cart_goods);

			final CartStoreModel cartStore = getList().get(position);
			
			// 渲染供应商分类
			textCartStoreName.setText(cartStore.getSupplier_name());
			
			ViewHolder.get(view,R.id.lay_store).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The store id comes from the row's first goods item. The store page opens
					// only when that id is non-null, non-empty and not "0".
					String storeId = cartStore.getGoods_list().get(0).getSupplier_id();
					if(storeId != null && !storeId.isEmpty() && !"0".equals(storeId)){
						Bundle bundle = new Bundle();
						bundle.putString("storeId", storeId);
						openActivity(StoreActivity.class, bundle);
					}
				}
			});
			
			// Clears any child views of the goods container before the new goods adapter is
			// attached.
			listCartGoods.removeAllViews();
			
			List<CartGoodsModel> goodsList = cartStore.getGoods_list();
			
			CartGoodsListAdapter goodsListAdapter = new CartGoodsListAdapter(GoodsCartFragment.this.getActivity(), cartStore.getGoods_list());
			
			listCartGoods.setAdapter(goodsListAdapter);
			
			return view;
		}
	}
	
	
	
	
	
	/**
	 * One row per goods item, showing its checkbox, image, name, spec, rebate, old and new price,
	 * quantity controls, delete button and edit button. Every action that changes the cart sends a
	 * request with the fragment as the listener.
	 */
	private class CartGoodsListAdapter extends BreezeAdapter<CartGoodsModel> {

		public CartGoodsListAdapter(Context context, List<CartGoodsModel> list) {
			super(context, list);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated with a null parent and convertView ignored, so a new unattached view is
			// built on each call.
			View itemView = getInflater().inflate(R.layout.item_cart_goods, null);
			
			final CheckBox checkGoods = ViewHolder.get(itemView, R.id.check_cart_goods);
			final ImageView iamgeGoods = ViewHolder.get(itemView, R.id.image_cart_goods);
			final TextView textGoodsName = ViewHolder.get(itemView, R.id.text_cart_goods_name);
			final TextView textGoodsSpec = ViewHolder.get(itemView, R.id.text_cart_goods_spec);
			// 老价格
			final TextView textPriceOld = ViewHolder.get(itemView, R.id.text_price_old);
			// 新价格
			final TextView textPriceNew = ViewHolder.get(itemView, R.id.text_price_new);
			
			//商品返利
			final TextView textRebate = ViewHolder.get(itemView, R.id.text_cart_goods_rebate);
			
			final TextView textGoodsNumber = ViewHolder.get(itemView, R.id.text_goods_number);
			final Button btnSubNumber = ViewHolder.get(itemView, R.id.btn_sub_nubmer);
			final Button btnAddNumber = ViewHolder.get(itemView, R.id.btn_add_nubmer);
			
			final CartGoodsModel cartGoods = getList().get(position);
			
			Glide.with(getContext())
			.load(cartGoods.getGoods_thumb())
			.into(iamgeGoods);
			
			textGoodsName.setText(cartGoods.getGoods_name());
			
			if(cartGoods.getGoods_attr() != null && !cartGoods.getGoods_attr().isEmpty()){
				textGoodsSpec.setText(cartGoods.getGoods_attr());
			}else{
				textGoodsSpec.setVisibility(View.GONE);
			}
			
			//支持返利
			if(cartGoods.getGoods_rebate_name() != null && !cartGoods.getGoods_rebate_name().isEmpty()){
				// Concatenating with a String keeps only the text of the HTML-parsed rebate name,
				// not its styling.
				textRebate.setText(CY4SApp.REBATE.getMy_rebate_name3() +  Html.fromHtml(cartGoods.getGoods_rebate_name()));
			}else{
				textRebate.setVisibility(View.GONE);
			}
			
			textPriceOld.setText("￥" + cartGoods.getMarket_price());
			// setFlags replaces the paint's flags with exactly strike-through plus anti-aliasing.
			textPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
			textPriceNew.setText("￥" + cartGoods.getGoods_price());
			
			textGoodsNumber.setText(cartGoods.getGoods_number());
			
			// A null flag leaves the checkbox in its layout's default state.
			if(cartGoods.getFlag() != null){
				checkGoods.setChecked("1".equals(cartGoods.getFlag()));
			}
			
			// Attached after the setChecked above, so binding a row does not fire it. Only user
			// changes write "1" or "0" into the item's flag.
			checkGoods.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton view, boolean isChecked) {
					cartGoods.setFlag(isChecked ? "1" : "0");
				}
			});
			
			// 单选事件
			checkGoods.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					List<String> selGoodsList = new ArrayList<String>();
					for(CartGoodsModel goods : goodsListAll){
						if(!goods.getRec_id().equals(cartGoods.getRec_id())){
							selGoodsList.add(goods.getRec_id());
						}
					}
					
					// 将其他商品的ID放到一起
					String selGoods = StringUtil.listToString(selGoodsList, ",");
					if(selGoods.isEmpty())selGoods = "0";
					
					if (CY4SApp.USER != null) {
						CartInteracter interacter = new CartInteracter();
						interacter.selectCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), selGoods, GoodsCartFragment.this);
					}
				}
			});
			
			iamgeGoods.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("goodsId", cartGoods.getGoods_id());
					openActivity(GoodsDetailsActivity.class, bundle);
				}
			});
			
			// Asks for confirmation, then sends only this item's rec id for deletion. A code-1
			// result reloads the list.
			ViewHolder.get(itemView, R.id.btn_delete_goods).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("温馨提示");
					builder.setMessage("您确定删除吗？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (CY4SApp.USER != null) {
								CartInteracter interacter = new CartInteracter();
								interacter.deleteGoodsFromCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), cartGoods.getRec_id(), GoodsCartFragment.this);
							}
						}
					});
					// The negative button does nothing beyond the dialog's default dismissal.
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.create().show();
				}
			});
			
			// When the item has rebate options, opens a chooser. Picking one updates the label and
			// sends the chosen rebate id along with the quantity currently shown. When the item
			// has none, the click hides this button.
			final Button btnEditGoods = ViewHolder.get(itemView, R.id.btn_edit_goods);
			btnEditGoods.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cartGoods.getGoods_rebate() != null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						builder.setTitle("请选择商品的" + CY4SApp.REBATE.getMy_rebate_name2());
						CartGoodsRebateSpinnerAdapter adapter = new CartGoodsRebateSpinnerAdapter(GoodsCartFragment.this.getActivity(), cartGoods.getGoods_rebate());
						builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Here fromHtml wraps the whole prefix-plus-name string, so both
								// are rendered as HTML.
								textRebate.setText(Html.fromHtml(CY4SApp.REBATE.getMy_rebate_name3() + cartGoods.getGoods_rebate().get(which).getGoods_rebate_name()));
								
								if (CY4SApp.USER != null) {
									CartInteracter interacter = new CartInteracter();
									interacter.updateGoodsRebateOfCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), cartGoods.getRec_id(), cartGoods.getGoods_rebate().get(which).getGoods_rebate_id(), textGoodsNumber.getText().toString().trim(), GoodsCartFragment.this);
								}
							}
						});
						builder.create().show();
					} else {
						btnEditGoods.setVisibility(View.GONE);
					}
				}
			});
			
			// Decrements the shown quantity. At 1 or below it disables this button, shows a
			// message and clamps to 1: shown 2 becomes 1 (disabled), and shown 3 becomes 2. The
			// model and label change immediately, before the server replies.
			btnSubNumber.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					int number = Integer.parseInt(textGoodsNumber.getText().toString());
					if (1 >= --number) {
						btnSubNumber.setEnabled(false);
						GoodsCartFragment.this.onMessage("不能再减少了");
						number = 1;
					}

					// goods_count is the upper bound. Add is re-enabled only when that bound is
					// above the new quantity; with a count of 5 and a new quantity of 4, it is
					// re-enabled.
					if (btnAddNumber.isEnabled() == false && Integer.parseInt(cartGoods.getGoods_count()) > number) {
						btnAddNumber.setEnabled(true);
					}

					// 立即更新实体类累
					cartGoods.setGoods_number(number + "");
					// 更新
					textGoodsNumber.setText(number + "");
					
					// 调用接口将数量更新
					if (CY4SApp.USER != null) {
						// The request also carries the ids currently flagged "1", or "0" when none
						// are.
						List<String> selGoodsList = new ArrayList<String>();
						for(CartGoodsModel goods : goodsListAll){
							if(goods.getFlag() != null && "1".equals(goods.getFlag())){
								selGoodsList.add(goods.getRec_id());
							}
						}
						String selGoods = StringUtil.listToString(selGoodsList, ",");
						if(selGoods == null || selGoods.isEmpty())selGoods = "0";
						
						CartInteracter interacter = new CartInteracter();
						interacter.updateGoodsNumberOfCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), cartGoods.getRec_id(), number + "", cartGoods.getGoods_id(), cartGoods.getSupplier_id(), selGoods, cartGoods.getGoods_rebate_id(), GoodsCartFragment.this);
					}
				}
			});

			// Increments the shown quantity with no clamp. Add is disabled once the quantity
			// reaches goods_count: with a count of 5, shown 4 becomes 5 and the button disables,
			// and 5 is still sent.
			btnAddNumber.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					
					int number = Integer.parseInt(textGoodsNumber.getText().toString());

					++number;

					// 如果减少按钮不是可以点的状态,变成可点
					if (btnSubNumber.isEnabled() == false && number > 0) {
						btnSubNumber.setEnabled(true);
					}

					if (Integer.parseInt(cartGoods.getGoods_count()) <= number) {
						btnAddNumber.setEnabled(false);
					}

					// 立即更新实体类
					cartGoods.setGoods_number(number + "");
					// 更新
					textGoodsNumber.setText(number + "");
					
					// 调用接口将数量更新
					if (CY4SApp.USER != null) {
						// 将选中的ID放到集合里
						List<String> selGoodsList = new ArrayList<String>();
						for(CartGoodsModel goods : goodsListAll){
							if(goods.getFlag() != null && "1".equals(goods.getFlag())){
								selGoodsList.add(goods.getRec_id());
							}
						}
						String selGoods = StringUtil.listToString(selGoodsList, ",");
						if(selGoods.isEmpty())selGoods = "0";
						
						CartInteracter interacter = new CartInteracter();
						interacter.updateGoodsNumberOfCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), cartGoods.getRec_id(), number + "", cartGoods.getGoods_id(), cartGoods.getSupplier_id(), selGoods, cartGoods.getGoods_rebate_id(), GoodsCartFragment.this);
					}
				}
			});
			
			// Opens a picker listing the allowed quantities and sends the chosen one.
			textGoodsNumber.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("请选择商品个数");
					
					List<String> strings = new ArrayList<String>();
					// The options run from 1 to goods_count. A count of 5 lists 1 to 5, and a
					// count below 1 lists none.
					for(int i=1; i<=Integer.parseInt(cartGoods.getGoods_count()); i++){
						strings.add(i+"");
					}
					
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, strings);
					
					builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// which is zero-based, so the third option gives a quantity of 3. Only
							// the label changes before the request; the model's number and the
							// buttons' enabled states are left as they are.
							int number = which + 1;
							
							// 更新
							textGoodsNumber.setText(number + "");
							
							// 调用接口将数量更新
							if (CY4SApp.USER != null) {
								// 将选中的ID放到集合里
								List<String> selGoodsList = new ArrayList<String>();
								for(CartGoodsModel goods : goodsListAll){
									if(goods.getFlag() != null && "1".equals(goods.getFlag())){
										selGoodsList.add(goods.getRec_id());
									}
								}
								String selGoods = StringUtil.listToString(selGoodsList, ",");
								if(selGoods.isEmpty())selGoods = "0";
								
								CartInteracter interacter = new CartInteracter();
								interacter.updateGoodsNumberOfCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), cartGoods.getRec_id(), number + "", cartGoods.getGoods_id(), cartGoods.getSupplier_id(), selGoods, cartGoods.getGoods_rebate_id(), GoodsCartFragment.this);
							}
						}
					});
					builder.create().show();
				}
			});
			
			

			return itemView;
		}
	}
}
