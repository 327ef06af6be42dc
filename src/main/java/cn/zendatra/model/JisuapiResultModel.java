/*
 * A plain generic holder for a response's msg, its status and a result of a caller-chosen type T.
 * Unlike its neighbours, it neither extends BreezeModel nor takes part in parcelling.
 */
package cn.zendatra.model;

/**
 * The type Jisuapi result model.
 */
public class JisuapiResultModel<T> {

    private String msg;
    private T result;
    private String status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
