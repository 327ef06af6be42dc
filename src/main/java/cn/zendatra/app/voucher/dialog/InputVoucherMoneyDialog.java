/*
 * Modal dialog that asks for a whole-number top-up amount within min and max and passes it to an
 * OnVoucherMoneyListener. The constructor stores the bounds before initDialog so the hint can show
 * them. OK parses the trimmed text, checks the range, and on success calls setVoucherMoney and
 * then dismisses; Cancel only dismisses.
 */
package cn.zendatra.app.voucher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cn.zendatra.R;

public class InputVoucherMoneyDialog extends Dialog implements View.OnClickListener {

    private EditText editMoney;
    private OnVoucherMoneyListener onVoucherMoneyListener;

    public OnVoucherMoneyListener getOnVoucherMoneyListener() {
        return onVoucherMoneyListener;
    }

    public void setOnVoucherMoneyListener(OnVoucherMoneyListener onVoucherMoneyListener) {
        this.onVoucherMoneyListener = onVoucherMoneyListener;
    }

    /**
     * The only constructor overwrites these defaults, so the bounds are always the ones passed in,
     * and both ends are inclusive.
     */
    private int min = 0;
    private int max = 10000;

    public InputVoucherMoneyDialog(Context context, int min, int max) {
        super(context);
        this.min = min;
        this.max = max;
        // The no-title feature must be requested before setContentView runs in initDialog, which
        // is why this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_input_voucher_money);
        editMoney = (EditText) findViewById(R.id.edit_money);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        editMoney.setHint("输入" + min + "~" + max + "的整数");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                String money = editMoney.getText().toString().trim();
                if (!money.isEmpty()) {
                    // With no listener set, a non-empty OK tap does nothing and the dialog stays
                    // open.
                    if (onVoucherMoneyListener != null) {
                        int moneyInt;
                        try {
                            moneyInt = Integer.parseInt(money);
                        } catch (NumberFormatException e) {
                            // Not a valid int (e.g. too long): treat as out of range
                            moneyInt = min - 1;
                        }
                        // With min 100 and max 5000, "100" and "5000" pass, while "99" or
                        // unparsable text shows the range toast and leaves the dialog open for
                        // another try.
                        if (min <= moneyInt && max >= moneyInt) {
                            onVoucherMoneyListener.setVoucherMoney(moneyInt);
                            dismiss();
                        } else {
                            Toast.makeText(getContext(), "输入" + min + "~" + max + "的整数", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else
                    Toast.makeText(getContext(), "请输入充值金额", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 自定义充值金额
     */
    public interface OnVoucherMoneyListener {

        void setVoucherMoney(int money);

    }
}
