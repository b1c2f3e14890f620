/*
 * Declares no methods; ToggleSetter.setToggleListener takes one as its argument.
 */
package app.callback;

public interface Tracker {
}
