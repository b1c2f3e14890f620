package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsCallPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command (README): starts the program as Android would (Application, then the manifest's
 * launcher activity), plays the game's calls from the file -Dcalls names (-Ddata: a deeplink URI for the
 * launch intent), printing the screen's view tree whenever it changed, then every JS string the engine bridge
 * evaluated.
 * Besides the bridge calls, a line "tap TEXT" taps the view showing TEXT (or with that id name) and
 * "back" presses the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Deque<ActivityController<? extends Activity>> controllers = new ArrayDeque<>();
    private String shown;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        Class<?> gameClass = Class.forName(launcher.activityInfo.name);
        launch.setClassName(app, gameClass.getName());
        if (System.getProperty("data") != null) launch.setData(Uri.parse(System.getProperty("data")));
        open(gameClass, launch);
        String calls = System.getProperty("calls");
        for (String line : calls == null ? new String[0] : Files.readAllLines(Paths.get(calls)).toArray(new String[0])) {
            String step = line.trim();
            if (step.equals("back")) {
                screens.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                screens.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                System.out.println("> back");
            } else if (step.startsWith("tap ")) {
                View view = find(topView(), step.substring(4).trim());
                if (view == null) throw new IllegalStateException("nothing to tap: " + step);
                view.performClick();
                System.out.println("> " + step);
            } else {
                String result = JsCallPlayer.call(gameClass, step);
                if (result != null) System.out.println("> " + result);
            }
            settle();
        }
        System.out.println("JS evaluated:");
        for (String js : CocosJavascriptJavaBridge.getEvaluated()) System.out.println("  \"" + js + '"');
    }

    private void open(Class<?> cls, Intent intent) throws InterruptedException {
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
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        boolean uncovered = false;
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            screens.pop();
            controllers.pop();
            uncovered = true;
        }
        // the screen below gets the window's focus back, as on a device
        if (uncovered && !controllers.isEmpty()) controllers.peek().windowFocusChanged(true);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            try {
                open(Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        if (screens.isEmpty()) throw new IllegalStateException("the program has no screen left");
        View top = topView();
        StringBuilder tree = new StringBuilder("Screen: ")
                .append(top == screens.peek().getWindow().getDecorView() ? "" : "dialog on ").append(screens.peek().getClass().getName()).append('\n');
        print(top, "  ", tree);
        if (!tree.toString().equals(shown)) {
            shown = tree.toString();
            System.out.print(shown);
        }
    }

    private View topView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onTop = dialog != null && dialog.isShowing() && owner(dialog.getContext()) == screens.peek();
        return onTop ? dialog.getWindow().getDecorView() : screens.peek().getWindow().getDecorView();
    }

    private static Context owner(Context context) {
        return context instanceof ContextWrapper && !(context instanceof Activity) ? owner(((ContextWrapper) context).getBaseContext()) : context;
    }

    private static View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) return null;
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
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() == View.GONE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (idName(view) != null) out.append(" #").append(idName(view));
        if (view.getVisibility() == View.INVISIBLE) out.append(" (invisible)");
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
