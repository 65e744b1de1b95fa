package com.prironor.main.moduledispatch;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.modulemain.R;
import com.prironor.stub.phone.Host;

import java.util.Map;

/** Steps the dispatch tests share: the main menu entries, list rows, a finger on the screen. */
abstract class DispatchAppTest extends AppTest {

    /** Signs in as admin and taps this entry of the 运输管理 group on the main menu. */
    protected Host open(String entry) throws Exception {
        Host host = signIn("admin", "123456", false);
        RecyclerView menu = (RecyclerView) host.view("main_menu_recycler");
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            host.idle();
            View category = menu.findViewHolderForAdapterPosition(i).itemView;
            if (!"运输管理".contentEquals(((TextView) category.findViewById(R.id.home_menu_category_title_tv)).getText())) {
                continue;
            }
            RecyclerView grid = category.findViewById(R.id.home_menu_child_recycle);
            for (int j = 0; j < grid.getAdapter().getItemCount(); j++) {
                View child = grid.findViewHolderForAdapterPosition(j).itemView;
                if (entry.contentEquals(((TextView) child.findViewById(R.id.home_menu_child_title_tv)).getText())) {
                    child.findViewById(R.id.home_menu_child_item).performClick();
                    host.idle();
                    return host;
                }
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** The line of a dispatch sheet in the stand-in's tables. */
    protected Map<String, Object> line(String deliveryId, String orderId) {
        for (Map<String, Object> line : server.rows("deliveryDtl")) {
            if (deliveryId.equals(line.get("deliveryId")) && orderId.equals(line.get("orderId"))) {
                return line;
            }
        }
        throw new AssertionError("no line " + orderId + " on " + deliveryId);
    }

    /** A finger pulls the list down from its top and lets go. */
    protected static void pullDown(Host host, String id) throws Exception {
        View layout = host.view(id);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + 30 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 300, 0));
        host.idle();
    }

    /** A finger draws a stroke on the view. */
    protected static void draw(Host host, String id) throws Exception {
        View pad = host.view(id);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 60, 0));
        host.idle();
    }
}
