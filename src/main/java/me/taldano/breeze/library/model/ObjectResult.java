/*
 * Server result whose data is a single T, alongside Result's code and message.
 */
package me.taldano.breeze.library.model;

/**
 * @描述：data 为对象的结果
 */
public class ObjectResult<T> extends Result {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
