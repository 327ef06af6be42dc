/*
 * Parses a JSON response body into a single T and routes it to one of four abstract callbacks. The
 * body is first read as a plain Result. Only when its code equals CODE_SUCCESS is it read again as
 * ObjectResult<T>, with the type built at runtime from the subclass's type argument. Non-null data
 * goes to onSuccess, and null data or another code goes to onNoData. Exceptions from parsing or
 * from the callbacks inside the try go to onError.
 */
package me.taldano.breeze.library.base;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * @描述：对象结果集
 */
public abstract class ObjectResultHandler<T> extends TextHttpResponseHandler {

    private static final int CODE_SUCCESS = 1;

    public abstract void onSuccess(int statusCode, T t);
    public abstract void onNoData(int code, String msg);
    public abstract void onError(int statusCode, Exception e, String responseString);
    public abstract void onFailure(int statusCode, String responseString);

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Headers and throwable are dropped, so only the status and raw body reach the subclass.
        onFailure(statusCode, responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            Result baseResult = JacksonUtil.json2pojo(responseString, Result.class);
            if (CODE_SUCCESS == baseResult.getCode()) {
                final JavaType resultType = objectResultType();
                ObjectResult<T> result = JacksonUtil.json2pojo(responseString
                        , new TypeReference<ObjectResult<T>>(){
                            @Override
                            public Type getType() {
                                // Supplies the resolved type instead of ObjectResult<T>, in which
                                // T cannot be known after erasure.
                                return resultType;
                            }
                        });
                // Only null counts as no data; an empty object or empty collection still goes to
                // onSuccess.
                if ( result.getData() != null) {
                    onSuccess(statusCode, result.getData());
                }else{
                    onNoData(baseResult.getCode(), baseResult.getMsg());
                }
            }else {
                onNoData(baseResult.getCode(), baseResult.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(statusCode, e, responseString);
        }
    }

    private JavaType objectResultType() {
        TypeFactory factory = TypeFactory.defaultInstance();
        // A subclass of ObjectResultHandler<User> gives ObjectResult<User>; without exactly one
        // resolved argument the data type falls back to Object.
        JavaType[] params = factory.findTypeParameters(factory.constructType(getClass()), ObjectResultHandler.class);
        JavaType data = (params != null && params.length == 1)
                ? params[0] : factory.constructType(Object.class);
        return factory.constructParametricType(ObjectResult.class, data);
    }

}
