/*
 * Declares a popup menu that keeps the context, the menu titles and an item-click callback given
 * to its constructor. The constructor stores these before calling initView, which creates a
 * ListView from the saved context. Callers can swap the callback later with the setter.
 */
package cn.zendatra.app.user.menu;

import android.content.Context;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

public class UserWalletOptionPopMenu extends PopupWindow {

    // 构造参数上下文,菜单数据集
    private Context context;
    private List<String> list;

    // 点击回调监听
    private OnMenuItemClickListener onMenuItemClickListener;

    // 设置菜单点击回调监听
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener){
        // Replaces the listener passed to the constructor.
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * 构造函数
     * @param context
     * @param list
     */
    public UserWalletOptionPopMenu(Context context,List<String> list,OnMenuItemClickListener onMenuItemClickListener){
        super(context);
        this.context = context;
        this.list = list;
        this.onMenuItemClickListener = onMenuItemClickListener;
        // This runs last because initView reads the context field set above.
        initView();
    }

    /**
     * 初始化菜单布局
     */
    private void initView(){
        // 设置列表视图
        ListView listView = new ListView(context);
    }

    /**
     * Gets the clicked row's index and its title.
     */
    public interface OnMenuItemClickListener{
        // 菜单点击回调事件
        void onItemClick(int position,String title);
    }
}
