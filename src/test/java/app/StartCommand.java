/*
 * Runs the app under Robolectric as a scripted session. The launcher activity is resolved from the
 * package manager and built with an optional deeplink. Each line of the calls file is then a back
 * press, a tap on a view found by text or id name, or a bridge call through JsCallPlayer. After
 * the launch and after every line, settle runs the looper, pops finished activities, opens or
 * reports started ones, and prints new toasts, changed notifications and a changed screen tree.
 * Install and Shade take effect as shadows through @Config.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsCallPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): starts the program as Android would (Application, then the manifest's
 * launcher activity), plays the game's calls from the file -Dcalls names (-Ddata: a deeplink URI for the
 * launch intent), printing the screen's view tree whenever it changed, then every JS string the engine bridge
 * evaluated.
 * Besides the bridge calls, a line "tap TEXT" taps the view showing TEXT (or with that id name) and
 * "back" presses the back key. The device's part: the app is installed before its Application starts
 * ({@link Install}); an activity of another app prints as the screen leaving the app, and each toast and each
 * notification (posted or changed) prints as the user sees it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartCommand.Install.class, StartCommand.Shade.class})
public class StartCommand {
    // Activities in opening order, newest on top. controllers holds each one's controller at the
    // same depth, and open and settle push and pop both together.
    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Deque<ActivityController<? extends Activity>> controllers = new ArrayDeque<>();
    // Last printed text per "tag#id", so a repost with the same text is not printed again.
    private final Map<String, String> notifications = new HashMap<>();
    // How many of the application's shown toasts have already been printed; it indexes that list.
    private int toasts;
    // The last printed screen tree, null until the first print.
    private String shown;

    /** A device's install, before the Application's onCreate: a signing certificate, the normal permissions the manifest asks for, an Android id. */
    @Implements(Instrumentation.class)
    public static class Install extends ShadowInstrumentation {
        /**
         * Only these requested permissions are granted; any other one the manifest asks for stays
         * ungranted.
         */
        private static final List<String> NORMAL = Arrays.asList("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.VIBRATE", "android.permission.WAKE_LOCK");

        @Implementation
        protected void callApplicationOnCreate(Application app) {
            // The certificate and the Android id are random on each run, so the app sees both but
            // their values differ between runs.
            SecureRandom random = new SecureRandom();
            PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            byte[] certificate = new byte[64];
            random.nextBytes(certificate);
            info.signatures = new Signature[] {new Signature(certificate)};
            for (String permission : info.requestedPermissions) {
                if (NORMAL.contains(permission)) shadowOf(app).grantPermissions(permission);
            }
            // %016x renders the 64-bit value as 16 zero-padded lowercase hex digits, so 255
            // becomes 00000000000000ff.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, String.format("%016x", random.nextLong()));
            // onCreate runs last, so the app's own startup already sees the signature, permissions
            // and id.
            app.onCreate();
        }
    }

    /** The shade: each notification as it was posted (a copy: the app goes on changing its custom layout). */
    @Implements(NotificationManager.class)
    public static class Shade extends ShadowNotificationManager {
        /**
         * Synchronized so that notify calls from any thread can add while settle removes entries.
         */
        static final List<Object[]> POSTED = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected void notify(String tag, int id, Notification notification) {
            // The key "tag#id" is what settle tracks each notification by; a null tag gives
            // "null#id".
            POSTED.add(new Object[] {tag + "#" + id, notification.clone()});
            // super keeps the normal shadow's record of notifications as well.
            super.notify(tag, id, notification);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Limited to the app's package, so resolveActivity finds its own MAIN/LAUNCHER activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // The class is loaded so JsCallPlayer can call the game's static methods on it.
        Class<?> gameClass = Class.forName(launcher.activityInfo.name);
        launch.setClassName(app, gameClass.getName());
        if (System.getProperty("data") != null) launch.setData(Uri.parse(System.getProperty("data")));
        open(gameClass, launch);
        String calls = System.getProperty("calls");
        // Without the calls property only the launch and its settle run before the scripts print.
        for (String line : calls == null ? new String[0] : Files.readAllLines(Paths.get(calls)).toArray(new String[0])) {
            String step = line.trim();
            if (step.equals("back")) {
                // Down then up go to the top activity as one press.
                screens.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                screens.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                System.out.println("> back");
            } else if (step.startsWith("tap ")) {
                // The search runs on the current top view: a showing dialog of the top activity,
                // otherwise that activity's window.
                View view = find(topView(), step.substring(4).trim());
                if (view == null) throw new IllegalStateException("nothing to tap: " + step);
                view.performClick();
                System.out.println("> " + step);
            } else {
                // Any other line is a bridge call on the launcher class, such as "setKeyEnable
                // (Z)V true"; its result prints only when it is not null.
                String result = JsCallPlayer.call(gameClass, step);
                if (result != null) System.out.println("> " + result);
            }
            // Settling after every step lets the next line see the screens this one opened or
            // closed.
            settle();
        }
        System.out.println("JS evaluated:");
        for (String js : CocosJavascriptJavaBridge.getEvaluated()) System.out.println("  \"" + js + '"');
    }

    private void open(Class<?> cls, Intent intent) throws InterruptedException {
        // The covered screen loses window focus before the new one is built and given focus.
        if (!controllers.isEmpty()) controllers.peek().windowFocusChanged(false);
        controllers.push(Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().windowFocusChanged(true));
        screens.push(controllers.peek().get());
        settle();
    }

    /**
     * Lets the main (game) thread run for a second (and answers from other threads, such as the game server's, come
     * in over a fifth of a real one), follows screens that were started or finished and prints a new one.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Sleeping before each idle lets tasks posted by other threads during the sleep run in
            // the same round.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        boolean uncovered = false;
        // Several finished activities can be popped at once, before any newly started one is
        // looked at.
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            screens.pop();
            controllers.pop();
            uncovered = true;
        }
        // the screen below gets the window's focus back, as on a device
        if (uncovered && !controllers.isEmpty()) controllers.peek().windowFocusChanged(true);
        Application app = RuntimeEnvironment.getApplication();
        // Only one started activity is taken per settle. open settles again, which takes the next
        // one.
        Intent next = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = next == null ? null : app.getPackageManager().resolveActivity(next, 0);
        // The intent leaves the app when it resolves to no activity or to another package's
        // activity.
        if (next != null && (target == null || !target.activityInfo.packageName.equals(app.getPackageName()))) {
            // The action prints without its prefix, so android.intent.action.VIEW becomes VIEW.
            String action = next.getAction() == null ? "" : next.getAction().substring(next.getAction().lastIndexOf('.') + 1);
            System.out.println("Leaves the app: " + action + (next.getData() == null ? "" : " " + next.getData())
                    + (next.getPackage() == null ? "" : " " + next.getPackage()));
        } else if (next != null) {
            try {
                // open builds the activity with the started intent and then calls settle again.
                open(Class.forName(target.activityInfo.name), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        List<Toast> shownToasts = shadowOf(app).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            // The text is read from the toast's shadow by field name.
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
        }
        while (!Shade.POSTED.isEmpty()) {
            Object[] posted = Shade.POSTED.remove(0);
            String seen = shade(app, (Notification) posted[1]);
            // put returns the previous text, so a first post (previous null) always prints and a
            // repost prints only if its text changed.
            if (!seen.equals(notifications.put((String) posted[0], seen))) System.out.println("Notification: " + seen);
        }
        // Every screen has finished, so no tree can be printed.
        if (screens.isEmpty()) throw new IllegalStateException("the program has no screen left");
        View top = topView();
        // "dialog on" marks a tree taken from a dialog rather than from the activity's own window.
        StringBuilder tree = new StringBuilder("Screen: ")
                .append(top == screens.peek().getWindow().getDecorView() ? "" : "dialog on ").append(screens.peek().getClass().getName()).append('\n');
        print(top, "  ", tree);
        // An unchanged screen prints nothing.
        if (!tree.toString().equals(shown)) {
            shown = tree.toString();
            System.out.print(shown);
        }
    }

    /** A notification as the shade shows it: its custom layout's texts, else its title and text. */
    private static String shade(Context context, Notification notification) {
        if (notification.contentView == null) {
            // Concatenating a missing title or text prints it as "null".
            return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        }
        StringBuilder texts = new StringBuilder();
        // The RemoteViews are inflated against a throwaway FrameLayout parent so their texts can
        // be read.
        collectTexts(notification.contentView.apply(context, new FrameLayout(context)), texts);
        // trim drops the trailing space left after the last text.
        return texts.toString().trim();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Only visible TextViews count, each followed by a space, in depth-first order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private View topView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is the last dialog created anywhere. It counts only while showing and
        // owned by the top activity, which is found by unwrapping its context.
        boolean onTop = dialog != null && dialog.isShowing() && owner(dialog.getContext()) == screens.peek();
        return onTop ? dialog.getWindow().getDecorView() : screens.peek().getWindow().getDecorView();
    }

    private static Context owner(Context context) {
        // Unwraps ContextWrappers until it reaches an Activity or a context that is not a wrapper;
        // a theme wrapper around an activity yields that activity.
        return context instanceof ContextWrapper && !(context instanceof Activity) ? owner(((ContextWrapper) context).getBaseContext()) : context;
    }

    private static View find(View view, String what) {
        // Hidden or gone subtrees are skipped, so only visible views are found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // A text match is checked before the id name; the search is depth-first and returns the
        // first hit.
        if (view instanceof TextView && what.contentEquals(((TextView) view).getText())) return view;
        if (what.equals(idName(view))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            // A view with no positive id gives null, and an id that resources cannot name throws,
            // which also gives null.
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void print(View view, String indent, StringBuilder out) {
        // GONE views and their children are left out; INVISIBLE ones print with a mark.
        if (view.getVisibility() == View.GONE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (idName(view) != null) out.append(" #").append(idName(view));
        if (view.getVisibility() == View.INVISIBLE) out.append(" (invisible)");
        // Each line holds the simple class name, then "#" and the id name if there is one, then a
        // TextView's text in quotes.
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            // Each level adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
