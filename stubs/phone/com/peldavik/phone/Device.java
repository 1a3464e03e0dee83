/*
 * The phone stand-in's device: runs the app's activities under Robolectric as the app asks for them
 * (a back stack with results and CLEAR_TASK), lets pending network replies arrive, and reads and works the
 * screen (texts with their view ids, dialogs, popups, the last toast). It answers permission requests as
 * the user would (allowPermissions) and waits for the app's background tasks. Used by Phone and by the tests.
 */
package com.peldavik.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.server.SchoolServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class Device {

    public final SchoolServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    /** The intent each activity was started with, as the app sent it. */
    private final Map<Activity, Intent> sent = new WeakHashMap<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /** How the user answers the app's permission requests: allow (the default) or deny. */
    public boolean allowPermissions = true;

    public Device() throws Exception {
        server = SchoolServer.at(RuntimeEnvironment.getApplication().getString(R.string.server_url));
    }

    /** Starts the manifest's launcher activity. */
    public Device launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(main);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The intents the app sent outside itself (dialler, installer, ...), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    private void start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the permission dialog: answerPermissions answers it
        }
        if (info == null || !app.equals(info.activityInfo.packageName)) {
            outside.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.get(0).get().finish();
                close(stack.remove(0));
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // the activity gets a copy: Robolectric sets the component on it, and the original must stay
            // as the app sent it for the result to find its request
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(intent));
            sent.put(controller.get(), intent);
            stack.add(controller.setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(ActivityController<? extends Activity> controller) {
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // already stopped
        }
    }

    /** Answers the top activity's permission request as the user would, with allowPermissions. */
    private boolean answerPermissions() {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return false;
        }
        int[] results = new int[request.requestedPermissions.length];
        if (allowPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Follows started and finished activities; true when something changed. */
    private boolean follow() {
        boolean changed = answerPermissions();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(i);
                if (i > 0 && i == stack.size()) {
                    Activity previous = stack.get(i - 1).get();
                    shadowOf(previous).receiveResult(sent.get(activity), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                    stack.get(i - 1).restart().resume();
                }
                close(done);
                changed = true;
            }
        }
        return changed;
    }

    private static int runningCalls() {
        try {
            Field field = ApiManager.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(ApiManager.getInstance());
            OkHttpClient client = (OkHttpClient) retrofit.callFactory();
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main thread until the app has no request in flight and nothing changes. */
    public Device settle() {
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = follow();
            ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            quiet = changed || runningCalls() > 0 || server.isBusy()
                    || background.getActiveCount() + background.getQueue().size() > 0 ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /** Runs the clock forward. */
    public Device waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return settle();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The roots that are seen, front first: dialog, popup, activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (popup() != null) {
            roots.add(popup().getContentView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The seen view with this id name, or else with this text (whole, then a part), front first and those on
     * the screen before those off it; "name#n" takes the n-th of the views that match.
     */
    public View find(String idOrText) {
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(idOrText);
        String name = nth.matches() ? nth.group(1) : idOrText;
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        for (int pass = 0; pass < 3; pass++) {
            List<View> onScreen = new ArrayList<>();
            List<View> offScreen = new ArrayList<>();
            for (View root : roots()) {
                List<View> views = new ArrayList<>();
                collect(root, views);
                for (View view : views) {
                    String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
                    if (pass == 0 && idName(view).equals(name)
                            || pass == 1 && name.equals(text)
                            || pass == 2 && text != null && text.contains(name)) {
                        (view.getGlobalVisibleRect(new Rect()) ? onScreen : offScreen).add(view);
                    }
                }
            }
            onScreen.addAll(offScreen);
            if (onScreen.size() >= n) {
                return onScreen.get(n - 1);
            }
        }
        throw new AssertionError("not on the screen: " + idOrText + "\n" + screen());
    }

    /**
     * Brings the named view into view, as a user scrolls to it, and clicks the nearest clickable view at or
     * above it, or the item of a list or grid it is in; a disabled view takes no click.
     */
    public Device tap(String idOrText) {
        View view = find(idOrText);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return settle();
            }
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
            throw new AssertionError("disabled, the tap does nothing: " + idOrText);
        }
        view.performClick();
        return settle();
    }

    public Device type(String id, String text) {
        ((EditText) find(id)).setText(text);
        return settle();
    }

    public Device back() {
        if (dialog() != null) {
            dialog().onBackPressed();
        } else if (popup() != null) {
            popup().dismiss();
        } else {
            top().onBackPressed();
        }
        return settle();
    }

    /** Drags down (to refresh) or up (to load more) across the named view. */
    public Device swipe(String direction, String id) {
        View view = find(id);
        float x = view.getWidth() / 2f;
        float from = view.getHeight() / 2f;
        float step = (direction.equals("down") ? 1 : -1) * Math.max(view.getHeight(), 400) / 8f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, from + 8 * step, 0));
        return settle();
    }

    /** The text of the last toast shown, or "". */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        View view = toast.getView();
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The activity, then each seen text with its view id, the images with ids, dialogs, popups and the last toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(top() == null ? "(no activity)" : top().getClass().getSimpleName()).append('\n');
        List<View> roots = roots();
        for (View root : roots) {
            if (dialog() != null && root == dialog().getWindow().getDecorView()) {
                out.append("-- dialog\n");
            } else if (popup() != null && root == popup().getContentView()) {
                out.append("-- popup\n");
            } else if (roots.size() > 1) {
                out.append("-- screen\n");
            }
            List<View> views = new ArrayList<>();
            collect(root, views);
            for (View view : views) {
                if (!view.getGlobalVisibleRect(new Rect())) {
                    continue; // off the screen, such as a pager's other pages
                }
                String id = idName(view);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    String text = textView.getText().toString();
                    if (text.isEmpty() && textView.getHint() != null) {
                        text = "(" + textView.getHint() + ")";
                    }
                    if (!text.isEmpty() || !id.isEmpty()) {
                        out.append(id.isEmpty() ? "" : id + ": ").append(text.replace('\n', ' '))
                                .append(view instanceof Checkable && ((Checkable) view).isChecked() ? " [checked]" : "")
                                .append(view.isEnabled() ? "" : " [disabled]").append('\n');
                    }
                } else if (view instanceof ImageView && !id.isEmpty()) {
                    out.append('[').append(id).append("]\n");
                }
            }
        }
        if (!lastToast().isEmpty()) {
            out.append("-- toast: ").append(lastToast()).append('\n');
        }
        for (Intent intent : outside) {
            out.append("-- sent out: ").append(intent.getAction()).append(' ').append(intent.getDataString()).append('\n');
        }
        return out.toString();
    }

    public void close() {
        server.stop();
    }
}
