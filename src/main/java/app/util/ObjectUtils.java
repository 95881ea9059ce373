/*
 * Null-tolerant equality: two nulls are equal, and a single null never is.
 */
package app.util;

public abstract class ObjectUtils {

	public static boolean objectsEqual(Object a, Object b) {
		return (a == null && b == null) || (a != null && b != null && a.equals(b));
	}
}
