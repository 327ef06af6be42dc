package cn.zendatra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.UserModel;
import me.taldano.breeze.library.utils.HttpUtil;
import stub.server.Handler;
import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one replacement server for the whole test run, with the app pointed at it, and
 * listeners that record what the app's interacters report.
 */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    /** Starts the server once on a free loopback port and points UrlConst (address and key) at it. */
    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start(0);
        }
        UrlConst.setServerUrl(server.baseUrl());
        UrlConst.setServerPublicKey(server.publicKeyBase64());
        return server;
    }

    /** Logs in through the app's own interacter and keeps the user as the app does (CY4SApp.USER). */
    public static UserModel login(String name, String password) throws Exception {
        start();
        Recorder<OnUserLoginListener> login = record(OnUserLoginListener.class);
        new UserInteracter().login(name, password, login.listener);
        CY4SApp.USER = login.await("setUserInfo").arg(0);
        return CY4SApp.USER;
    }

    /** Runs the main looper (and lets replies arrive) until the condition holds; fails after 30 s. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** A rule that ends each test only when the requests it started have answered, so that no reply lands in the next. */
    public static TestRule settled() {
        return new ExternalResource() {
            @Override
            protected void after() {
                try {
                    settle();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    /** Runs the main looper until the app's HTTP client has no request in flight and their replies have run. */
    public static void settle() throws Exception {
        Field client = HttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(HttpUtil.getInstance())).getThreadPool();
        final long[] seen = {-1, 0}; // the pool's task count at the last check, quiet checks in a row
        until("the requests in flight", () -> {
            long tasks = pool.getTaskCount(); // a request that a reply started (and may have ended) changes it
            seen[1] = pool.getActiveCount() == 0 && tasks == seen[0] ? seen[1] + 1 : 0;
            seen[0] = tasks;
            return seen[1] >= 3;
        });
    }

    /**
     * Holds the server's answers on one route to requests whose param has the given value (other
     * requests are answered meanwhile) until the returned Runnable runs, which also puts the route back.
     */
    @SuppressWarnings("unchecked")
    public static Runnable hold(final String base, final String path, final String param, final String value) throws Exception {
        final StubServer s = start();
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        final Handler original = ((Map<String, Handler>) routes.get(s)).get((base + "/" + path).toLowerCase(Locale.ROOT));
        final AtomicBoolean released = new AtomicBoolean();
        s.route(base, path, r -> {
            while (value.equals(r.s(param)) && !released.get()) {
                s.db.wait(20); // lets the server answer other requests meanwhile
            }
            return original.handle(r);
        });
        return () -> {
            released.set(true);
            s.route(base, path, original);
        };
    }

    /** Rows of a pull-to-refresh list (its header rows left out); -1 before any adapter. */
    public static int rows(PullToRefreshListView list) {
        ListView l = list.getRefreshableView();
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Scrolls a pull-to-refresh list to its last row and stops there, as the list reports it. */
    public static void scrollToEnd(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        pull.onScroll(list, 0, list.getCount(), list.getCount());
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Runs the main looper until the activity starts another screen; returns its Intent. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        until("a screen started from " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Fails when a shown control of the activity (one that listens to clicks, a field or a check
     * box) lies wholly below its window with no scrolling parent, so that it can't be reached.
     */
    public static void assertReachable(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics window = activity.getResources().getDisplayMetrics();
        int height = window.heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(window.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, window.widthPixels, height);
        List<String> unreachable = new ArrayList<>();
        unreachable(decor, height, unreachable);
        assertTrue("out of reach: " + unreachable, unreachable.isEmpty());
    }

    private static void unreachable(View v, int height, List<String> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton) && top(v) >= height) {
            // a scrolling parent that starts in the window can bring it into view
            ViewParent p = v.getParent();
            while (p instanceof View && !((p instanceof ScrollView || p instanceof AbsListView || p instanceof RecyclerView)
                    && top((View) p) < height)) {
                p = p.getParent();
            }
            if (!(p instanceof View)) {
                found.add(v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId()));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                unreachable(((ViewGroup) v).getChildAt(i), height, found);
            }
        }
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** One call a listener received: the method's name and its arguments. */
    public static class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new Object[0] : args;
        }

        @SuppressWarnings("unchecked")
        public <T> T arg(int i) {
            return (T) args[i];
        }

        @Override
        public String toString() {
            return name + Arrays.toString(args);
        }
    }

    /** A listener of the given interface that records every call. */
    public static class Recorder<T> {
        public final List<Call> calls = new ArrayList<>();
        public final T listener;

        @SuppressWarnings("unchecked")
        Recorder(Class<T> type) {
            listener = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                return method.getName().equals("equals") ? proxy == args[0] : 0;
                            }
                            synchronized (calls) {
                                calls.add(new Call(method.getName(), args));
                            }
                            return null;
                        }
                    });
        }

        /** Runs the main looper until a call of that name arrives (or fails after 30 s). */
        public Call await(String name) {
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                synchronized (calls) {
                    for (Call c : calls) {
                        if (c.name.equals(name)) {
                            return c;
                        }
                    }
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            fail("no " + name + " call; got " + calls);
            return null;
        }
    }

    public static <T> Recorder<T> record(Class<T> type) {
        return new Recorder<>(type);
    }
}
