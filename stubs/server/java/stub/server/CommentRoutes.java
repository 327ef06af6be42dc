/*
 * Replacement for the app's backend server: goods comments, the user's comment list, posting a
 * comment or a photo review ("晒单", multipart img_srcs0..N), and goods/store collections
 * (CollectionInteracter). Tables: comments (GoodsCommentModel keys + goods_id, rec_id, order_id,
 * "_user_id"), collect_goods (rec_id, goods_id, "_user_id"), collect_stores (id, supplier_id, "_user_id").
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

public class CommentRoutes implements Area {

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;

        s.route("ec", "api/goodsCommentInfo.php", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> rows = db.where("comments", "goods_id", r.s("id"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> c = rows.get(i);
                Map<String, Object> v = Db.pick(c, "add_time", "comment_rank", "content", "hide_username", "shaidan_status", "user_name");
                v.put("comment_reps", c.get("comment_reps") == null ? new ArrayList<Object>() : c.get("comment_reps"));
                v.put("shaidan_imgs", c.get("shaidan_imgs") == null ? new ArrayList<Object>() : c.get("shaidan_imgs"));
                if ("1".equals(Db.str(c.get("hide_username")))) v.put("user_name", "匿名用户");
                out.add(v);
            }
            return ok(page(out, r));
        });
        s.route("ec", "api/userComment.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> received = db.where("orders", "_user_id", uid, "shipping_status", "2");
            for (int i = received.size() - 1; i >= 0; i--) {   // newest first
                Map<String, Object> o = received.get(i);
                if (r.has("order_id") && !r.s("order_id").equals(Db.str(o.get("order_id")))) continue;
                Map<String, Object> sp = db.find("suppliers", "supplier_id", o.get("supplier_id"));
                for (Map<String, Object> og : db.where("order_goods", "order_id", o.get("order_id"))) {
                    Map<String, Object> c = db.find("comments", "rec_id", og.get("rec_id"), "_user_id", uid);
                    out.add(Db.row("rec_id", og.get("rec_id"), "order_id", o.get("order_id"), "goods_id", og.get("goods_id"),
                            "goods_name", og.get("goods_name"), "goods_price", og.get("goods_price"), "thumb", og.get("goods_thumb"),
                            "shopname", sp == null ? "" : sp.get("shop_name"), "add_time", seconds(o.get("add_time")),   // the service-order details read seconds
                            "add_time_str", o.get("add_time"), "comment_state", c == null ? "0" : "1",
                            "comment", c == null ? "" : commentView(c),
                            "shaidan_state", c != null && "1".equals(Db.str(c.get("shaidan_status"))) ? "1" : "0",
                            "over_due", "1", "child", ""));   // "0" = too late to comment
                }
            }
            return ok(page(out, r));
        });
        s.route("ec", "api/orderAddComment.php", r -> {
            Map<String, Object> u = s.userU(r);
            String uid = Db.str(u.get("user_id"));
            Map<String, Object> og = ownGoods(s, uid, r.s("rec_id"));
            if (db.find("comments", "rec_id", og.get("rec_id"), "_user_id", uid) != null) throw new Fail(0, "您已评价过该商品");
            if (r.s("content").trim().length() == 0) throw new Fail(0, "请填写评价内容");
            db.insert("comments", "comment_id", Db.row("goods_id", og.get("goods_id"), "_user_id", uid, "user_name", u.get("user_name"),
                    "content", r.s("content"), "comment_rank", r.s("comment_rank", "5"), "server", r.s("server"), "send", r.s("send"),
                    "shipping", r.s("shipping"), "add_time", CartOrderRoutes.now(), "hide_username", "0", "shaidan_status", "0",
                    "shaidan_imgs", new ArrayList<Object>(), "comment_reps", new ArrayList<Object>(), "rec_id", og.get("rec_id"),
                    "order_id", og.get("order_id")));
            og.put("_commented", "1");
            boolean all = true;
            for (Map<String, Object> x : db.where("order_goods", "order_id", og.get("order_id")))
                all &= db.find("comments", "rec_id", x.get("rec_id"), "_user_id", uid) != null;
            if (all) db.get("orders", "订单不存在", "order_id", og.get("order_id")).put("comment_s", "0");
            return ok("", "评价成功");
        });
        s.route("ec", "api/orderAddShaidan.php", r -> {
            Map<String, Object> u = s.userU(r);
            String uid = Db.str(u.get("user_id"));
            Map<String, Object> og = ownGoods(s, uid, r.s("rec_id"));
            List<Object> imgs = new ArrayList<Object>();
            for (Map.Entry<String, String> f : r.files.entrySet()) if (f.getKey().startsWith("img_srcs")) imgs.add(f.getValue());
            if (imgs.isEmpty()) throw new Fail(0, "请选择图片");
            Map<String, Object> c = db.find("comments", "rec_id", og.get("rec_id"), "_user_id", uid);
            if (c == null) {
                c = db.insert("comments", "comment_id", Db.row("goods_id", og.get("goods_id"), "_user_id", uid,
                        "user_name", u.get("user_name"), "content", r.s("message"), "comment_rank", "5",
                        "add_time", CartOrderRoutes.now(), "comment_reps", new ArrayList<Object>(), "rec_id", og.get("rec_id"),
                        "order_id", og.get("order_id")));
            }
            c.put("title", r.s("title"));
            if (r.has("message")) c.put("content", r.s("message"));
            c.put("hide_username", "1".equals(r.s("hide_username")) ? "1" : "0");
            c.put("shaidan_status", "1");
            List<Object> shaidan = new ArrayList<Object>();
            for (Object img : imgs) shaidan.add(Db.row("thumb", img, "image", img));   // CommentImagesModel rows
            c.put("shaidan_imgs", shaidan);
            return ok("", "晒单成功");
        });

        // ---- collections (CollectionInteracter)
        s.route("ec", "api/userAddCollection.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            MallRoutes.goods(db, r.s("goods_id"));
            if (db.find("collect_goods", "_user_id", uid, "goods_id", r.s("goods_id")) != null) throw new Fail(2, "您已收藏过该商品");
            db.insert("collect_goods", "rec_id", Db.row("_user_id", uid, "goods_id", r.s("goods_id"), "add_time", CartOrderRoutes.now()));
            return ok("", "收藏成功");
        });
        s.route("ec", "api/shopCollect.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            db.get("suppliers", "店铺不存在", "supplier_id", r.s("supplier_id"));
            if (db.find("collect_stores", "_user_id", uid, "supplier_id", r.s("supplier_id")) != null) throw new Fail(2, "您已关注过该店铺");
            db.insert("collect_stores", "id", Db.row("_user_id", uid, "supplier_id", r.s("supplier_id"), "add_time", CartOrderRoutes.now()));
            return ok("", "关注成功");
        });
        s.route("ec", "api/userDeleteCollection.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            int n = 0;
            for (String id : r.csv("rec_id")) n += db.delete("collect_goods", "_user_id", uid, "rec_id", id);
            if (n == 0) throw new Fail(0, "收藏不存在");
            return ok("", "删除成功");
        });
        s.route("ec", "api/userDeleteShop.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            int n = 0;
            for (String id : r.csv("id")) n += db.delete("collect_stores", "_user_id", uid, "id", id);
            if (n == 0) throw new Fail(0, "关注不存在");
            return ok("", "删除成功");
        });
        s.route("ec", "api/userCollection.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("collect_goods", "_user_id", uid)) {
                Map<String, Object> g = db.find("goods", "goods_id", c.get("goods_id"));
                if (g == null) continue;
                out.add(Db.row("rec_id", c.get("rec_id"), "goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"),
                        "goods_thumb", g.get("goods_thumb"), "shop_price", g.get("shop_price")));
            }
            return ok(page(out, r));
        });
        s.route("ec", "api/userFollowShop.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("collect_stores", "_user_id", uid)) {
                Map<String, Object> sp = db.find("suppliers", "supplier_id", c.get("supplier_id"));
                if (sp == null) continue;
                out.add(Db.row("id", c.get("id"), "supplier_id", sp.get("supplier_id"), "supplierid", sp.get("supplier_id"), "shop_name", sp.get("shop_name"),
                        "shop_logo", sp.get("shoplogo"), "rank_id", sp.get("rank_id")));
            }
            return ok(page(out, r));
        });
    }

    /** order_goods row rec_id of one of the user's received orders, or Fail. */
    static Map<String, Object> ownGoods(StubServer s, String uid, String recId) {
        Map<String, Object> og = s.db.get("order_goods", "订单商品不存在", "rec_id", recId);
        Map<String, Object> o = s.db.get("orders", "订单不存在", "order_id", og.get("order_id"), "_user_id", uid);
        if (!"2".equals(Db.str(o.get("shipping_status")))) throw new Fail(0, "确认收货后才能评价");
        return og;
    }

    /** UserCommentModel.comment (CommentModel): the user's comment with its replies and show-off (晒单) part. */
    static Map<String, Object> commentView(Map<String, Object> c) {
        Map<String, Object> v = Db.pick(c, "add_time", "comment_rank", "content");
        v.put("comment_reps", c.get("comment_reps") == null ? new ArrayList<Object>() : c.get("comment_reps"));
        v.put("shaidan", Db.row("status", "1".equals(Db.str(c.get("shaidan_status"))) ? "1" : "0", "title", Db.str(c.get("title")),
                "message", Db.str(c.get("content"))));
        v.put("shaidan_img", c.get("shaidan_imgs") == null ? new ArrayList<Object>() : c.get("shaidan_imgs"));
        return v;
    }

    static String seconds(Object time) throws Exception {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Db.str(time)).getTime() / 1000);
    }
}
