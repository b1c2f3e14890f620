/*
 * Controls ads addressed by a placement string: load, show, play, pause, cancel and release, plus
 * a Holder setter.
 */
package app.http.listener;

import app.callback.Holder;

public interface AdController {
    void cancel();

    void init();

    void loadAd(String placement);

    void showAd(String placement);

    void setHolder(Holder holder);

    void release();

    void pauseAd();

    void playAd(String placement);
}
