/*
 * Ad slot size type that RewardVideoAdLoader requires to be non-null.
 */
package ads.rewards.loader.core;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
