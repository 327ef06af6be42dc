/*
 * Replacement for the app's backend server: home / mall advertisement slides, the home
 * recommendation images (type "group" / "service" / "insurance") and the scrolling home notices
 * (AdvertisementInteracter, TP interface/Home/…; the version check is UpdateRoutes).
 * Tables (seed-ad.json): home_ads (HomeAdvertisementImagesModel keys; "_position" mall / home / new,
 * only enabled rows are sent), home_recommends (HomeGoodsRecommentModel keys), home_adverts ("text").
 * The start-up ad (get_picture) carries ad_app_img and ad_link (a page under tp/) as full addresses; start_time / end_time are
 * seconds since the epoch (MainActivity2 compares them with the clock).
 * Mall slides (get_pictures) carry the HomeMallAdModel keys ad_code (image, read by HomeAdvertisementAdapter),
 * ad_link and ad_name.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

public class AdRoutes implements Area {

    static final String[] AD_KEYS = {"ad_app_img", "ad_code", "ad_id", "ad_link", "ad_name", "enabled", "end_time", "icon", "start_time"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-ad.json");

        s.route("tp", "interface/Home/get_pictures", r -> ok(Db.pick(ads(db, "mall"), "ad_code", "ad_link", "ad_name")));
        s.route("tp", "interface/home.Home/get_home_pictures", r -> {
            token(r);
            return ok(Db.pick(page(ads(db, "home"), r), AD_KEYS));
        });
        s.route("tp", "interface/Home/get_picture", r -> {
            token(r);
            // the start-up ad's image and page are loaded as given (MainActivity2, AdDialog,
            // HomeAdvertisementImageActivity): full addresses
            List<Map<String, Object>> out = Db.pick(page(ads(db, "new"), r), AD_KEYS);
            for (Map<String, Object> a : out) {
                a.put("ad_app_img", s.tpBase() + a.get("ad_app_img"));
                a.put("ad_link", s.tpBase() + a.get("ad_link"));
            }
            return ok(out);
        });
        s.route("tp", "interface/Home/get_group_purchase_img", r -> ok(Db.pick(db.table("home_recommends"),
                "act_id", "goods_id", "goods_img", "goods_thumb", "shop_price", "type")));
        s.route("tp", "interface/Home/get_advert", r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> a : db.table("home_adverts")) out.add(a.get("text"));
            return ok(out);
        });
    }

    /** The app sends the fixed token "123456". */
    static void token(Req r) {
        if (!"123456".equals(r.s("token"))) throw new Fail(0, "token错误");
    }

    static List<Map<String, Object>> ads(Db db, String position) {
        return db.where("home_ads", "_position", position, "enabled", "1");
    }
}
