/*
 * Sets points to 1 in its constructor so the inherited page queries and labels K coins.
 */
package cn.zendatra.app.user.fragment;

/**
 * 钱包：K币页，与余额页相同，只是查询和显示 K币
 */
public class UserWalletKFragment extends UserWalletBalanceFragment {

    public UserWalletKFragment() {
        points = 1;
    }
}
