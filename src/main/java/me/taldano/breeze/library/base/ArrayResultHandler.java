/*
 * Parses a JSON response body into a list of T and routes it to one of four abstract callbacks. A
 * successful HTTP reply is read twice: first as a plain Result to check its code, then, only when
 * that code equals CODE_SUCCESS, as ArrayResult<T> using a type built at runtime from the
 * subclass's type argument. A non-empty list goes to onSuccess, while a null or empty list or any
 * other code goes to onNoData. Any exception inside the try block goes to onError.
 */
package me.taldano.breeze.library.base;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * @描述：数组结果集
 */
public abstract class ArrayResultHandler<T> extends TextHttpResponseHandler {

    private static final int CODE_SUCCESS = 1;

    public abstract void onSuccess(int statusCode, List<T> data);
    public abstract void onNoData(int code, String msg);
    public abstract void onError(int statusCode, Exception e, String responseString);
    public abstract void onFailure(int statusCode, String responseString);

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            Result baseResult = JacksonUtil.json2pojo(responseString, Result.class);
            if (CODE_SUCCESS == baseResult.getCode()) {
                // T is erased at runtime, so the element type is resolved from the concrete
                // subclass; for example, a subclass of ArrayResultHandler<User> yields
                // ArrayResult<User>.
                final JavaType resultType = arrayResultType();
                ArrayResult<T> result = JacksonUtil.json2pojo(responseString
                        , new TypeReference<ArrayResult<T>>() {
                            // Reports the runtime-built type in place of the declared
                            // ArrayResult<T>, whose T is only a type variable here.
                            @Override
                            public Type getType() {
                                return resultType;
                            }
                        });
                if ( result.getData() != null && !result.getData().isEmpty()) {
                    onSuccess(statusCode, result.getData());
                } else {
                    onNoData(baseResult.getCode(), baseResult.getMsg());
                }
            } else {
                onNoData(baseResult.getCode(), baseResult.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached when an overriding onSuccess or onNoData throws, because those calls
            // sit inside the try.
            onError(statusCode, e, responseString);
        }
    }

    private JavaType arrayResultType() {
        TypeFactory factory = TypeFactory.defaultInstance();
        JavaType[] params = factory.findTypeParameters(getClass(), ArrayResultHandler.class);
        // Falls back to Object unless exactly one type argument is found.
        JavaType element = (params != null && params.length == 1)
                ? params[0] : factory.constructType(Object.class);
        return factory.constructParametricType(ArrayResult.class, element);
    }


}
