/*
 * Maps each weather outlook to four Android drawable resource IDs in different sizes and a string
 * resource label. It also converts outlooks to and from serialized form with a
 * kotlinx.serialization enum serializer. That serializer writes a constant's ordinal and reads it
 * back as an index into values(), with each index tied to a lowercase, hyphenated serial name in
 * the descriptor. The companion's serializer() reaches that singleton through a lazily initialised
 * delegate.
 */
package nz.co.valralor.newshub.model.weather;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

import nz.co.threenews.R;

@Serializable
public enum Outlook
{
	/**
	 * Arguments run large, medium, small, header, then label, which is not the order the fields
	 * are declared in; every constant below passes its resource IDs in this argument order.
	 */
	CLOUDY(R.drawable.ic_cloudy_large, R.drawable.ic_cloudy_medium, R.drawable.ic_cloudy_small, R.drawable.ic_cloudy_header, R.string.cloudy),
	DRIZZLE(R.drawable.ic_drizzle_large, R.drawable.ic_drizzle_medium, R.drawable.ic_drizzle_small, R.drawable.ic_drizzle_header, R.string.drizzle),
	FINE(R.drawable.ic_fine_large, R.drawable.ic_fine_medium, R.drawable.ic_fine_small, R.drawable.ic_fine_header, R.string.fine),
	FOG(R.drawable.ic_fog_large, R.drawable.ic_fog_medium, R.drawable.ic_fog_small, R.drawable.ic_fog_header, R.string.fog),
	HAIL(R.drawable.ic_hail_large, R.drawable.ic_hail_medium, R.drawable.ic_hail_small, R.drawable.ic_hail_header, R.string.hail),
	HEAVY_RAIN(R.drawable.ic_heavyrain_large, R.drawable.ic_heavyrain_medium, R.drawable.ic_heavyrain_small, R.drawable.ic_heavyrain_header, R.string.heavy_rain),
	PARTLY_CLOUDY(R.drawable.ic_partlycloudy_large, R.drawable.ic_partlycloudy_medium, R.drawable.ic_partlycloudy_small, R.drawable.ic_partlycloudy_header, R.string.partly_cloudy),
	RAIN(R.drawable.ic_rain_large, R.drawable.ic_rain_medium, R.drawable.ic_rain_small, R.drawable.ic_rain_header, R.string.rain),
	SHOWERS(R.drawable.ic_showers_large, R.drawable.ic_showers_medium, R.drawable.ic_showers_small, R.drawable.ic_showers_header, R.string.showers),
	FEW_SHOWERS(R.drawable.ic_fewshowers_large, R.drawable.ic_fewshowers_medium, R.drawable.ic_fewshowers_small, R.drawable.ic_fewshowers_header, R.string.few_showers),
	SLEET(R.drawable.ic_sleet_large, R.drawable.ic_sleet_medium, R.drawable.ic_sleet_small, R.drawable.ic_sleet_header, R.string.sleet),
	SNOW(R.drawable.ic_snow_large, R.drawable.ic_snow_medium, R.drawable.ic_snow_small, R.drawable.ic_snow_header, R.string.snow),
	/**
	 * Takes all five resource IDs from SNOW, so it shows the same icons and label. SNOW is
	 * declared above, so it is fully built when its fields are read here.
	 */
	FLAKE(Outlook.SNOW),
	THUNDER(R.drawable.ic_thunder_large, R.drawable.ic_thunder_medium, R.drawable.ic_thunder_small, R.drawable.ic_thunder_header, R.string.thunder),
	WIND(R.drawable.ic_windy_large, R.drawable.ic_windy_medium, R.drawable.ic_windy_small, R.drawable.ic_windy_header, R.string.wind);

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static final Companion Companion = new Companion(null);

