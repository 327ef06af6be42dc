/*
 * Passes the provider sort options and the listener straight to ServiceSortPoMenu, which builds
 * and runs the menu. This subclass only fixes the list element type to FacilitatorSortModel.
 */
package cn.zendatra.app.facilitator.menu;

import android.content.Context;

import cn.zendatra.app.service.menu.ServiceSortPoMenu;
import cn.zendatra.model.FacilitatorSortModel;

import java.util.List;

/**
 * Description ：服务商排序弹窗，与服务列表的排序弹窗相同（OnMenuItemClickListener 也继承自它）
 */
public class FacilitatorSortPopMenu extends ServiceSortPoMenu {

    public FacilitatorSortPopMenu(Context context, List<FacilitatorSortModel> list, OnMenuItemClickListener onMenuItemClickListener) {
        super(context, list, onMenuItemClickListener);
    }
}
