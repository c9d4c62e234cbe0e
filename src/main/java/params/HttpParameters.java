/*
 * Read-only lookup of connection settings by name.
 */
package params;

/** Named settings of an HTTP connection; a missing one is null. */
public interface HttpParameters {
    Object getParameter(String name);
}
