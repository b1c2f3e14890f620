package ad.view.banner;

/**
 * Told when an ad card has closed, so that its manager forgets it.
 */
public interface CloseListener {
    void onClose();
}
