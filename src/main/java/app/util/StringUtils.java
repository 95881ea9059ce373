package app.util;

import java.nio.charset.Charset;

public abstract class StringUtils {

	/**
	 * Shared by toBytes and bytesToString, so bytes written with one decode back unchanged with
	 * the other.
	 */
	public static Charset UTF8 = Charset.forName("UTF-8");

	public static byte[] toBytes(String s) {
		return s.getBytes(UTF8);
	}

	public static final boolean equalsNullable(String field, String another) {
		// Two nulls are equal; a null and a non-null value are not.
		if (field == null && another == null) {
			return true;
		}
		else if (field == null || another == null) {
			return false;
		}
		return field.equals(another);
	}

	/**
	 * Returns true if 'text' is not null nor empty.
	 * Doesn't look for whitespaces.
	 */
	public static final boolean isNotEmptyText(CharSequence text) {
		return !isEmptyText(text);
	}

	/**
	 * Returns true if 'text' is null or empty.
	 * Doesn't look for whitespaces.
	 */
	public static final boolean isEmptyText(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Returns true if 'str' is null or exclusively contains whitespace(s)
	 */
	public static final boolean isBlank(String str) {
		// trim only strips characters up to U+0020, so other Unicode spaces count as content.
		return str == null || str.trim().length() == 0;
	}

	public static final String join(String separator, boolean mergeDuplicateSeparator, Object... objects) {
		String results = "";
		for (int i = 0; i < objects.length; i++) {
			// A null element throws NullPointerException.
			String str = objects[i].toString();
			// With merging, a joint with no separator gets one, a joint with two loses one, and a
			// joint with one is kept. The first element gets no leading separator: ("/", true,
			// "a", "/b") gives "a/b", while without merging it gives "a//b".
			if (mergeDuplicateSeparator) {
				boolean isStartWithSeparator = str.startsWith(separator);
				boolean isEndWithSeparator = results.endsWith(separator);
				if (!isStartWithSeparator && !isEndWithSeparator && results.length() > 0) { // neither side has a separator at the joint
					results = results + separator + str;
				} else if (isStartWithSeparator && isEndWithSeparator) {
					// An element that is only the separator adds nothing here.
					if (str.length() > 1)
						results = results + str.substring(1);
				} else { // exactly one side has a separator at the joint
					results = results + str;
				}
			} else {
				if (results.length() > 0)
					results = results + separator;
				results = results + str;
			}
		}
		return results;
	}

	public static String bytesToString(byte[] bytes) {
		return new String(bytes, UTF8);
	}
}
