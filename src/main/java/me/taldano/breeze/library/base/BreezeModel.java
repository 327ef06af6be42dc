/*
 * Base for parcelable models whose toString renders the object as JSON through JacksonUtil,
 * returning null when serialization throws.
 */
package me.taldano.breeze.library.base;

import android.os.Parcelable;

import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * @描述：实体基类
 */
public abstract class BreezeModel implements Parcelable {
    @Override
    public String toString() {
        String str = null;
        try {
            str = JacksonUtil.obj2json(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
