/*
 * Builds a title-less dialog whose only content is an ImageView playing the animation drawable,
 * started as soon as the dialog is built.
 */
package cn.zendatra.app.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;

import cn.zendatra.R;

public class CY4SProgressDialog extends Dialog {
    private Activity activity;

    public CY4SProgressDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Android requires window features to be requested before content is set, so this must
        // precede initDialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog();
    }

    private void initDialog() {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.anim_loading_big);
        // The drawable resource must be an AnimationDrawable, or this cast throws.
        AnimationDrawable anim=(AnimationDrawable) imageView.getDrawable();
        anim.start();
        setContentView(imageView);
        getWindow().setWindowAnimations(R.style.progress_dialog_anim);
    }
}
