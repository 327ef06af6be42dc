/*
 * Shows a bottom-sheet style number pad that edits an EditText owned by the caller. Digit keys
 * insert their label at the cursor, delete removes the character before the cursor, and cancel
 * dismisses. The dialog only changes the field's text; reading and checking the password stays
 * with the caller.
 */
package cn.zendatra.app.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.R;

public class InputPayPasswordDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    /**
     * The ten key ids are looked up in this order, and the listener is attached to each key. The
     * inserted text comes from each key's label, not from its index.
     */
    private int[] ids = {R.id.text_number_0, R.id.text_number_1, R.id.text_number_2,
            R.id.text_number_3, R.id.text_number_4, R.id.text_number_5, R.id.text_number_6,
            R.id.text_number_7, R.id.text_number_8, R.id.text_number_9};
    private TextView[] textNumber;
    private TextView textCancel, textDelete;
    private EditText editPassword;

    public InputPayPasswordDialog(Activity activity,EditText editText) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.activity = activity;
        this.editPassword = editText;
        initDialog();
    }

    private void initDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_input_pay_password, null);
        // The content fills the window's width and wraps its own height.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.styleDialogAnimation);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window attributes get x 0, y equal to the display height in pixels, full width and
        // wrapped height. onWindowAttributesChanged then applies them to the window.
        wl.y = dm.heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
        setCanceledOnTouchOutside(true);

        textNumber = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            textNumber[i] = (TextView) view.findViewById(ids[i]);
            textNumber[i].setOnClickListener(this);
        }
        textCancel = (TextView) view.findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(this);
        textDelete = (TextView) view.findViewById(R.id.text_delete);
        textDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With a null field every key, cancel included, is ignored.
        if (editPassword != null) {
            if (textDelete == view) {
                // deletes the character before the cursor, if there is one
                if (editPassword.getText().length() > 0 && editPassword.getSelectionStart() > 0) {
                    editPassword.getText().delete(
                            editPassword.getSelectionStart() - 1,
                            editPassword.getSelectionStart());
                }
            } else if (textCancel == view) {
                dismiss();
            } else {
                // Any other clicked view is taken to be a digit key. Its label is inserted at the
                // selection start; "13" with the cursor at 1 and key "5" becomes "153".
                TextView textNumber = (TextView) view;
                editPassword.getText().insert(editPassword.getSelectionStart(), textNumber.getText());
            }
        }
    }
}
