/*
 * Declares an interface with no members, so implementing it adds a type but no methods.
 */
package app.ui.listeners;

public interface EmptyMarker {

}
