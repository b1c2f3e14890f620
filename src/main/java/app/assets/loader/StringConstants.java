package app.assets.loader;

// Shared string constants of the loader helpers.
public final class StringConstants {
    // prefix of the alternative meta-data keys that ChannelReader2 tries
    public static final String constantFour = "";

    private StringConstants() {
    }
}
