/*
 * Member-less interface; implementing classes take on this type and nothing else.
 */
package app.http.listener;

public interface WebViewController {
}
