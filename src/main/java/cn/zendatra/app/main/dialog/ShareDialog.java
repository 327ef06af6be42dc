/*
 * Dialog that fills the screen, slides in with an animation and offers share targets for one
 * ShareMsgModel. The constructor builds the layout and window settings at once, so the dialog is
 * ready to show once it is constructed. Each tap creates a ShareTool bound to the host activity
 * and passes the message to the matching share method, while the cancel button, the lay_bg view
 * and outside touches dismiss it.
 */
package cn.zendatra.app.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.zendatra.R;
import cn.zendatra.model.ShareMsgModel;
import cn.zendatra.plugins.ShareTool;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private Activity activity;
	private ShareMsgModel msg;

	/**
	 * msg is stored as given and handed to ShareTool on each tap; it is not checked for null here.
	 */
	public ShareDialog(Activity activity, ShareMsgModel msg) {
		super(activity, R.style.transparentFrameWindowStyle2);
		this.activity = activity;
		this.msg = msg;
		initDialog();
	}

	private void initDialog() {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_share,
				null);
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		view.findViewById(R.id.lLayShareByWeChat).setOnClickListener(this);
		view.findViewById(R.id.lLayShareByWeChatFriend).setOnClickListener(
				this);
		view.findViewById(R.id.lLayShareBySinaWeibo).setOnClickListener(this);
		view.findViewById(R.id.lLayShareByQQzone).setOnClickListener(this);
		view.findViewById(R.id.lLayShareByQQ).setOnClickListener(this);
		view.findViewById(R.id.lLayShareByMessage).setOnClickListener(this);
		view.findViewById(R.id.btnCancelShare).setOnClickListener(this);
		// lay_bg is wired to the same listener as the cancel button, so tapping it dismisses the
		// dialog.
		view.findViewById(R.id.lay_bg).setOnClickListener(this);

		// 获取窗口对象
		Window window = getWindow();
		// 设置窗口动画
		window.setWindowAnimations(R.style.styleDialogAnimation);
		// 设置窗口出现在底部
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// y is set to the screen height in pixels taken from the activity's display metrics, with
		// x at 0 and the window filling the width; onWindowAttributesChanged applies these values.
		wl.y = dm.heightPixels;
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		onWindowAttributesChanged(wl);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		// A new ShareTool is built for every tap, including the taps that only dismiss.
		ShareTool tool = new ShareTool(activity);
		switch (v.getId()) {
		case R.id.lLayShareByWeChat:
			tool.shareToWeChat(msg);
			break;
		case R.id.lLayShareByWeChatFriend:
			tool.shareToWeChatCircle(msg);
			break;
		case R.id.lLayShareBySinaWeibo: // 微博
			tool.shareToSina(msg);
			break;
		case R.id.lLayShareByQQ:
			tool.shareByQQ(msg);
			break;
		case R.id.lLayShareByQQzone:
			tool.shareByQzone(msg);
			break;
		case R.id.lLayShareByMessage: // 短信
			// The SMS share passes null as its first argument, alongside the message.
			tool.shareByMessage(null, msg);
			break;
		case R.id.btnCancelShare:
			this.dismiss();
		case R.id.lay_bg:
			this.dismiss();
			break;
		}

	}

}
