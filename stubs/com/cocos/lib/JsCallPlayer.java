// Stand-in for the Cocos engine's JS-to-Java half (jsb.reflection.callStaticMethod): it plays the game's
// calls from lines of text and calls each one by reflection the way the engine's bridge does.
// A line: method name, JNI-style signature, then the arguments, separated by blanks; the last argument
// takes the rest of the line, "" is an empty string. Parameter and return types are those the bridge
// passes: I (int), F (float), Z (boolean), Ljava/lang/String; and V for no result. '#' starts a comment.
package com.cocos.lib;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class JsCallPlayer {
    private JsCallPlayer() {
    }

    /** Calls the static method the line names on target; returns "name(sig) args -> result", or null for a blank or comment line. */
    public static String call(Class<?> target, String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return null;
        String[] head = line.split("\\s+", 3);
        if (head.length < 2 || !head[1].startsWith("(") || head[1].indexOf(')') < 0) {
            throw new IllegalArgumentException("expected: method (signature)return args...: " + line);
        }
        String signature = head[1];
        int close = signature.indexOf(')');
        List<Class<?>> types = parse(signature.substring(1, close));
        List<Class<?>> returns = parse(signature.substring(close + 1));
        if (returns.size() != 1 || types.contains(void.class)) throw new IllegalArgumentException("bad signature: " + signature);
        String[] raw = types.isEmpty() || head.length < 3 ? new String[0] : head[2].split("\\s+", types.size());
        if (raw.length != types.size()) {
            throw new IllegalArgumentException(head[0] + signature + " takes " + types.size() + " arguments: " + line);
        }
        Object[] args = new Object[raw.length];
        for (int i = 0; i < raw.length; i++) {
            Class<?> type = types.get(i);
            String value = raw[i];
            if (type == int.class) args[i] = Integer.parseInt(value);
            else if (type == float.class) args[i] = Float.parseFloat(value);
            else if (type == boolean.class) args[i] = Boolean.parseBoolean(value);
            else args[i] = value.equals("\"\"") ? "" : value;
        }
        Method method = target.getMethod(head[0], types.toArray(new Class<?>[0]));
        if (!Modifier.isStatic(method.getModifiers()) || method.getReturnType() != returns.get(0)) {
            throw new NoSuchMethodException(target.getName() + "." + head[0] + signature + " is not a static method of that signature");
        }
        Object result = method.invoke(null, args);
        return head[0] + signature + (raw.length > 0 ? " " + head[2] : "") + (method.getReturnType() == void.class ? "" : " -> " + result);
    }

    private static List<Class<?>> parse(String types) {
        List<Class<?>> list = new ArrayList<>();
        for (int i = 0; i < types.length(); i++) {
            char c = types.charAt(i);
            if (c == 'I') list.add(int.class);
            else if (c == 'F') list.add(float.class);
            else if (c == 'Z') list.add(boolean.class);
            else if (c == 'V') list.add(void.class);
            else if (types.startsWith("Ljava/lang/String;", i)) {
                list.add(String.class);
                i += "Ljava/lang/String;".length() - 1;
            } else {
                throw new IllegalArgumentException("the bridge passes no type '" + types.substring(i) + "'");
            }
        }
        return list;
    }
}
