/*
 * A one-method interface that yields a result object to its callers.
 */
package provider;

public interface ValueProvider {

    Object getResult();
}
