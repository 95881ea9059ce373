/*
 * Declares no methods, so implementing it only marks a type.
 */
package app.domain.model;

public interface Named {

}
