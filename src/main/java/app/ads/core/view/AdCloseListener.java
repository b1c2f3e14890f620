package app.ads.core.view;

import android.view.View;

/**
 * The view binder of an ad card: its root view and the ids of the child views that show the
 * media, logo, title, description, icon and call-to-action button. A card builds it with
 * {@link AdLayoutHelper}; the ad's material registers its click views through it.
 */
public class AdCloseListener {
    private final View view;
    public int mediaId;
    public int logoId;
    public int titleId;
    public int descId;
    public int iconId;
    public int buttonId;

    public AdCloseListener(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * Builds the binder; the cards name the same id under several setters.
     */
    public static class AdLayoutHelper {
        private final AdCloseListener binder;

        public AdLayoutHelper(View root) {
            binder = new AdCloseListener(root);
        }

        public void setMediaId(int id) {
            binder.mediaId = id;
        }

        public void setMediaViewId(int id) {
            setMediaId(id);
        }

        public void setCloseViewId(int id) {
            setMediaId(id);
        }

        public void setLogoId(int id) {
            binder.logoId = id;
        }

        public void setContainerId(int id) {
            setLogoId(id);
        }

        public void setLogoLayoutId(int id) {
            setLogoId(id);
        }

        public void setInfoId(int id) {
            setLogoId(id);
        }

        public void setMediaLayoutId(int id) {
            setLogoId(id);
        }

        public void setTitleId(int id) {
            binder.titleId = id;
        }

        public void setDescId(int id) {
            binder.descId = id;
        }

        public void setTextId(int id) {
            setDescId(id);
        }

        public void setDescriptionId(int id) {
            setDescId(id);
        }

        public void setIconId(int id) {
            binder.iconId = id;
        }

        public void setButtonId(int id) {
            binder.buttonId = id;
        }

        public void setActionId(int id) {
            setButtonId(id);
        }

        public void setActionButtonId(int id) {
            setButtonId(id);
        }

        public AdCloseListener getView() {
            return binder;
        }

        public AdCloseListener getCloseListener() {
            return binder;
        }
    }
}
