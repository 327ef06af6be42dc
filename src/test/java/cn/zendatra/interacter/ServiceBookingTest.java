/*
 * Follows one appointment from both sides. The user books through FacilitatorInteracter, then the
 * supplier side finds and confirms it through EntrepreneurInteracter. Finally the user's list is
 * read again to see the status change. Before each test, Backend.login signs in the test user,
 * whose data the test reads back from CY4SApp.USER. Order status 0 is expected right after booking
 * and 1 after confirmation.
 */
package cn.zendatra.interacter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.listener.OnAppointmentOrderListListener;
import cn.zendatra.listener.OnFacilitatorAddAppointmentOrderDoneListener;
import cn.zendatra.listener.OnUserFacilitatorOrderAppointmentListener;
import cn.zendatra.model.BackAppointmentOrderBean;
import cn.zendatra.model.FacilitatorAddAppointmentOrderDoneModel;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;
import cn.zendatra.model.UserModel;
import me.taldano.breeze.library.base.OnBreezeListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A booking at a service shop, through the app's interacters against the replacement server: the
 * user books, the shop finds it in its back-office appointment list (supplier credentials) and
 * confirms it, and the user's own appointment list shows it confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookingTest {

    @Rule
    public final TestRule settled = Backend.settled();

    @Before
    public void setUp() throws Exception {
        Backend.login("13800000001", "123456");
    }

    /**
     * Fetches page 1 of the user's appointments with both filters null and returns the entry with
     * the given order_sn, or null if that page lacks it. Only the first use asserts non-null;
     * after confirmation a missing entry throws NullPointerException at getOrder_status.
     */
    private FacilitatorOrderAppointmentModel usersAppointment(String orderSn) {
        UserModel user = CY4SApp.USER;
        Backend.Recorder<OnUserFacilitatorOrderAppointmentListener> mine =
                Backend.record(OnUserFacilitatorOrderAppointmentListener.class);
        new FacilitatorInteracter().getFacilitatorOrderAppointmentList(user.getUser_name(), user.getPassword(),
                null, null, 1, mine.listener);
        List<FacilitatorOrderAppointmentModel> list = mine.await("setAppointmentOrderListAdapter").arg(0);
        for (FacilitatorOrderAppointmentModel m : list) {
            if (orderSn.equals(m.getOrder_sn())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void bookAndTheShopConfirms() {
        UserModel user = CY4SApp.USER;
        // Tomorrow is now plus 24 hours in milliseconds, formatted as yyyy-MM-dd in the default
        // time zone. With 10:00 appended, the slot lies in the future whatever the hour of the
        // run.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));

        Backend.Recorder<OnFacilitatorAddAppointmentOrderDoneListener> book =
                Backend.record(OnFacilitatorAddAppointmentOrderDoneListener.class);
        new FacilitatorInteracter().addOrderAppointment(user.getUser_name(), user.getPassword(), "1",
                "北京市东城区朝阳路1号", tomorrow + " 10:00", "0", "1001", book.listener);
        FacilitatorAddAppointmentOrderDoneModel done = book.await("orderDone").arg(0);
        FacilitatorOrderAppointmentModel booked = usersAppointment(done.getOrder_sn());
        assertNotNull(booked);
        assertEquals("0", booked.getOrder_status());

        Backend.Recorder<OnAppointmentOrderListListener> back = Backend.record(OnAppointmentOrderListListener.class);
        // Reads the back-office list with the supplier id of the same logged-in user, so one
        // account acts as both customer and shop.
        new EntrepreneurInteracter().getBackAppointmentOrderList(user.getSupplier_id(), "1", "1", back.listener);
        List<BackAppointmentOrderBean> inbox = back.await("setAppointmentOrderList").arg(0);
        String orderId = null;
        // Matches on order_id, which both lists carry, rather than on order_sn. If several entries
        // match, the last one wins, though all give the same id.
        for (BackAppointmentOrderBean b : inbox) {
            if (booked.getOrder_id().equals(b.getOrder_id())) {
                orderId = b.getOrder_id();
            }
        }
        assertNotNull(orderId);

        Backend.Recorder<OnBreezeListener> confirm = Backend.record(OnBreezeListener.class);
        new EntrepreneurInteracter().confirmAppointmentOrder(orderId, confirm.listener);
        // Only the showData callback is awaited. The status read on the next line is what shows
        // the confirmation took effect.
        confirm.await("showData");
        assertEquals("1", usersAppointment(done.getOrder_sn()).getOrder_status());
    }
}
