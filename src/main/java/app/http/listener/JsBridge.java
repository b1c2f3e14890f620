/*
 * Declares no members, so implementers gain only this type to match.
 */
package app.http.listener;

public interface JsBridge {
}
