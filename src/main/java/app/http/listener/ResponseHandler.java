/*
 * Empty interface with no methods; it serves purely as a type.
 */
package app.http.listener;

public interface ResponseHandler {
}
