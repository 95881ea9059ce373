/*
 * Wraps any non-null object as a Glide cache key: equality and hashing delegate to the wrapped
 * object, and the disk cache digest receives the bytes of its toString in the Key charset.
 */
package app.keys;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {

	private final Object key;

	public ObjectKey(Object key) {
		// Null is rejected here, so equals, hashCode and the digest can dereference key without
		// checks.
		this.key = Preconditions.checkNotNull(key);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(key.toString().getBytes(CHARSET));
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ObjectKey) {
			ObjectKey other = (ObjectKey)o;
			return this.key.equals(other.key);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return "ObjectKey{" +
			"object=" + key +
			'}';
	}

}
