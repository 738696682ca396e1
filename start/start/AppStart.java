package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app the way Android runs it, with Robolectric as its host. The backend replacement
 * starts first (AppRunner) and the app is pointed at it through the settings; MyApp comes from the manifest,
 * the launcher activity is launched and the main looper runs in real time. Then the steps are taken, given as
 * arguments separated by ";" or as a file (one step a line):
 * <pre>
 *   tap ID | type ID TEXT | pick ID N | draw ID X1,Y1 X2,Y2 ... | back | wait MS
 *   am CLASS [KEY=VALUE ...] | broadcast ACTION [KEY=VALUE ...] (KEY:int=, KEY:bool=, KEY:bytes= give typed extras)
 *   answer FILE|cancel (the oldest request to another app or device) | allow | deny (a permission request)
 *   set KEY=VALUE (a setting of the device or its stand-ins, e.g. notifications, secverify.phone or garvorix.camera.pictures)
 *   example NAME [ARGS] (max_library's example, MaxLibraryExample)
 * </pre>
 * After each step it prints the foreground activity, the texts of its visible views (a WebView's page or HTML), toasts and dialogs, and
 * where native graphics run (Linux x86_64) a PNG of the screen in target/screens/.
 */
public class AppStart {
    public static void main(String[] args) throws Exception {
        // the host runs in Robolectric's sandbox, which loads this class anew: the steps travel as a setting
        System.setProperty("start.steps", String.join(" ", args).trim());
        boolean nativeGraphics = !Boolean.getBoolean("start.legacy") && System.getProperty("os.name").startsWith("Linux")
                && System.getProperty("os.arch").matches("amd64|x86_64");
        Result result = JUnitCore.runClasses(nativeGraphics ? NativeHost.class : Host.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(AppRunner.class)
    public static class Host {
        final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        final List<Request> requests = new ArrayList<>();
        boolean png;
        int toasts, shot, broadcasts;
        /** The id of the next download request (Robolectric counts them from 0). */
        long downloads;

        /** A start for result: the activity that asked, and what it asked for. */
        static class Request {
            Activity caller;
            Intent intent;
            int code;
        }

        @Test
        public void run() throws Exception {
            String all = System.getProperty("start.steps", "");
            List<String> steps = all.startsWith("@") ? Files.readAllLines(Paths.get(all.substring(1))) : Arrays.asList(all.split(";"));
            // frames come as the clock runs on, as on a device (unpaused, Robolectric draws a view animation
            // started on the first frame again and again without end)
            ShadowChoreographer.setPaused(true);
            Application app = RuntimeEnvironment.getApplication();
            // the device's camera app, which apps look for before they ask it for a picture (answer FILE)
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new android.content.pm.ActivityInfo();
            camera.activityInfo.packageName = "com.android.camera";
            camera.activityInfo.name = "com.android.camera.Camera";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            // the system's download provider, whose package an app may look for before it uses DownloadManager
            PackageInfo provider = new PackageInfo();
            provider.packageName = "com.android.providers.downloads";
            provider.applicationInfo = new ApplicationInfo();
            provider.applicationInfo.packageName = provider.packageName;
            shadowOf(app.getPackageManager()).installPackage(provider);
            // leading "set" steps are the device as it is before the first screen (MyApp is created already)
            while (!steps.isEmpty() && steps.get(0).trim().startsWith("set ")) {
                take(steps.get(0).trim().split("\\s+"), steps.get(0));
                steps = steps.subList(1, steps.size());
            }
            if (Boolean.getBoolean("wechat.installed")) installWeChat(app);
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            launch(main.setClassName(app, launchers.get(0).activityInfo.name), null);
            run(1000);
            print("start");
            for (String step : steps) {
                step = step.trim();
                if (step.isEmpty() || step.startsWith("#")) continue;
                take(step.split("\\s+"), step);
                run(step.startsWith("wait") ? 0 : 800);
                print(step);
            }
        }

        void take(String[] w, String step) throws Exception {
            switch (w[0]) {
                case "wait": run(Long.parseLong(w[1])); break;
                case "tap": find(w[1]).performClick(); break;
                case "type": ((EditText) find(w[1])).setText(step.substring(step.indexOf(w[1]) + w[1].length()).trim()); break;
                case "pick": pick(find(w[1]), Integer.parseInt(w[2])); break;
                case "draw": draw(find(w[1]), Arrays.copyOfRange(w, 2, w.length)); break;
                case "back": back(); break;
                case "am": launch(extras(new Intent().setClassName(RuntimeEnvironment.getApplication(), w[1]), w), null); break;
                case "broadcast": RuntimeEnvironment.getApplication().sendBroadcast(extras(new Intent(w[1])
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()), w)); break;
                case "answer": answer(w[1]); break;
                case "example": MaxLibraryExample.run(top(), Arrays.copyOfRange(w, 1, w.length)); break;
                case "allow": case "deny": permissions(w[0].equals("allow")); break;
                case "set": System.setProperty(w[1].split("=", 2)[0], w[1].split("=", 2)[1]);
                    // the device's own setting: notifications=false blocks the app's notifications
                    if (w[1].startsWith("notifications=")) shadowOf(RuntimeEnvironment.getApplication().getSystemService(
                            NotificationManager.class)).setNotificationsEnabled(Boolean.parseBoolean(w[1].substring(14)));
                    break;
                default: System.out.println("unknown step: " + step);
            }
        }

        /** Lets the main looper run for ms of real time, doing the system's part as it goes. */
        void run(long ms) throws InterruptedException {
            long end = System.currentTimeMillis() + ms;
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                manage();
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
        }

        Activity top() {
            return stack.isEmpty() ? null : stack.peek().get();
        }

        void launch(Intent intent, Request request) {
            if (top() != null) stack.peek().pause().stop();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) c.get().finish();
            }
            // CLEAR_TOP: the activities above one of that class are finished, and (standard) that one too
            String name = intent.getComponent().getClassName();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> c.get().getClass().getName().equals(name))) {
                for (ActivityController<? extends Activity> c : stack) {
                    c.get().finish();
                    if (c.get().getClass().getName().equals(name)) break;
                }
            }
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(cls, intent).setup());
                if (request != null) requests.add(request);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /** WeChat on the device (setting wechat.installed): a package com.tencent.mm with the signature its SDK checks. */
        public static void installWeChat(Application app) throws Exception {
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
            shadowOf(app.getPackageManager()).installPackage(wechat);
        }

        /** Starts what the app asked to start, and closes what it finished. */
        void manage() {
            Application app = RuntimeEnvironment.getApplication();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (; broadcasts < sent.size(); broadcasts++) {
                Intent b = sent.get(broadcasts);
                if (!app.getPackageName().equals(b.getPackage())) System.out.println("broadcast to another app: " + b + " " + b.getExtras());
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                Request request = new Request();
                request.caller = top();
                request.intent = next;
                request.code = -1;
                ShadowActivity.IntentForResult forResult = top() == null ? null : shadowOf(top()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == next) {
                    request.code = shadowOf(top()).getNextStartedActivityForResult().requestCode;
                }
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    System.out.println("permission request (allow | deny): " + Arrays.toString(
                            next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
                    continue;
                }
                ComponentName component = next.resolveActivity(app.getPackageManager());
                if (component != null && component.getPackageName().equals(app.getPackageName())) {
                    next.setComponent(component);
                    launch(next, request.code >= 0 ? request : null);
                } else {
                    requests.add(request);
                    System.out.println("request to another app or device: " + next);
                }
            }
            boolean closed = false;
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    closed = true;
                    stack.remove(c);
                    deliver(c.get());
                    c.pause().stop().destroy();
                }
            }
            if (closed && top() != null && !top().isFinishing()) stack.peek().restart().start().resume();
            download();
        }

        /** The system's DownloadManager: fetches each new request's URL into its destination, then tells the app. */
        void download() {
            Application app = RuntimeEnvironment.getApplication();
            ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE));
            for (DownloadManager.Request request; (request = manager.getRequest(downloads)) != null; ) {
                ShadowDownloadManager.ShadowRequest r = shadowOf(request);
                File file = new File(r.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(r.getUri().toString()).openStream(); OutputStream out = new FileOutputStream(file)) {
                    long size = in.transferTo(out);
                    r.setTotalSize(size);
                    r.setBytesSoFar(size);
                    r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                } catch (Exception e) {
                    r.setStatus(DownloadManager.STATUS_FAILED);
                }
                System.out.println("download manager: " + r.getUri() + " -> " + file + " (" + r.getBytesSoFar() + " bytes, status " + r.getStatus() + ")");
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloads++));
            }
        }

        void deliver(Activity finished) {
            for (Request r : new ArrayList<>(requests)) {
                if (r.caller != null && finished.getIntent() == r.intent) {
                    requests.remove(r);
                    ShadowActivity shadow = shadowOf(finished);
                    shadowOf(r.caller).callOnActivityResult(r.code, shadow.getResultCode(), shadow.getResultIntent());
                }
            }
        }

        /** Answers the oldest request to another app or device with a picture file, or cancels it. */
        void answer(String what) throws Exception {
            Request r = requests.stream().filter(q -> q.intent.getComponent() == null
                    || !q.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
                    .findFirst().orElseThrow(() -> new IllegalStateException("no request to answer"));
            requests.remove(r);
            if (what.equals("cancel")) {
                if (r.code >= 0) shadowOf(r.caller).callOnActivityResult(r.code, Activity.RESULT_CANCELED, null);
                return;
            }
            File file = new File(what);
            Intent data = new Intent();
            Uri output = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (InputStream in = Files.newInputStream(file.toPath());
                     OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                    in.transferTo(out);
                }
            } else {
                File copy = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), file.getName());
                Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                data.setData(Uri.fromFile(copy));
            }
            if (r.code >= 0) shadowOf(r.caller).callOnActivityResult(r.code, Activity.RESULT_OK, data);
        }

        void permissions(boolean allow) {
            Activity top = top();
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request == null) throw new IllegalStateException("no permission request");
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }

        void back() {
            Dialog dialog = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) dialog = d.isShowing() && windows().contains(d.getWindow().getDecorView()) ? d : dialog;   // the top one on show over the top activity
            if (dialog != null) dialog.onBackPressed();
            else {
                // the key goes down and up through the activity, as on a device (onKeyDown, then onBackPressed)
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }

        /** Extras KEY=VALUE are strings; KEY:int=5, KEY:bool=true and KEY:bytes=TEXT (its UTF-8 bytes) are typed. */
        static Intent extras(Intent intent, String[] w) {
            for (int i = 2; i < w.length; i++) {
                String[] kv = w[i].split("=", 2);
                String key = kv[0].replaceFirst(":(int|bool|bytes)$", "");
                if (kv[0].endsWith(":int")) intent.putExtra(key, Integer.parseInt(kv[1]));
                else if (kv[0].endsWith(":bool")) intent.putExtra(key, Boolean.parseBoolean(kv[1]));
                else if (kv[0].endsWith(":bytes")) intent.putExtra(key, kv[1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
                else intent.putExtra(key, kv[1]);
            }
            return intent;
        }

        /** The windows on screen, the top last: the activity's and those of its dialogs and popups. */
        List<View> windows() {
            List<View> views = new ArrayList<>();
            View decor = top().getWindow().getDecorView();
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                View root = global.getRootView(name);
                Object token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
                if (root.isShown() && (root == decor || token == top().getWindow().getAttributes().token
                        || token == decor.getWindowToken())) {
                    views.add(root);
                }
            }
            return views;
        }

        View find(String idName) {
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
                    RuntimeEnvironment.getApplication().getPackageName());
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                List<View> shown = new ArrayList<>();
                shown(windows.get(i), id, shown);
                // a page of a pager out of sight (or a view scrolled away) only when nothing else has the id
                for (View v : shown) if (v.getGlobalVisibleRect(new Rect())) return v;
                if (!shown.isEmpty()) return shown.get(0);
            }
            throw new IllegalStateException("no view " + idName + " on screen");
        }

        static void shown(View v, int id, List<View> out) {
            if (!v.isShown()) return;
            if (v.getId() == id) out.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, out);
            }
        }

        static void pick(View v, int n) {
            if (v instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v;
                list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
            } else if (v instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) v;
                list.scrollToPosition(n);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                list.findViewHolderForAdapterPosition(n).itemView.performClick();
            } else if (v instanceof ViewPager) {
                ((ViewPager) v).setCurrentItem(n);
            } else if (v instanceof com.qmuiteam.qmui.widget.tab.QMUITabSegment) {
                ((com.qmuiteam.qmui.widget.tab.QMUITabSegment) v).selectTab(n);   // what a tap on its tab does
            } else {
                List<View> tabs = new ArrayList<>();
                collect(v, tabs);
                tabs.get(n).performClick();
            }
        }

        /** The clickable items of a tab bar or similar group, in order. */
        static void collect(View v, List<View> out) {
            if (v != null && v.isClickable() && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 0 && v.getClass() == View.class)) {
                out.add(v);
                return;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
            }
        }

        /** A finger's stroke through the points, in the view's own coordinates. */
        static void draw(View v, String[] points) {
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i < points.length; i++) {
                String[] xy = points[i].split(",");
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent e = MotionEvent.obtain(t, t + i * 16L, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
                v.dispatchTouchEvent(e);
                e.recycle();
            }
        }

        void print(String step) {
            System.out.println("== " + step);
            Activity top = top();
            System.out.println("activity: " + (top == null ? "none" : top.getClass().getName()));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                View custom = ShadowToast.getLatestToast().getView();
                System.out.println("toast: " + (ShadowToast.getTextOfLatestToast() != null || custom == null
                        ? ShadowToast.getTextOfLatestToast() : words(custom)));
            }
            if (top == null) return;
            for (View window : windows()) {
                if (window != top.getWindow().getDecorView()) System.out.println("window: " + window.getClass().getSimpleName());
                texts(window);
                snapshot(window);
            }
        }

        /** The texts of a view of the app's own (a custom toast's), joined. */
        static String words(View v) {
            if (v instanceof TextView) return ((TextView) v).getText().toString();
            StringBuilder s = new StringBuilder();
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(words(((ViewGroup) v).getChildAt(i)));
            return s.toString();
        }

        static void texts(View v) {
            if (!v.isShown()) return;
            if (v instanceof WebView) {
                ShadowWebView web = shadowOf((WebView) v);
                System.out.println("  web: " + (web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
                        : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : ""));
            } else if (v instanceof TextView) {
                TextView t = (TextView) v;
                CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
                if (text.length() > 0) {
                    String id = v.getId() > 0xffffff ? v.getResources().getResourceEntryName(v.getId()) : "";
                    System.out.println("  " + (id.isEmpty() ? "" : "[" + id + "] ") + text.toString().replace('\n', ' '));
                }
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
            }
        }

        void snapshot(View window) {
            if (!png || window.getWidth() == 0 || window.getHeight() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", ++shot)))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                System.out.println("no PNG: " + e);
            }
        }
    }

    /** The same host with Robolectric's native graphics, which can draw the screen into a PNG. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class NativeHost extends Host {
        public NativeHost() {
            png = true;
        }
    }
}
