/*
 * A single shared Glide key that adds no bytes to the disk cache digest, so using it as a
 * signature leaves a cache key unchanged; obtain it through getInstance.
 */
package app.keys;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

	private static final EmptySignature EMPTY = new EmptySignature();

	private EmptySignature() {}

	public static EmptySignature getInstance() {
		return EMPTY;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// Do nothing.
	}

	@Override
	public String toString() {
		return "EmptySignature";
	}
}
