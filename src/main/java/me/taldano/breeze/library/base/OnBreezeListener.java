/*
 * Declares five callbacks: coded result, message, no-data, data display and close.
 */
package me.taldano.breeze.library.base;

/**
 * @描述：回调接口
 */
public interface OnBreezeListener {
    void onResult(int code, String data);
    void onMessage(String msg);
    void onNoData(String msg);
    void showData(String data);
    void close();
}
