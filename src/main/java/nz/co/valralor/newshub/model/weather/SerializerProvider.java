/*
 * A zero-argument Kotlin function object that returns Outlook's serializer singleton; Outlook's
 * lazy delegate calls invoke on first use to obtain its cached serializer.
 */
package nz.co.valralor.newshub.model.weather;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.KSerializer;

// Supplies the generated serializer to Outlook's lazily created serializer
final class SerializerProvider extends Lambda implements Function0
{
	public static final SerializerProvider INSTANCE = new SerializerProvider();

	@Override
	public final KSerializer invoke()
	{
		return Outlook.Serializer.INSTANCE;
	}

	SerializerProvider()
	{
		super(0);
	}
}
