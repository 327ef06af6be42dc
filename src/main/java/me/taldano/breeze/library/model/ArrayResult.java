/*
 * Server result whose data is a list of T, alongside Result's code and message.
 */
package me.taldano.breeze.library.model;

import java.util.List;

/**
 * @描述：data 为数组的结果
 */
public class ArrayResult<T> extends Result {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
