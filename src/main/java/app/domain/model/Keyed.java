/*
 * Identifiable type exposing a key, a label and a key-acceptance test.
 */
package app.domain.model;

public interface Keyed extends Identifiable {

    String getKey();

    String getLabel();

    boolean accepts(Object key);

    @Override
    int hashCode();

}
