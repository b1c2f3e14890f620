package ads.rewards.loader.core;

/**
 * 媒体事件监听
 */
public interface MediaListener {

}