	// The serializer is created on first use
	private static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.INSTANCE);

	private final int headerIcon;

	private final int largeIcon;
	
	private final int mediumIcon;

	private final int smallIcon;

	private final int label;

	Outlook(int largeIcon, int mediumIcon, int smallIcon, int headerIcon, int label)
	{
		this.largeIcon = largeIcon;
		this.mediumIcon = mediumIcon;
		this.smallIcon = smallIcon;
		this.headerIcon = headerIcon;
		this.label = label;
	}

	/**
	 * Passes source's five IDs to the main constructor, so the new constant shares its resources
	 * but keeps its own ordinal and serial name.
	 */
	private Outlook(Outlook source)
	{
		this(source.largeIcon, source.mediumIcon, source.smallIcon, source.headerIcon, source.label);
	}

	/**
	 * Companion.getCachedSerializer reads this holder's value. PUBLICATION mode may let several
	 * threads compute it at once, but only one result is kept, and every computation returns the
	 * same singleton.
	 */
	public static final Lazy getCachedSerializerDelegate()
	{
		return cachedSerializerDelegate;
	}

	public static final class Serializer implements GeneratedSerializer<Outlook>
	{
		public static final Serializer INSTANCE = new Serializer();

		private static final EnumDescriptor descriptor;

		static
		{
			// Declares 15 elements, one per constant. Element i must name the constant at ordinal
			// i, because serialize writes ordinals and deserialize indexes values() with the
			// decoded number.
			EnumDescriptor enumDescriptor = new EnumDescriptor("nz.co.valralor.newshub.model.weather.Outlook", 15);
			enumDescriptor.addElement("cloudy", false);
			enumDescriptor.addElement("drizzle", false);
			enumDescriptor.addElement("fine", false);
			enumDescriptor.addElement("fog", false);
			enumDescriptor.addElement("hail", false);
			enumDescriptor.addElement("heavy-rain", false);
			enumDescriptor.addElement("partly-cloudy", false);
			enumDescriptor.addElement("rain", false);
			enumDescriptor.addElement("showers", false);
			enumDescriptor.addElement("few-showers", false);
			enumDescriptor.addElement("sleet", false);
			enumDescriptor.addElement("snow", false);
			enumDescriptor.addElement("flake", false);
			enumDescriptor.addElement("thunder", false);
			enumDescriptor.addElement("wind", false);
			descriptor = enumDescriptor;
		}

		@Override
		public SerialDescriptor getDescriptor()
		{
			return descriptor;
		}

		@Override
		public KSerializer[] typeParametersSerializers()
		{
			return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
		}

		@Override
		public KSerializer[] childSerializers()
		{
			return new KSerializer[0];
		}

		@Override
		public Outlook deserialize(Decoder decoder)
		{
			// decodeEnum returns a descriptor element index; for example, input "heavy-rain" gives
			// 5, and values()[5] is HEAVY_RAIN.
			return Outlook.values()[decoder.decodeEnum(getDescriptor())];
		}

		@Override
		public void serialize(Encoder encoder, Outlook value)
		{
			// A text format such as JSON writes the element name at this ordinal, so FLAKE is
			// written as "flake", not as its SNOW resources.
			encoder.encodeEnum(getDescriptor(), value.ordinal());
		}

		private Serializer()
		{
		}
	}

	public static final class Companion
	{
		private Companion()
		{
		}

		public Companion(DefaultConstructorMarker $constructor_marker)
		{
			this();
		}

		private final KSerializer getCachedSerializer()
		{
			return (KSerializer)Outlook.getCachedSerializerDelegate().getValue();
		}

		public final KSerializer serializer()
		{
			return getCachedSerializer();
		}
	}

	/**
	 * Each getter returns a resource ID fixed at construction; getLabel gives a string resource,
	 * the others give drawables.
	 */
	public final int getHeaderIcon()
	{
		return headerIcon;
	}

	public final int getLargeIcon()
	{
		return largeIcon;
	}

	public final int getMediumIcon()
	{
		return mediumIcon;
	}

	public final int getSmallIcon()
	{
		return smallIcon;
	}

	public final int getLabel()
	{
		return label;
	}
}
