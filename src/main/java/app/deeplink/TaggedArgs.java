/*
 * Pairs an int code with the varargs passed to the constructor, storing that same array, not a
 * copy.
 */
package app.deeplink;

public class TaggedArgs {
    public int code;
    public Object[] args;

    public TaggedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }

}
