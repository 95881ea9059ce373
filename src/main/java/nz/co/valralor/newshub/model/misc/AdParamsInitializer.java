/*
 * A zero-argument Kotlin function that the lazy delegate in Configuration evaluates on first
 * access, yielding an immutable view of the owner's ad params with one key dropped.
 */
package nz.co.valralor.newshub.model.misc;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Builds the ad params without the "slotname" entry
final class AdParamsInitializer extends Lambda implements Function0 {
	
	AdParamsInitializer(Configuration owner) {
		super(0);
		this.owner = owner;
	}
	
	final Configuration owner;
	
	@Override
	public final Map invoke() {
		// Copying first leaves the owner's own map untouched, and removing an absent key does
		// nothing.
		Map adParams = MapsKt.toMutableMap(Configuration.getAdParams(owner));
		adParams.remove("slotname");
		return MapsKt.toMap(adParams);
	}

}
