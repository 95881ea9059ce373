/*
 * Checked exception type with no state; callers tell it apart only by its type.
 */
package nz.co.valralor.newshub.exception;

public final class BlockContentNotAvailableException extends Exception {
}
