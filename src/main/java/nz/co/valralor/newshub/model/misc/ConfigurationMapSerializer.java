/*
 * Converts between a JSON object and a HashMap of strings, going through the library's JsonObject
 * serializer in both directions and reporting that serializer's descriptor. Decoding flattens each
 * value to a string, and encoding wraps each string as a JSON primitive. The serializer keeps no
 * state and is reached through its single INSTANCE.
 */
package nz.co.valralor.newshub.model.misc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

final class ConfigurationMapSerializer implements KSerializer {
	private ConfigurationMapSerializer() {
	}

	private static final KSerializer jsonObjectSerializer = JsonObject.Companion.serializer();

	@Override
	public HashMap deserialize(Decoder decoder) {
		Intrinsics.checkNotNullParameter(decoder, "decoder");
		JsonObject jsonObject = (JsonObject)jsonObjectSerializer.deserialize(decoder);
		HashMap destination = new HashMap(jsonObject.size());
		Iterator iterator = jsonObject.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Object key = entry.getKey();

			JsonElement element = (JsonElement)entry.getValue();
			String value;
			// A primitive contributes its content, so "x" becomes x and 5 becomes 5, while a JSON
			// null has no content and becomes an empty string. Objects and arrays keep their JSON
			// text, so [1,2] becomes the string [1,2].
			if (element instanceof JsonPrimitive) {
				value = JsonElementKt.getContentOrNull((JsonPrimitive)element);
				if (value == null) {
					value = "";
				}
			} else {
				value = element.toString();
			}

			destination.put(key, value);
		}

		return destination;
	}

	@Override
	public void serialize(Encoder encoder, Object value) {
		// The value is cast to HashMap, so any other map type throws ClassCastException here.
		HashMap map = (HashMap)value;
		this.serializeMap(encoder, map);
	}

	@Override
	public SerialDescriptor getDescriptor() {
		return jsonObjectSerializer.getDescriptor();
	}

	public void serializeMap(Encoder encoder, HashMap value) {
		Intrinsics.checkNotNullParameter(encoder, "encoder");
		Intrinsics.checkNotNullParameter(value, "value");
		SerializationStrategy strategy = jsonObjectSerializer;
		Map elements = new LinkedHashMap(MapsKt.mapCapacity(value.size()));
		Iterator iterator = value.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			// Every value is written as a JSON string primitive, so a number 5 that was decoded
			// earlier is written back as "5". Values that are not strings fail this cast.
			elements.put(entry.getKey(), JsonElementKt.JsonPrimitive((String)entry.getValue()));
		}

		strategy.serialize(encoder, new JsonObject(elements));
	}

	public static final ConfigurationMapSerializer INSTANCE = new ConfigurationMapSerializer();

}
