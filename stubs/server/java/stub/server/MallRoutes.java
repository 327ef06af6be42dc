/*
 * Replacement for the app's backend server: mall goods, categories, brands, goods details
 * (images, properties, rebates, recommendations), mall market blocks, new goods, goods/store
 * search and the integral (points) mall. Tables: goods ("_images" = detail image list,
 * "_store_cat_id" = store category), categories (parent_id tree), brands, goods_properties
 * ("_goods_id", values[]), goods_rebates (GoodsRebateModel keys), mall_market, search_hot.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

public class MallRoutes implements Area {

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;

        s.route("ec", "api/classify.php", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("categories", "parent_id", "0")) out.add(classifyView(db, "categories", c));
            return ok(out);
        });
        s.route("ec", "api/classifyImage.php", r -> ok("images/classify_header.jpg"));
        s.route("ec", "api/bestGoods.php", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : db.where("goods", "is_best", "1")) out.add(bestView(db, g));
            return ok(page(out, r));
        });
        s.route("ec", "api/goodsList.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            List<String> cats = catAndChildren(db, r.s("cat_id"));
            for (Map<String, Object> g : db.table("goods")) {
                if (r.has("cat_id") && !r.s("cat_id").equals("0") && !cats.contains(Db.str(g.get("cat_id")))) continue;
                if (r.has("brand_id") && !r.s("brand_id").equals("0") && !r.s("brand_id").equals(Db.str(g.get("brand_id")))) continue;
                double price = Db.num(g.get("shop_price"));
                if (r.has("min") && price < r.d("min", 0)) continue;
                if (r.has("max") && r.d("max", 0) > 0 && price > r.d("max", 0)) continue;
                if ("1".equals(r.s("other_has")) && Db.num(g.get("goods_number")) <= 0) continue;
                rows.add(g);
            }
            sort(rows, r.s("type"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : page(rows, r)) out.add(classifyGoodsView(db, g));
            return ok(out);
        });
        s.route("ec", "api/goodsCategory.php", r -> {
            List<Map<String, Object>> cats = db.where("categories", "parent_id", r.s("cat_id"));
            if (cats.isEmpty()) cats = db.where("categories", "cat_id", r.s("cat_id"));
            List<String> catIds = catAndChildren(db, r.s("cat_id"));
            List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : db.table("brands")) {
                for (Map<String, Object> g : db.where("goods", "brand_id", b.get("brand_id"))) {
                    if (catIds.contains(Db.str(g.get("cat_id")))) {
                        brands.add(b);
                        break;
                    }
                }
            }
            List<Object> data = new ArrayList<Object>();
            List<Map<String, Object>> catViews = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : cats) catViews.add(classifyView(db, "categories", c));
            data.add(Db.row("value", catViews));
            data.add(Db.row("value", brands));
            return ok(data);
        });
        s.route("ec", "api/goodsInfo.php", r -> ok(goodsInfoView(db, goods(db, r.s("id")))));
        s.route("ec", "api/goodsImageInfo.php", r -> {
            Map<String, Object> g = goods(db, r.s("id"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            int n = 0;
            for (Object img : images(g)) out.add(Db.row("id", String.valueOf(++n), "img_url", img, "image", img, "goods_img", img, "url", img));
            return ok(out);
        });
        s.route("ec", "api/goodsPropertiesInfo.php", r -> {
            goods(db, r.s("id"));
            return ok(db.where("goods_properties", "_goods_id", r.s("id")));
        });
        s.route("ec", "api/goodsPropertiesImageInfo.php", r -> ok(specRows(db, goods(db, r.s("id")))));
        s.route("ec", "api/goodsDetailImage.php", r -> {
            Map<String, Object> g = goods(db, r.s("id"));
            return ok(Db.row("goods_character", g.get("goods_character"), "goods_img", images(g)));
        });
        s.route("ec", "api/goodsRebateAllInfo.php", r -> ok(db.where("goods_rebates", "goods_id", goods(db, r.s("id")).get("goods_id"))));
        s.route("ec", "api/getRebateInfo.php", r -> {
            s.userU(r);
            return ok(db.where("goods_rebates", "goods_id", goods(db, r.s("goods_id")).get("goods_id")));
        });
        s.route("ec", "api/goodsRecommend.php", r -> {
            Map<String, Object> g = goods(db, r.s("goods_id"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : db.table("goods")) {
                if (o == g) continue;
                out.add(Db.row("id", o.get("goods_id"), "goods_id", o.get("goods_id"), "goods_img", o.get("goods_img"), "name", o.get("goods_name"),
                        "shop_price", o.get("shop_price")));
            }
            return ok(out);
        });
        s.route("tp", "interface/Home/get_boutique_market", r -> ok(Db.row("market", db.table("mall_market"))));
        s.route("tp", "interface/index.Index/get_new_goods_list", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : db.where("goods", "is_new", "1"))
                out.add(Db.row("goods_id", g.get("goods_id"), "goods_img", g.get("goods_img"), "goods_name", g.get("goods_name"),
                        "shop_price", g.get("shop_price")));
            return ok(out);
        });

        // ---- integral mall
        s.route("ec", "api/exchangeHotGoods.php", r -> {
            List<Map<String, Object>> rows = db.where("goods", "is_integral", "1");
            sort(rows, "sales");
            return ok(integralList(rows));
        });
        s.route("ec", "api/exchangeAllGoods.php", r -> {
            List<Map<String, Object>> rows = db.where("goods", "is_integral", "1");
            sort(rows, "1".equals(r.s("type")) ? "new" : "");
            return ok(integralList(page(rows, r)));
        });
        s.route("ec", "api/exchangeGoodsDetailInfo.php", r -> {
            Map<String, Object> g = db.get("goods", "商品不存在", "goods_id", r.s("goods_id"), "is_integral", "1");
            Map<String, Object> b = db.find("brands", "brand_id", g.get("brand_id"));
            Map<String, Object> v = Db.pick(g, "goods_id", "add_time", "exchange_integral", "goods_desc", "goods_img", "goods_name",
                    "goods_number", "goods_sn", "goods_weight");
            v.put("goods_brand", b == null ? "" : b.get("brand_name"));
            // IntegralGoodsDetailsActivity shows goods_desc as a list of detail image URLs
            v.put("goods_desc", images(g));
            // IntegralGoodsProperties: spe = selectable properties, pro = spec rows (name/value)
            v.put("goodsproperties", Db.row("spe", db.where("goods_properties", "_goods_id", g.get("goods_id")), "pro", specRows(db, g)));
            return ok(v);
        });

        // ---- search
        s.route("ec", "api/searchHot.php", r -> {
            List<String> out = new ArrayList<String>();
            for (Map<String, Object> k : db.table("search_hot")) out.add(Db.str(k.get("keyword")));
            return ok(out);
        });
        s.route("ec", "api/search/SearchGoods.php", r -> {
            String kw = r.s("keywords");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : db.table("goods")) {
                if (kw.length() == 0 || Db.str(g.get("goods_name")).contains(kw) || Db.str(g.get("keywords")).contains(kw)) rows.add(g);
            }
            sort(rows, r.s("type"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : page(rows, r)) out.add(classifyGoodsView(db, g));
            return ok(out);
        });
        s.route("ec", "api/searchShop.php", r -> {
            String kw = r.s("keywords");
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> sp : db.table("suppliers")) {
                if (kw.length() > 0 && !Db.str(sp.get("shop_name")).contains(kw)) continue;
                out.add(Db.row("supplier_id", sp.get("supplier_id"), "shop_name", sp.get("shop_name"), "shop_logo", sp.get("shoplogo"),
                        "c_rank", sp.get("c_rank"), "serv_rank", sp.get("serv_rank"), "shipp_rank", sp.get("shipp_rank"),
                        "service_phone", sp.get("service_phone"), "shop_province_name", sp.get("shop_province"),
                        "shop_city_name", sp.get("shop_city"),
                        "goods_number", String.valueOf(db.where("goods", "supplier_id", sp.get("supplier_id")).size())));
            }
            return ok(page(out, r));
        });
        s.route("ec", "api/searchShopGoods.php", r -> {
            String kw = r.s("keywords");
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            // no store given (insurance mall and its search): the insurance goods of every store
            boolean all = !r.has("suppId");
            for (Map<String, Object> g : all ? db.table("goods") : db.where("goods", "supplier_id", r.s("suppId"))) {
                if (all && Db.str(g.get("_insurance")).length() == 0) continue;
                if (kw.length() == 0 || Db.str(g.get("goods_name")).contains(kw) || all && Db.str(g.get("keywords")).contains(kw))
                    out.add(storeGoodsView(g));
            }
            return ok(page(out, r));
        });
    }

    // ------------------------------------------------------------------ shared goods helpers

    /** goods row by id, or Fail "商品不存在". */
    public static Map<String, Object> goods(Db db, String id) {
        return db.get("goods", "商品不存在", "goods_id", id);
    }

    static List<Object> images(Map<String, Object> g) {
        Object imgs = g.get("_images");
        List<Object> out = new ArrayList<Object>();
        if (imgs instanceof List) out.addAll((List<?>) imgs);
        else out.add(g.get("goods_img"));
        return out;
    }

    /** Spec rows of a goods (GoodsPropertiesImageInfoModel: name, value). */
    static List<Map<String, Object>> specRows(Db db, Map<String, Object> g) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        out.add(Db.row("name", "商品编号", "value", g.get("goods_sn")));
        out.add(Db.row("name", "商品重量", "value", g.get("goods_weight") + "kg"));
        Map<String, Object> b = db.find("brands", "brand_id", g.get("brand_id"));
        if (b != null) out.add(Db.row("name", "品牌", "value", b.get("brand_name")));
        return out;
    }

    /** Name of the goods' default rebate plan ("" when none). */
    static String rebateName(Db db, Map<String, Object> g) {
        List<Map<String, Object>> rb = db.where("goods_rebates", "goods_id", g.get("goods_id"));
        return rb.isEmpty() ? "" : Db.str(rb.get(0).get("rebate_name"));
    }

    /** ClassifyGoodsModel / SearchGoodsModel view ("goodsproperties": GoodsPropertiesModel rows, "rebate": GoodsRebateModel rows). */
    public static Map<String, Object> classifyGoodsView(Db db, Map<String, Object> g) {
        return Db.row("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_img", g.get("goods_img"),
                "goods_thumb", g.get("goods_thumb"), "shop_price", g.get("shop_price"),
                "goodsproperties", db.where("goods_properties", "_goods_id", g.get("goods_id")), "rebate", db.where("goods_rebates", "goods_id", g.get("goods_id")));
    }

    /** BestGoodsModel view ("goodsProperties": GoodsPropertiesModel rows, "rebateAll": GoodsRebateModel rows). */
    static Map<String, Object> bestView(Db db, Map<String, Object> g) {
        return Db.row("goods_id", g.get("goods_id"), "name", g.get("goods_name"), "goods_img", g.get("goods_img"),
                "shop_price", g.get("shop_price"), "goodsProperties", db.where("goods_properties", "_goods_id", g.get("goods_id")), "rebateAll", db.where("goods_rebates", "goods_id", g.get("goods_id")));
    }

    /** StoreGoodsModel view. */
    public static Map<String, Object> storeGoodsView(Map<String, Object> g) {
        return Db.row("goods_id", g.get("goods_id"), "cat_id", g.get("cat_id"), "cats_id", g.get("_store_cat_id"),
                "goods_name", g.get("goods_name"), "goods_img", g.get("goods_img"), "goods_thumb", g.get("goods_thumb"),
                "shop_price", g.get("shop_price"));
    }

    /** GoodsInfoModel view. */
    static Map<String, Object> goodsInfoView(Db db, Map<String, Object> g) {
        Map<String, Object> v = Db.pick(g, "goods_id", "goods_name", "goods_img", "goods_number", "market_price", "selled_count",
                "supplier_id", "shop_price");
        // GoodsFragment parses it as a number (updateGoodsPrice) and puts "￥" before it itself
        v.put("shop_price_formated", g.get("shop_price"));
        v.put("comments_number", String.valueOf(db.where("comments", "goods_id", g.get("goods_id")).size()));
        // GoodsInfoModel.goods_rebate is shown as "折扣:" + x + "折": shop price / market price in tenths
        double market = Db.num(g.get("market_price"));
        v.put("goods_rebate", market > 0 ? String.format(java.util.Locale.ROOT, "%.1f", Db.num(g.get("shop_price")) * 10 / market) : "10");
        // flag "1"/"2": insurance goods (the detail page shows the insurance buy options), else "0"
        v.put("flag", Db.str(g.get("_insurance")).length() > 0 ? g.get("_insurance") : "0");
        return v;
    }

    static List<Map<String, Object>> integralList(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : rows)
            out.add(Db.row("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_img", g.get("goods_img"),
                    "exchange_integral", g.get("exchange_integral")));
        return out;
    }

    /** A category as ClassifyModel: id, name and its sub-categories under "cat_id" (ClassifyModel.getCat_id() is the child list). */
    static Map<String, Object> classifyView(Db db, String table, Map<String, Object> c) {
        List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> x : db.where(table, "parent_id", c.get("cat_id"))) children.add(classifyView(db, table, x));
        return Db.row("id", c.get("cat_id"), "name", c.get("cat_name"), "cat_id", children);
    }

    /** cat id plus all its descendants. */
    static List<String> catAndChildren(Db db, String cat) {
        List<String> out = new ArrayList<String>();
        out.add(cat);
        for (int i = 0; i < out.size(); i++) {
            for (Map<String, Object> c : db.where("categories", "parent_id", out.get(i))) out.add(Db.str(c.get("cat_id")));
        }
        return out;
    }

    /** Sort goods: "2"/"sales"/"hot" by sales desc, "3"/"price_asc"/"up" price up, "4"/"price_desc"/"down" price down, "5"/"new" newest
     *  (GoodsListActivity and MallSearchGoodsResultActivity send new/hot/best/up/down). */
    static void sort(List<Map<String, Object>> rows, String type) {
        final String t = type == null ? "" : type;
        Comparator<Map<String, Object>> c;
        if (t.equals("2") || t.equals("sales") || t.equals("hot")) c = (a, b) -> Double.compare(Db.num(b.get("selled_count")), Db.num(a.get("selled_count")));
        else if (t.equals("3") || t.equals("price_asc") || t.equals("up")) c = (a, b) -> Double.compare(Db.num(a.get("shop_price")), Db.num(b.get("shop_price")));
        else if (t.equals("4") || t.equals("price_desc") || t.equals("down")) c = (a, b) -> Double.compare(Db.num(b.get("shop_price")), Db.num(a.get("shop_price")));
        else if (t.equals("5") || t.equals("new")) c = (a, b) -> Db.str(b.get("add_time")).compareTo(Db.str(a.get("add_time")));
        else return;
        Collections.sort(rows, c);
    }
}
