package com.prironor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.core.Config;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Starts the back-end stand-in on a free loopback port and points the app at it; the steps the module tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        Config.baseIp = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first row of a table of the stand-in whose field has this value. */
    protected Map<String, Object> row(String table, String field, String value) {
        return StubServer.where(server.rows(table), field, value).get(0);
    }

    /** Starts the app and signs in from the login screen. */
    protected Host signIn(String account, String password, boolean remember) throws Exception {
        Host host = Host.start();
        host.type("login_account_edit", account);
        host.type("login_pwd_edit", password);
        if (remember) {
            host.check("login_remember_pwd_cbx");
        }
        host.click("login_btn");
        return host;
    }

    /** The admin no longer holds this permission (before signing in). */
    protected void revoke(String permissionCode) {
        server.rows("permission").removeIf(row -> permissionCode.equals(row.get("permissionCode")));
    }

    /** A user's next tap comes a moment later (screens ignore taps within 500 ms of the last). */
    protected static void pause() throws InterruptedException {
        Thread.sleep(600);
    }

    protected static String text(Host host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** The text of a child view of a list row. */
    protected static String text(Host host, String listId, int position, String childId) throws Exception {
        return ((TextView) child(host, listId, position, childId)).getText().toString();
    }

    protected static View child(Host host, String listId, int position, String childId) throws Exception {
        RecyclerView list = (RecyclerView) host.view(listId);
        list.scrollToPosition(position);
        host.idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row.findViewById(row.getResources().getIdentifier(childId, "id", row.getContext().getPackageName()));
    }

    /** The position of the row whose child view shows this text. */
    protected static int position(Host host, String listId, String childId, String shown) throws Exception {
        for (int i = 0; i < rows(host, listId); i++) {
            if (shown.equals(text(host, listId, i, childId))) {
                return i;
            }
        }
        throw new AssertionError("no row showing " + shown);
    }

    protected static int rows(Host host, String listId) {
        return ((RecyclerView) host.view(listId)).getAdapter().getItemCount();
    }

    /**
     * The pages a list asks the stand-in for while the user scrolls to its end twice before the
     * next page arrives (the stand-in answers only after that).
     */
    protected List<String> pagesAskedScrollingOnTwice(Host host, String listId, String path) throws Exception {
        StubServer.Handler list = server.handlers.get(path);
        List<String> pages = new CopyOnWriteArrayList<>();
        CountDownLatch answer = new CountDownLatch(1);
        server.handlers.put(path, c -> {
            pages.add(c.get("pageNum"));
            answer.await();
            return list.handle(c);
        });
        RecyclerView view = (RecyclerView) host.view(listId);
        int last = view.getAdapter().getItemCount() - 1;
        for (int i = 0; i < 2; i++) {
            view.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view.smoothScrollToPosition(last);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        answer.countDown();
        host.idle();
        return pages;
    }

    /** Idles the app until the condition holds (the io threads answer in their own time). */
    protected static void waitFor(Host host, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            host.idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The device's picture picker, opened by the app, hands back a photo from the camera roll. */
    protected static void pickPhoto(Host host) throws Exception {
        Intent pick = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", photo);
        Activity screen = host.current();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.idle();
    }
}
