package ads.rewards.loader.core;

/**
 * 服务端验证选项
 */
public interface VerificationOptions {
}
