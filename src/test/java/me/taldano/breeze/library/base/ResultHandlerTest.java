/*
 * Feeds raw response bodies straight into the handlers' three-argument onSuccess and compares the
 * log of callbacks that the recorders collect. Each override appends one tagged string per call,
 * so a one-entry log shows that exactly one callback fired. The array and object handlers differ
 * on emptiness: an empty array counts as no data, while an empty object still counts as success.
 */
package me.taldano.breeze.library.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The reply rules of ArrayResultHandler and ObjectResultHandler: code 1 with data reaches onSuccess;
 * another code, an empty list or null data reaches onNoData; a body that isn't JSON reaches onError.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultHandlerTest {

    /** Records which callback a handler reached. */
    private static class ArrayRecorder extends ArrayResultHandler<Object> {
        /**
         * One string per callback, in call order. Tests compare its toString, for example
         * [success:2].
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(int statusCode, List<Object> data) {
            calls.add("success:" + data.size());
        }

        @Override
        public void onNoData(int code, String msg) {
            calls.add("nodata:" + code + ":" + msg);
        }

        @Override
        public void onError(int statusCode, Exception e, String responseString) {
            calls.add("error");
        }

        @Override
        public void onFailure(int statusCode, String responseString) {
            calls.add("failure:" + statusCode);
        }
    }

    private static class ObjectRecorder extends ObjectResultHandler<Object> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(int statusCode, Object o) {
            calls.add("success");
        }

        @Override
        public void onNoData(int code, String msg) {
            calls.add("nodata:" + code + ":" + msg);
        }

        @Override
        public void onError(int statusCode, Exception e, String responseString) {
            calls.add("error");
        }

        @Override
        public void onFailure(int statusCode, String responseString) {
            calls.add("failure:" + statusCode);
        }
    }

    private static List<String> array(String body) {
        ArrayRecorder h = new ArrayRecorder();
        // The middle argument is null; each rule checked here depends only on the status and body.
        h.onSuccess(200, null, body);
        return h.calls;
    }

    private static List<String> object(String body) {
        ObjectRecorder h = new ObjectRecorder();
        h.onSuccess(200, null, body);
        return h.calls;
    }

    @Test
    public void arrayReplies() {
        assertEquals("[success:2]", array("{\"code\":1,\"msg\":\"ok\",\"data\":[{\"a\":1},{\"a\":2}]}").toString());
        assertEquals("[nodata:1:none]", array("{\"code\":1,\"msg\":\"none\",\"data\":[]}").toString());
        // A missing data key is treated like an empty array, and the reply's msg is still passed
        // through.
        assertEquals("[nodata:1:none]", array("{\"code\":1,\"msg\":\"none\"}").toString());
        // A code other than 1 wins over present data, so onNoData gets code 0 and msg bad.
        assertEquals("[nodata:0:bad]", array("{\"code\":0,\"msg\":\"bad\",\"data\":[{\"a\":1}]}").toString());
        assertEquals("[error]", array("<html>gateway</html>").toString());
    }

    @Test
    public void objectReplies() {
        assertEquals("[success]", object("{\"code\":1,\"msg\":\"ok\",\"data\":{\"a\":1}}").toString());
        // An empty JSON object counts as data, unlike the empty array above.
        assertEquals("[success]", object("{\"code\":1,\"msg\":\"ok\",\"data\":{}}").toString());
        // Explicit null data goes to onNoData with the reply's own code 1.
        assertEquals("[nodata:1:ok]", object("{\"code\":1,\"msg\":\"ok\",\"data\":null}").toString());
        assertEquals("[nodata:-1:expired]", object("{\"code\":-1,\"msg\":\"expired\",\"data\":{\"a\":1}}").toString());
        assertEquals("[error]", object("not json").toString());
    }

    @Test
    public void transportFailureKeepsStatus() {
        ArrayRecorder h = new ArrayRecorder();
        // The four-argument onFailure is the transport path. The override records only the status,
        // so the check is that 500 reaches onFailure unchanged.
        h.onFailure(500, null, "boom", new RuntimeException());
        assertEquals("[failure:500]", h.calls.toString());
    }
}
