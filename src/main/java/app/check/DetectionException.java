/*
 * Checked exception that carries only a message string.
 */
package app.check;

/**
 * 自定义异常。
 */
public class DetectionException extends Exception {

    public DetectionException(String message) {
        super(message);
    }

}
