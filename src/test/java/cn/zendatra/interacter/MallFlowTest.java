/*
 * Runs the shopping path end to end through the interacters, and each result is caught by a
 * Backend recorder that waits for a named listener callback. The calls depend on each other in
 * order. Login gives the UserModel whose name, password and session id feed the later calls. The
 * goods list yields a goods id, the cart turns it into a rec_id, and checkout turns that into an
 * order_sn. All three payment calls use that order_sn. Backend.start runs before each test, under
 * the rule from Backend.settled.
 */
package cn.zendatra.interacter;

import android.app.Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.List;

import cn.zendatra.Backend;
import cn.zendatra.listener.OnCartListListener;
import cn.zendatra.listener.OnGoodsListListener;
import cn.zendatra.listener.OnOrderDoneListener;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.CartGoodsModel;
import cn.zendatra.model.CartStoreModel;
import cn.zendatra.model.ClassifyGoodsModel;
import cn.zendatra.model.OrderDoneModel;
import cn.zendatra.model.OrderParamsModel;
import cn.zendatra.model.UserModel;
import me.taldano.breeze.library.base.OnBreezeListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The mall's main path through the app's own interacters against the replacement server: log in,
 * list goods, add to the cart, check out, and pay: a vendor (Alipay, through the app's AliPay
 * plugin) answers unpaid, the balance pays with the right pay password only.
 */
@RunWith(RobolectricTestRunner.class)
public class MallFlowTest {

    @Rule
    public final TestRule settled = Backend.settled();

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Returns the first argument recorded for the setUserInfo callback once await has seen that
     * call.
     */
    private UserModel login(String name, String password) {
        Backend.Recorder<OnUserLoginListener> login = Backend.record(OnUserLoginListener.class);
        new UserInteracter().login(name, password, login.listener);
        return login.await("setUserInfo").arg(0);
    }

    @Test
    public void loginGivesTheUserAndAWrongPasswordIsRefused() {
        UserModel user = login("13800000001", "123456");
        assertEquals("13800000001", user.getUser_name());
        assertEquals("123456", user.getPassword());

        Backend.Recorder<OnUserLoginListener> wrong = Backend.record(OnUserLoginListener.class);
        new UserInteracter().login("13800000001", "nope", wrong.listener);
        // A refused login still reaches onResult, with a code other than 1, and the recorder's
        // call log must also contain onNoData.
        assertNotEquals(1, (int) wrong.await("onResult").arg(0));
        assertTrue(wrong.calls.toString().contains("onNoData"));
    }

    @Test
    public void buyFromTheCartAndPay() {
        UserModel user = login("13800000001", "123456");

        Backend.Recorder<OnGoodsListListener> goods = Backend.record(OnGoodsListListener.class);
        // Passes empty strings for all six filter arguments and asks for page 1.
        new GoodsInteracter().getGoodsList("", "", "", "", "", "", 1, goods.listener);
        List<ClassifyGoodsModel> list = goods.await("setGoodListAdapter").arg(0);
        // goods without properties go straight to the cart, as GoodsListAdapter adds them
        String goodsId = null;
        // Picks the first goods whose property list is null or empty. Later matches are skipped
        // because goodsId is already set.
        for (ClassifyGoodsModel g : list) {
            if (goodsId == null && (g.getGoodsproperties() == null || g.getGoodsproperties().isEmpty())) {
                goodsId = g.getGoods_id();
            }
        }
        assertNotNull(goodsId);

        Backend.Recorder<OnBreezeListener> add = Backend.record(OnBreezeListener.class);
        // Only the arrival of onResult is awaited and its code is not checked. The cart lookup
        // below is what proves the goods was added.
        new CartInteracter().addGoodsToCart(user.getUser_name(), user.getPassword(), user.getSession_id(),
                goodsId, "2", null, "", "", add.listener);
        add.await("onResult");

        Backend.Recorder<OnCartListListener> cart = Backend.record(OnCartListListener.class);
        new CartInteracter().getCartList(user.getUser_name(), user.getPassword(), cart.listener);
        List<CartStoreModel> stores = cart.await("setCartListAdpater").arg(0);
        String recId = null;
        // Scans every store's goods rows for the added goods id. If the id appears in more than
        // one row, the last row's rec_id is kept.
        for (CartStoreModel store : stores) {
            for (CartGoodsModel row : store.getGoods_list()) {
                if (goodsId.equals(row.getGoods_id())) {
                    recId = row.getRec_id();
                }
            }
        }
        assertNotNull(recId);

        OrderParamsModel params = new OrderParamsModel();
        // Checkout covers just that one cart row, passed as sel_cartgoods.
        params.setSel_cartgoods(recId);
        Backend.Recorder<OnOrderDoneListener> done = Backend.record(OnOrderDoneListener.class);
        new OrderInteractor().orderDone(user.getUser_name(), user.getPassword(), params, done.listener);
        OrderDoneModel order = done.await("orderDone").arg(0);
        String orderSn = order.getOrder().getOrder_sn();

        // PayInteractor takes an Activity, here a plain Robolectric one that is created but never
        // started or resumed.
        PayInteractor pay = new PayInteractor(Robolectric.buildActivity(Activity.class).create().get());
        Backend.Recorder<OnBreezeListener> vendor = Backend.record(OnBreezeListener.class);
        pay.payByAlipay(user.getUser_name(), user.getPassword(), orderSn, "goods", "596.00", "0", vendor.listener);
        // 6001 is the resultStatus the PayTask stub returns for every payment, so the Alipay path
        // can only end unpaid.
        assertEquals(6001, (int) vendor.await("onResult").arg(0));

        Backend.Recorder<OnBreezeListener> refused = Backend.record(OnBreezeListener.class);
        pay.payByYuE(user.getUser_name(), user.getPassword(), "000000", orderSn, "0", refused.listener);
        // The wrong pay password 000000 must give any code but 9000, the code the correct password
        // must give below.
        assertNotEquals(9000, (int) refused.await("onResult").arg(0));

        Backend.Recorder<OnBreezeListener> paid = Backend.record(OnBreezeListener.class);
        pay.payByYuE(user.getUser_name(), user.getPassword(), "666666", orderSn, "0", paid.listener);
        assertEquals(9000, (int) paid.await("onResult").arg(0));
    }
}
