/*
 * Hands the provider service types and the listener to ServiceTypePopMenu and adds nothing else.
 * The fourth constructor argument is null on every call from here.
 */
package cn.zendatra.app.facilitator.menu;

import android.content.Context;

import cn.zendatra.app.service.menu.ServiceTypePopMenu;
import cn.zendatra.model.MerchantsSettledServerClassModel;

import java.util.List;

/**
 * Description ：服务商类型筛选弹窗，与服务列表的类型弹窗相同（OnMenuItemClickListener 也继承自它）
 */
public class FacilitatorTypePopMenu extends ServiceTypePopMenu {

    public FacilitatorTypePopMenu(Context context, List<MerchantsSettledServerClassModel> list, OnMenuItemClickListener onMenuItemClickListener) {
        super(context, list, onMenuItemClickListener, null);
    }
}
