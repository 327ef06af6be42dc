/*
 * Sends comment-related requests to the EC server: listing a user's own comments, listing a
 * product's comments, submitting a rating with text, and posting a message with uploaded images.
 * Every method fills a RequestParams, posts it through the shared HttpUtil, and first parses the
 * JSON reply into Result. The two list methods reparse into an ArrayResult of their model only
 * when code is 1, and they call showData before handing over the list. The two submit methods pass
 * code and msg straight to onResult. Network failures, bad JSON and listener exceptions all become
 * onNoData with a tag.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnGoodsCommentListListener;
import cn.zendatra.listener.OnUserCommentListListener;
import cn.zendatra.model.GoodsCommentModel;
import cn.zendatra.model.UserCommentModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

public class CommentInteractor {

    /**
     * A single HttpUtil from getInstance carries every request sent by this class.
     */
    HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * Lists the user's own comments page by page, sending the credentials as form fields on each
     * call. orderId narrows the list only when it is non-null and non-empty; otherwise the field
     * is left out entirely rather than sent blank.
     */
    public void getMyCommentList(String username, String password, String orderId, int page, final OnUserCommentListListener listener) {
        RequestParams params = new RequestParams();

        params.put("username", username);
        params.put("password", password);

        if (orderId != null && !orderId.isEmpty()) params.put("order_id", orderId);

        // The method keeps no page state: each call delivers only the page the server returned for
        // this number.
        params.put("page", page);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userComment.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<UserCommentModel> resultComment = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<UserCommentModel>>() {
                        });
                        // An empty page is reported as no data, unlike ClassifyInteracter, which
                        // stays silent. A caller that pages past the last page therefore receives
                        // onNoData.
                        if (resultComment.getData() != null && !resultComment.getData().isEmpty()) {
                            // showData is always called before setMyCommentListAdapter on this
                            // path, and a listener may rely on that order.
                            listener.showData("comment");
                            listener.setMyCommentListAdapter(resultComment.getData());
                        } else {
                            listener.onNoData("comment");
                        }
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // Parse or listener exceptions are printed and then reported as no data.
                    e.printStackTrace();
                    try {
                        listener.onNoData("comment");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Lists one product's comments. The product id is sent as id, and the page as its decimal
     * string, so page 2 becomes "2".
     */
    public void getGoodsComment(String goodsId, int page, final OnGoodsCommentListListener listener) {
        RequestParams params = new RequestParams();

        params.put("id", goodsId);
        params.put("page", "" + page);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/goodsCommentInfo.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<GoodsCommentModel> resultComment = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<GoodsCommentModel>>() {
                        });
                        if (resultComment.getData() != null && !resultComment.getData().isEmpty()) {
                            listener.showData("comment");
                            listener.setCommentListAdapter(resultComment.getData());
                        } else {
                            listener.onNoData("comment");
                        }
                    } else {
                        // A non-1 code goes only to onResult, with no onNoData, unlike the list
                        // calls in GarageInteracter, which send both.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("comment");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Submits a rating and a review for one order line. Each rank int is turned into its decimal
     * string; for example, commentRank 5 is sent as comment_rank "5". No range check is made here,
     * so any int, including 0 or a negative one, reaches the server.
     */
    public void orderEvaluation(String username, String password, String userId,
                                String recId, String goodsId, String orderId,
                                int commentRank, int serverRank, int sendRank, int shoppingRank,
                                String content, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        params.put("user_id", userId);
        params.put("username", username);
        params.put("password", password);
        params.put("rec_id", recId);
        params.put("goods_id", goodsId);
        // The order id goes out under o_id, not order_id as in getMyCommentList.
        params.put("o_id", orderId);
        params.put("comment_rank", "" + commentRank);
        params.put("server", "" + serverRank);
        params.put("send", "" + sendRank);
        // shoppingRank is sent under the key shipping.
        params.put("shipping", "" + shoppingRank);
        params.put("content", content);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderAddComment.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Whatever code the server returns, including 1, is forwarded with its msg,
                    // and the listener decides what counts as success.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("comment");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts a titled message with optional images. hide_username carries the given string
     * untouched. filePaths must not be null, because its size is read before any request is made.
     */
    public void orderShare(String username, String password, String userId,
                           String recId, String goodsId,
                           String title, String content, String isHideUsername, List<String> filePaths,
                           final OnBreezeListener listener) {

        RequestParams params = new RequestParams();

        params.put("user_id", userId);
        params.put("username", username);
        params.put("password", password);
        params.put("rec_id", recId);
        params.put("goods_id", goodsId);
        params.put("title", title);
        params.put("message", content);
        params.put("hide_username", isHideUsername);

        // Keys use the list index, so skipped entries leave gaps. For example, paths [a, "", b]
        // produce only img_srcs0 and img_srcs2.
        for (int i = 0; i < filePaths.size(); i++) {
            if (filePaths.get(i) != null && !filePaths.get(i).isEmpty()) {
                try {
                    // If the file at a path does not exist, the exception is printed and that path
                    // is skipped; the post is still sent with the remaining images.
                    params.put("img_srcs" + i, new File(filePaths.get(i)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderAddShaidan.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Failures of this request carry the tag share instead of comment, so a
                    // listener can tell them apart from the other calls.
                    listener.onNoData("share");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("share");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

}
