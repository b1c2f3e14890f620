/*
 * Declares no members, so it can serve only as a type tag.
 */
package app.callback;

public interface Handle {
}
