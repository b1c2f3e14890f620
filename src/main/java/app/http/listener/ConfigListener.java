/*
 * Empty interface: it declares no methods or constants, only a type.
 */
package app.http.listener;

public interface ConfigListener {
}
