/*
 * Builds rows of black 16sp text inside a LinearLayout from a message string, and offers screen
 * size lookups. addMessage may rewrite part of the text, then adds it as one plain TextView or,
 * when it holds a certain substring, hands it to showLines, which splits it and adds one
 * JustifiedTextView per part. The add methods ignore views that are not LinearLayouts.
 * getScreenSize chooses a window or display lookup by API level and returns (0, 0) when neither
 * applies.
 */
package app.ui.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.zendevex.view.JustifiedTextView;

import app.assets.loader.AppLog2;

public class ViewMessageHelper {


    public static void addMessage(String msg, View view) {
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // The replacement runs only when the message holds the checked substring.
            if (msg.contains(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
                msg = msg.replace(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 37));
            }
        }
        if (!msg.contains(HexDecryptUtils.decrypt(new byte[]{}, 164))) {
            addPlainText(msg, view);
        } else {
            showLines(msg, view);
        }
    }

    public static void showLines(String msg, View view) {
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
                msg = msg.replace(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 159));
            }
        }
        String logTag;
        String logMsg;
        // Without the checked substring, a log line is written and the whole message becomes one
        // justified row.
        if (!msg.contains(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
            logTag = Base64DecryptUtils.decrypt(new byte[]{}, 22);
            logMsg = HexDecryptUtils.decrypt(new byte[]{}, 92);
        } else {
            // split takes a regular expression; a message made only of separators splits into a
            // zero-length array, so it falls through to the log line and a single row for the
            // whole message.
            String[] lines = msg.split(Base64DecryptUtils.decrypt(new byte[]{}, 218));
            if (lines != null && lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    addCustomText(lines[i], view);
                }
                return;
            }
            logTag = Base64DecryptUtils.decrypt(new byte[]{}, 213);
            logMsg = HexDecryptUtils.decrypt(new byte[]{}, 55);
        }

        AppLog2.logWithCaller(logTag, logMsg);
        addCustomText(msg, view);
    }

    public static void addCustomText(String msg, View view) {
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            // Each call builds a new view and appends it after the layout's existing children.
            JustifiedTextView justifiedTextView = createCustomTextView(linearLayout.getContext());
            justifiedTextView.setText(msg);
            linearLayout.addView(justifiedTextView);
        }
    }

    public static void addPlainText(String text, View view) {
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            TextView textView = createTextView(linearLayout.getContext());
            textView.setText(text);
            linearLayout.addView(textView);
        }
    }

    public static JustifiedTextView createCustomTextView(Context context) {
        JustifiedTextView justifiedTextView = new JustifiedTextView(context);
        // The 10dp extra spacing goes through dpToPx, setTextSize(16) is in scaled pixels, and the
        // top margin of 4 is in raw pixels.
        justifiedTextView.setLineSpacing(dpToPx(context, 10.0f), 1.0f);
        justifiedTextView.setTextColor(Color.BLACK);
        justifiedTextView.setTextSize(16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 4, 0, 0);
        justifiedTextView.setLayoutParams(layoutParams);
        return justifiedTextView;
    }

    public static TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setLineSpacing(dpToPx(context, 10.0f), 1.0f);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 4, 0, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Adds 0.5 before truncating to round to nearest, e.g. 10dp at density 2.625 gives 26.25 + 0.5
     * = 26.75, cast to 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        // -1 marks an unknown size; a -1 in either value makes the result (0, 0).
        int screenHeight = -1;
        int screenWidth;
        // API 30 and up use the current window bounds, API 21 to 29 the display's real size, and
        // earlier versions have no lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Size size = getRealWindowSize(context);
            int windowWidth = size.getWidth();
            screenHeight = size.getHeight();
            screenWidth = windowWidth;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Size size = getDisplaySize(context);
            int displayWidth = size.getWidth();
            screenHeight = size.getHeight();
            screenWidth = displayWidth;
        } else {
            screenWidth = -1;
        }
        if (screenWidth == -1 || screenHeight == -1) {
            return new Pair<>(0, 0);
        } else {
            return new Pair<>(screenWidth, screenHeight);
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static Size getRealWindowSize(Context context) {
        // A null window manager yields a size of 0 by 0, which the caller returns as is.
        WindowManager windowManager = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 67));
        if (windowManager != null) {
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            return new Size(bounds.width(), bounds.height());
        } else {
            return new Size(0, 0);
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static Size getDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 210));
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize gives the full display size without subtracting system decorations.
            display.getRealSize(point);
            return new Size(point.x, point.y);
        } else {
            return new Size(0, 0);
        }
    }
}
