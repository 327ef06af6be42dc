/*
 * Plain holder for a server response's status code and message, extended by the list and
 * single-object result types.
 */
package me.taldano.breeze.library.model;

/**
 * @描述：服务器返回的结果信封 {"code","msg","data"}，code 为 1 表示成功
 */
public class Result {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
