package sdk.core.callback;

import java.util.HashMap;

/** A social agent's answer: its code (0 = done), its message and the data that came with it. */
public class AdInfo {
    public static final int OK = 0;
    public static final int NOT_SUPPORTED = -1;
    public static final int FAILED = -2;

    private final int code;
    private final String message;
    private final HashMap<String, String> data;

    public AdInfo(int code, String message, HashMap<String, String> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == OK;
    }

    /** Copies the answer's data into map and hands map back. */
    public HashMap<String, String> setData(HashMap<String, String> map) {
        if (data != null) {
            map.putAll(data);
        }
        return map;
    }

    /** The answer's code and message, as a log line shows them. */
    public String handleError() {
        return code + " " + message;
    }
}
