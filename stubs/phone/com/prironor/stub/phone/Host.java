// Stand-in for the phone's part that hosts the app: under Robolectric it launches the manifest's launcher
// activity, follows the activities the app starts and finishes, and drives the screen as a user would.
package com.prironor.stub.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.posprinter.service.PosprinterService;

import zpSDK.zpSDK.zpSDK_2;

public class Host {
    /** The scanner's broadcast, as the app's BaseScanPresenter listens for it. */
    public static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    public static final String SCAN_EXTRA = "barcode_string";
    /** The bonded Bluetooth printers: a paper one and a label one (address, name). */
    public static final String PAPER_PRINTER = "00:11:22:33:44:01", PAPER_PRINTER_NAME = "XT413-0001";
    public static final String LABEL_PRINTER = "00:11:22:33:44:02", LABEL_PRINTER_NAME = "XT423-0002";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toastsSeen;
    /** What the app started outside itself (an install, a call, ...). */
    public final List<Intent> outside = new ArrayList<>();

    /** Grants the manifest's permissions and starts its launcher activity. */
    public static Host start() throws Exception {
        return start(true);
    }

    /** Starts the launcher activity; with grant false the user has not yet answered the permission requests. */
    public static Host start(boolean grant) throws Exception {
        Host host = new Host();
        PackageInfo info = host.app.getPackageManager()
                .getPackageInfo(host.app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (grant && info.requestedPermissions != null) {
            shadowOf(host.app).grantPermissions(info.requestedPermissions);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        for (String[] printer : new String[][]{{PAPER_PRINTER, PAPER_PRINTER_NAME}, {LABEL_PRINTER, LABEL_PRINTER_NAME}}) {
            BluetoothDevice device = ShadowBluetoothDevice.newInstance(printer[0]);
            shadowOf(device).setName(printer[1]);
            bonded.add(device);
        }
        shadowOf(adapter).setBondedDevices(bonded);
        // BaseActivity binds the POS printer service in every screen
        shadowOf(host.app).setComponentNameAndServiceForBindService(
                new ComponentName(host.app, PosprinterService.class), new PosprinterService().onBind(null));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(host.app.getPackageName());
        String name = host.app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        host.push(launch.setClassName(host.app, name));
        host.idle();
        return host;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public boolean exited() {
        return stack.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the main looper, the answers of the io threads and short delays until the app is quiet. */
    public void idle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < deadline) {
            boolean busy = !looper.isIdle() || workersBusy();
            looper.idle();
            busy |= follow();
            Duration next = looper.getNextScheduledTaskTime();
            long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
            if (!busy && next.toMillis() > 0 && wait <= 1500) {
                looper.idleFor(Duration.ofMillis(Math.max(wait, 0)));
                busy = true;
            }
            if (busy) {
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(40);
            }
        }
    }

    /** What the label printer received over its RFCOMM sockets (ShadowPrinterDevice). */
    public final ByteArrayOutputStream labelPrinter = new ByteArrayOutputStream();
    private int paperSeen, labelSeen, posSeen;
    private String paperAddress;

    private Host() {
        ShadowPrinterDevice.received = labelPrinter;
    }

    /**
     * One line "printer <address>: <command>" for each command a printer stand-in received since the last call:
     * the paper printer's SDK commands, the label printer's CPCL lines (GB2312), the POS printer service's
     * commands (text in GBK, control commands in hex).
     */
    public String printed() {
        StringBuilder sb = new StringBuilder();
        List<String> paper = new ArrayList<>(zpSDK_2.SENT);
        for (String command : paper.subList(Math.min(paperSeen, paper.size()), paper.size())) {
            if (command.startsWith("OPEN ")) {
                paperAddress = command.substring(5);
            }
            sb.append("printer ").append(paperAddress).append(": ").append(command).append('\n');
        }
        paperSeen = paper.size();
        byte[] label = labelPrinter.toByteArray();
        labelSeen = Math.min(labelSeen, label.length);
        String cpcl = new String(label, labelSeen, label.length - labelSeen, Charset.forName("GB2312"));
        for (String command : cpcl.split("\r\n")) {
            if (!command.isEmpty()) {
                sb.append("printer ").append(LABEL_PRINTER).append(": ").append(command).append('\n');
            }
        }
        labelSeen = label.length;
        List<byte[]> pos = new ArrayList<>(PosprinterService.SENT);
        for (byte[] command : pos.subList(Math.min(posSeen, pos.size()), pos.size())) {
            sb.append("printer ").append(PosprinterService.connectedAddress).append(": ");
            if (command.length > 0 && (command[0] & 0xFF) < 0x20) {
                for (int i = 0; i < Math.min(command.length, 8); i++) {
                    sb.append(String.format("%02X ", command[i]));
                }
                sb.append(command.length > 8 ? "... (" + command.length + " bytes)" : "").append('\n');
            } else {
                sb.append(new String(command, Charset.forName("GBK"))).append('\n');
            }
        }
        posSeen = pos.size();
        return sb.toString();
    }

    /** Whether a background thread of the app (RxJava io, OkHttp, the print pool) is at work. */
    private static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            boolean io = name.startsWith("RxCachedThreadScheduler") || name.startsWith("OkHttp");
            // an idle fixed pool (the print queue) waits on its queue; sleeping between printer commands is work
            if (io && t.getState() == Thread.State.RUNNABLE
                    || name.startsWith("pool-") && t.getState() != Thread.State.WAITING) {
                return true;
            }
        }
        return false;
    }

