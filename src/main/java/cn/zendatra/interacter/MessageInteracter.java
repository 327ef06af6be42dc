/*
 * Wraps the user-message, notice and feedback endpoints as asynchronous POST calls. Each method
 * packs its fields into RequestParams, sends them through the shared HttpUtil instance and returns
 * at once. The outcome arrives later in an anonymous TextHttpResponseHandler. The list calls
 * answer with showData plus a typed setter, or with onNoData. The submit calls answer with
 * onResult, or with onMessage when the transport or parsing fails. Apart from the HttpUtil field
 * the methods share no state, so they may be called in any order and more than once.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.BusinessType;
import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnMsgListListener;
import cn.zendatra.listener.OnNoticeListListener;
import cn.zendatra.model.NoticeModel;
import cn.zendatra.model.UserMessageModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 留言、通知与反馈
 *
 * User messages and feedback go to the EC server, notices to the TP server. Lists are tagged
 * "msgList" and "notice"; submitting a message or feedback reports 1000 on success.
 */
public class MessageInteracter {

    /**
     * Taken from HttpUtil.getInstance when this object is created; every request this class makes
     * goes through it.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 我的留言列表
     */
    public void getMsgList(final String username, final String password, final int page, final OnMsgListListener listener) {
        // The parameters go out as the form body of the POST, with the user name and password sent
        // on each call.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // The int page is turned into its decimal text, so page 2 goes out as "2".
        params.put("page", page + "");
        // send returns before the reply comes in, so getMsgList has no result of its own and
        // reports only through listener, on the handler below.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.USER_MSG_LIST, params, new TextHttpResponseHandler() {
            // The library calls onFailure for network errors and for HTTP statuses outside 2xx;
            // both show the empty state under the msgList tag rather than a message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The try keeps an exception thrown by the listener from escaping into the HTTP
                // library's callback; it is only printed.
                try {
                    listener.onNoData("msgList");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A 2xx reply can still carry a business error, so the body is first read as a
                // bare Result just to check code.
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The same body is parsed again with a TypeReference so Jackson keeps the
                        // generic type and builds UserMessageModel items rather than maps.
                        ArrayResult<UserMessageModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<UserMessageModel>>() {});
                        // A null or empty list counts as no data, so a later page that comes back
                        // empty also ends in onNoData.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            // showData comes before the adapter is filled, and setPage is reached
                            // only when the page had rows; asking for page 3 and getting an empty
                            // list calls onNoData and never setPage(3).
                            listener.showData("msgList");
                            listener.setMsgListAdapter(arrayResult.getData());
                            listener.setPage(page);
                        } else {
                            listener.onNoData("msgList");
                        }
                    } else {
                        // For any code other than 1 the empty state is shown first, and then the
                        // server's code and message are passed on unchanged.
                        listener.onNoData("msgList");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // This catch is reached by any parse error, such as a body that is not JSON,
                    // and by an exception from the listener calls above; both fall back to the
                    // empty state.
                    e.printStackTrace();
                    try {
                        listener.onNoData("msgList");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 提交留言
     */
    public void submitMsg(final String username, final String password, final UserMessageModel msg, final OnBreezeListener listener) {
        // The title, content and type are read from msg before sending, so a null msg throws here
        // and no request goes out.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("msg_title", msg.getMsg_title());
        params.put("msg_content", msg.getMsg_content());
        params.put("msg_type", msg.getMsg_type());
        // The reply is only a status, so the handler reads nothing but the Result envelope.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SUBMIT_MSG, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport errors and non-2xx statuses become the fixed text "network connection
                // failed, please try again later" through onMessage, not onResult.
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Only code 1 is remapped. A server reply of 1 with msg "ok" reaches the
                    // screen as onResult(1000, "ok"), while a code such as 0 goes through as 0.
                    if (result.getCode() == 1) {
                        // Success is reported as 1000, the code the calling screens wait for.
                        listener.onResult(1000, result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed is reported like a network failure, with the
                    // same text through onMessage.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 消息中心：各类通知的最新一条
     */
    public void getNoticeBroadHeading(final String username, final String password, final int page, final OnNoticeListListener listener) {
        // The same three parameters as the message list, sent to a different base and path.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + BusinessType.NOTICE_BROAD_HEADING, params, new TextHttpResponseHandler() {
            // The failure path gives the empty state under the notice tag, the same tag the two
            // notice calls use for every outcome.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("notice");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // As with the message list, code is checked on the bare envelope before the
                    // data is parsed as NoticeModel items.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<NoticeModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<NoticeModel>>() {});
                        // Unlike the message list, a page with rows does not call setPage, so any
                        // paging of notices is left to the listener.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("notice");
                            listener.setNoticeList(arrayResult.getData());
                        } else {
                            listener.onNoData("notice");
                        }
                    } else {
                        // For a server code other than 1, onNoData comes before onResult, so the
                        // empty state is already shown when the message arrives.
                        listener.onNoData("notice");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure or an exception from the listener ends in onNoData under the
                    // notice tag; the second try keeps a failing onNoData from escaping the
                    // callback.
                    e.printStackTrace();
                    try {
                        listener.onNoData("notice");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 某一类通知的列表
     */
    public void getNoticeList(final String username, final String password, final String type, final int page, final OnNoticeListListener listener) {
        // type picks which kind of notice is listed and is sent as given, together with the page.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("type", type);
        params.put("page", page + "");
        // This call and getNoticeBroadHeading share a listener type and the notice tag, so a
        // listener serving both cannot tell from the callbacks which request answered.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + BusinessType.NOTICE_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("notice");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The steps match getNoticeBroadHeading: code 1 with a non-empty list calls
                    // showData and then setNoticeList; anything else calls onNoData.
                    if (result.getCode() == 1) {
                        ArrayResult<NoticeModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<NoticeModel>>() {});
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("notice");
                            listener.setNoticeList(arrayResult.getData());
                        } else {
                            listener.onNoData("notice");
                        }
                    } else {
                        listener.onNoData("notice");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("notice");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 意见反馈
     *
     * Works logged out too: the screen then sends an empty user name and password.
     */
    public void submitFeedback(final String username, final String password, final String content, final OnBreezeListener listener) {
        // Only the content field is added to the credentials; the text is sent as given, with no
        // check for empty text here.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("content", content);
        // The reply is only a status, so it is read as a bare Result.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SUBMIT_FEEDBACK, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A transport error or non-2xx status reaches the screen as the fixed
                    // network-failure text, not as a result code.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Code 1 becomes 1000, the same mapping as submitMsg; any other server code,
                    // with its message, is passed on as it is.
                    if (result.getCode() == 1) {
                        // Success is reported as 1000, the code the calling screens wait for.
                        listener.onResult(1000, result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed gets the same network-failure text as
                    // onFailure.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
