/*
 * Declares no members, so it can serve only as a type tag.
 */
package app.http.listener;

public interface Descriptor {
}
