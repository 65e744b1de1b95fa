// Stand-in for ARouter (com.alibaba:arouter-api): resolves a path to the manifest activity whose @Route(path) names it.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter::";
    /** @Route has CLASS retention, so it is read from the class file rather than by reflection. */
    private static final String ROUTE_DESC = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    private static volatile ARouter instance;
    private static Application sApplication;
    private Map<String, String> mRoutes;

    private ARouter() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static ARouter getInstance() {
        if (sApplication == null) {
            // Throws IllegalStateException here; the library throws its own InitException with
            // this message.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Called by Postcard.navigation: starts the routed activity, or logs a lost route. */
    public void navigation(Context context, final Postcard postcard, final int requestCode) {
        final Context currentContext = context == null ? sApplication : context;
        String className = routes().get(postcard.getPath());
        // A lost route is only logged here; the library also reports it to a NavigationCallback or
        // a DegradeService.
        if (className == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return;
        }
        final Intent intent;
        try {
            intent = new Intent(currentContext, Class.forName(className));
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "Route class not found: " + className);
            return;
        }
        intent.putExtras(postcard.getExtras());
        if (!(currentContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = () -> {
            if (requestCode >= 0 && currentContext instanceof Activity) {
                ((Activity) currentContext).startActivityForResult(intent, requestCode);
            } else {
                currentContext.startActivity(intent);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }

    private synchronized Map<String, String> routes() {
        if (mRoutes == null) {
            mRoutes = new HashMap<>();
            try {
                PackageInfo info = sApplication.getPackageManager()
                        .getPackageInfo(sApplication.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        String path = readRoutePath(activity.name);
                        if (path != null) {
                            mRoutes.put(path, activity.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Package not found", e);
            }
        }
        return mRoutes;
    }

    /** Reads the path of the class's @Route annotation from its class file, or null. */
    private static String readRoutePath(String className) {
        InputStream in = ARouter.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class");
        if (in == null) {
            return null;
        }
        try (DataInputStream data = new DataInputStream(in)) {
            data.readInt();
            data.readUnsignedShort();
            data.readUnsignedShort();
            int count = data.readUnsignedShort();
            Object[] pool = new Object[count];
            for (int i = 1; i < count; i++) {
                int tag = data.readUnsignedByte();
                switch (tag) {
                    case 1:
                        pool[i] = data.readUTF();
                        break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                        data.skipBytes(4);
                        break;
                    case 5: case 6:
                        data.skipBytes(8);
                        i++;
                        break;
                    case 7: case 8: case 16: case 19: case 20:
                        data.skipBytes(2);
                        break;
                    case 15:
                        data.skipBytes(3);
                        break;
                    default:
                        return null;
                }
            }
            data.skipBytes(6);
            data.skipBytes(2 * data.readUnsignedShort());
            for (int member = 0; member < 2; member++) {
                int members = data.readUnsignedShort();
                for (int i = 0; i < members; i++) {
                    data.skipBytes(6);
                    skipAttributes(data);
                }
            }
            int attributes = data.readUnsignedShort();
            for (int i = 0; i < attributes; i++) {
                String name = (String) pool[data.readUnsignedShort()];
                int length = data.readInt();
                if (!"RuntimeInvisibleAnnotations".equals(name) && !"RuntimeVisibleAnnotations".equals(name)) {
                    data.skipBytes(length);
                    continue;
                }
                int annotations = data.readUnsignedShort();
                for (int a = 0; a < annotations; a++) {
                    boolean route = ROUTE_DESC.equals(pool[data.readUnsignedShort()]);
                    int pairs = data.readUnsignedShort();
                    for (int p = 0; p < pairs; p++) {
                        String element = (String) pool[data.readUnsignedShort()];
                        if (route && "path".equals(element)) {
                            data.readUnsignedByte();
                            return (String) pool[data.readUnsignedShort()];
                        }
                        skipElementValue(data);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot read " + className, e);
        }
        return null;
    }

    private static void skipAttributes(DataInputStream data) throws IOException {
        int attributes = data.readUnsignedShort();
        for (int i = 0; i < attributes; i++) {
            data.skipBytes(2);
            data.skipBytes(data.readInt());
        }
    }

    private static void skipElementValue(DataInputStream data) throws IOException {
        int tag = data.readUnsignedByte();
        switch (tag) {
            case 'e':
                data.skipBytes(4);
                break;
            case '@':
                data.skipBytes(2);
                int pairs = data.readUnsignedShort();
                for (int i = 0; i < pairs; i++) {
                    data.skipBytes(2);
                    skipElementValue(data);
                }
                break;
            case '[':
                int values = data.readUnsignedShort();
                for (int i = 0; i < values; i++) {
                    skipElementValue(data);
                }
                break;
            default:
                data.skipBytes(2);
        }
    }
}
