package app.assets.loader;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

// Reads a list of asset files named in one config value.
public final class AssetLoader {
    private AssetLoader() {
    }

    /**
     * @param names asset paths separated by commas
     * @return the text of each asset that exists and is not empty, in the given order
     */
    public static List<String> loadFiles(Context context, String names) {
        List<String> contents = new ArrayList<>();
        if (TextUtils.isEmpty(names)) {
            return contents;
        }
        for (String name : names.split(",")) {
            String content = AssetUtils.readAsset(name.trim(), context);
            if (!TextUtils.isEmpty(content)) {
                contents.add(content);
            }
        }
        return contents;
    }
}