    /** Starts the activities the app asked for and takes down the finished ones. */
    private boolean follow() throws Exception {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
                outside.add(next);
                continue;
            }
            push(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                boolean top = i == stack.size() - 1;
                deliverResult(i);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
                stack.remove(i);
                if (top && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /** Hands the result a finishing activity set to the activity below it, which started it. */
    private void deliverResult(int i) {
        Activity done = stack.get(i).get();
        if (i > 0 && (shadowOf(done).getResultCode() != Activity.RESULT_CANCELED || shadowOf(done).getResultIntent() != null)) {
            shadowOf(stack.get(i - 1).get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                    shadowOf(done).getResultIntent());
        }
    }

    /** The newest dialog if it shows, else the newest one of the current screen still showing under a closed one. */
    private Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == current()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The view with this id name: in the open dialog first, then on the current screen. "name:n" is the n-th (from 0)
     * of the shown views with that id, in the order the screen lists them (the rows of nested lists share ids).
     */
    public View view(String idName) {
        String[] name = idName.split(":");
        int id = app.getResources().getIdentifier(name[0], "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name[0], "id", "android");
        }
        Dialog dialog = openDialog();
        View v = null;
        if (name.length > 1) {
            List<View> shown = new ArrayList<>();
            if (dialog != null) {
                shown(dialog.getWindow().getDecorView(), id, shown);
            }
            if (current() != null) {
                shown(current().getWindow().getDecorView(), id, shown);
            }
            int n = Integer.parseInt(name[1]);
            v = n < shown.size() ? shown.get(n) : null;
        } else {
            v = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
            if (v == null && current() != null) {
                v = current().getWindow().getDecorView().findViewById(id);
            }
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + screenName());
        }
        return v;
    }

    /** The shown views with this id under v, in the order the screen lists them. */
    private static void shown(View v, int id, List<View> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shown(((ViewGroup) v).getChildAt(i), id, into);
            }
        }
    }

    public void type(String id, String text) throws Exception {
        ((TextView) view(id)).setText(text);
        idle();
    }

    public void click(String id) throws Exception {
        view(id).performClick();
        idle();
    }

    public void check(String id) throws Exception {
        ((CompoundButton) view(id)).performClick();
        idle();
    }

    /** Taps the item at this position of a list, or the child view with childId inside it. */
    public void item(String listId, int position, String childId) throws Exception {
        View list = view(listId);
        View item;
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            idle();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalArgumentException("no item " + position + " in " + listId);
            }
            item = holder.itemView;
        } else if (list instanceof AbsSpinner) {
            ((AbsSpinner) list).setSelection(position);
            idle();
            return;
        } else {
            AdapterView<?> av = (AdapterView<?>) list;
            item = av.getChildAt(position - av.getFirstVisiblePosition());
            if (childId == null) {
                av.performItemClick(item, position, av.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        if (childId != null) {
            item = item.findViewById(app.getResources().getIdentifier(childId, "id", app.getPackageName()));
        }
        item.performClick();
        idle();
    }

    /** The hardware scanner read a code. */
    public void scan(String code) throws Exception {
        app.sendBroadcast(new Intent(SCAN_ACTION).putExtra(SCAN_EXTRA, code));
        idle();
    }

    /** The back key, pressed and released. */
    public void back() throws Exception {
        Dialog dialog = openDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (current() != null) {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        idle();
    }

    public void shot(String file) throws IOException {
        View root = openDialog() != null ? openDialog().getWindow().getDecorView()
                : current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public String screenName() {
        return exited() ? "(the app has exited)" : current().getClass().getSimpleName();
    }

    public String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen as text: activity, each shown view's id and text, the newest toast and an open dialog. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== ").append(screenName()).append('\n');
        if (!exited()) {
            dump(current().getWindow().getDecorView(), sb);
        }
        Dialog dialog = openDialog();
        if (dialog != null) {
            sb.append("-- dialog\n");
            dump(dialog.getWindow().getDecorView(), sb);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            sb.append("toast: ").append(latestToast()).append('\n');
        }
        return sb.toString();
    }

    private void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id the app made in code
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (name != null || (text != null && !text.isEmpty())) {
            sb.append("  ").append(name == null ? "-" : name);
            if (text != null) {
                sb.append(": \"").append(text).append('"');
            }
            if (v instanceof CompoundButton) {
                sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb);
            }
        }
    }
}
