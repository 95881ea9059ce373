package app.keys;

import java.security.MessageDigest;

import cache.Key;

/**
 * Shared key that adds no bytes to a digest.
 */
public final class EmptySignature implements Key {

	private static final EmptySignature EMPTY = new EmptySignature();

	private EmptySignature() {}

	public static EmptySignature getInstance() {
		return EMPTY;
	}

	@Override
	public void updateDigest(MessageDigest messageDigest) {
		// Do nothing.
	}

	@Override
	public String toString() {
		return "EmptySignature";
	}
}
