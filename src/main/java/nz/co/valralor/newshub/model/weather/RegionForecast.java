/*
 * Holds a region's name, its short name and a list of daily forecasts. Each forecast has an
 * optional date, an outlook and optional high and low values. The data moves through two
 * independent paths. In the first, kotlinx.serialization's generated serializers decode elements
 * into locals and record which ones were seen in a bit mask; a marker constructor then checks that
 * the required fields are present. In the second, an Android Parcel, writeToParcel and the CREATOR
 * objects must write and read fields in the same order. The configuration field is set separately
 * through setConfiguration; it is not serialized, parcelled, compared or hashed, so it is null
 * after any decode.
 */
package nz.co.valralor.newshub.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.util.DateAsStringSerializer;

@Serializable
public final class RegionForecast implements Parcelable
{
	public static final Companion Companion = new Companion(null);

	/**
	 * Indexed by element position. Only slot 2 is filled, with a list serializer that decodes
	 * forecasts into an ArrayList; slots 0 and 1 are null, and the Serializer supplies
	 * StringSerializer for them.
	 */
	private static final KSerializer[] childSerializers = {
			null, null, new ArrayListSerializer<>(Forecast.Serializer.INSTANCE)
	};

	private final String regionName;

	private final String shortRegionName;

	private final List forecasts;

	/**
	 * Lies outside both the serial and parcel formats, so it stays null until setConfiguration is
	 * called.
	 */
	private Configuration configuration;

	// Used by the generated serializer; mask marks the fields that were present
	public RegionForecast(int mask,
						   String regionName,
						   String shortRegionName,
						   List forecasts, SerializationConstructorMarker serializationConstructorMarker)
	{
		// Bits 1, 2 and 4 stand for name, abbreviatedName and forecasts, all of them required. For
		// example, mask 5 (no short name) gives 5 & 7 = 5, so a missing-field exception is thrown
		// before any field is set.
		if (7 != (mask & 7))
		{
			PluginExceptionsKt.throwMissingFieldException(mask, 7, Serializer.INSTANCE.getDescriptor());
		}
		this.regionName = regionName;
		this.shortRegionName = shortRegionName;
		this.forecasts = forecasts;
		this.configuration = null;
	}

	/**
	 * Rejects null arguments with Kotlin's intrinsic checks; hashCode relies on these three fields
	 * being non-null.
	 */
	public RegionForecast(String regionName, String shortRegionName, List forecasts)
	{
		Intrinsics.checkNotNullParameter(regionName, "regionName");
		Intrinsics.checkNotNullParameter(shortRegionName, "shortRegionName");
		Intrinsics.checkNotNullParameter(forecasts, "forecasts");
		this.regionName = regionName;
		this.shortRegionName = shortRegionName;
		this.forecasts = forecasts;
	}

	/**
	 * Compares only the three serialized fields, so two instances that differ only in
	 * configuration are equal.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof RegionForecast))
		{
			return false;
		}
		RegionForecast it = (RegionForecast)other;
		if (!Intrinsics.areEqual(regionName, it.regionName))
		{
			return false;
		}
		if (!Intrinsics.areEqual(shortRegionName, it.shortRegionName))
		{
			return false;
		}
		if (!Intrinsics.areEqual(forecasts, it.forecasts))
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Combines the field hashes with multiplier 31 in field order; like equals, it leaves
		// configuration out.
		return (((regionName.hashCode() * 31) + shortRegionName.hashCode()) * 31) + forecasts.hashCode();
	}

	@Override
	public String toString()
	{
		return "RegionForecast(regionName=" + regionName + ", shortRegionName=" + shortRegionName + ", forecasts=" + forecasts + ')';
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// RegionForecastCreator reads back this layout: two strings, the list size, then each
		// forecast's fields inline with no separator. The size must therefore come before the
		// items.
		out.writeString(regionName);
		out.writeString(shortRegionName);
		out.writeInt(forecasts.size());
		for (Forecast forecast : (List<Forecast>)forecasts)
		{
			forecast.writeToParcel(out, flags);
		}
	}

	@Serializable
	public static final class Forecast implements Parcelable
	{
		public static final Companion Companion = new Companion(null);

		public static final Creator<Forecast> CREATOR = new ForecastCreator();

		private final Date date;

		private final Outlook outlook;

		private final Double high;

		private final Double low;

		// Used by the generated serializer; mask marks the fields that were present
		public Forecast(int mask,
						 Date date,
						 Outlook outlook,
						 Double high,
						 Double low, SerializationConstructorMarker serializationConstructorMarker)
		{
			// Bits 1, 4 and 8 are date, high and low, which must be present even when they hold
			// null; bit 2 (outlook) is optional. For example, an absent outlook gives mask 13 and
			// passes, while a missing low gives mask 7, 7 & 13 = 5, and throws.
			if (13 != (mask & 13))
			{
				PluginExceptionsKt.throwMissingFieldException(mask, 13, Serializer.INSTANCE.getDescriptor());
			}
			this.date = date;
			// An absent outlook falls back to CLOUDY, the same default that writeSelf may leave
			// out, so an omitted outlook decodes to the value that was encoded.
			if ((mask & 2) == 0)
			{
				this.outlook = Outlook.CLOUDY;
			}
			else
			{
				this.outlook = outlook;
			}
			this.high = high;
			this.low =low;
		}

		/**
		 * Writes the four elements in descriptor index order. Serializer.serialize calls it
		 * between beginStructure and endStructure.
		 */
		public static final void writeSelf(Forecast self, CompositeEncoder output, SerialDescriptor serialDesc)
		{
			output.encodeNullableSerializableElement(
					serialDesc,
					0,
					DateAsStringSerializer.INSTANCE,
					self.date);
			// The default outlook is only written when the encoder asks for defaults
			if (output.shouldEncodeElementDefault(serialDesc, 1) || self.outlook != Outlook.CLOUDY)
			{
				// Skipping CLOUDY still round-trips, because the descriptor marks outlook optional
				// and the marker constructor restores CLOUDY.
				output.encodeSerializableElement(
						serialDesc,
						1,
						Outlook.Serializer.INSTANCE,
						self.outlook);
			}
			output.encodeNullableSerializableElement(
					serialDesc,
					2,
					DoubleSerializer.INSTANCE,
					self.high);
			output.encodeNullableSerializableElement(
					serialDesc,
					3,
					DoubleSerializer.INSTANCE,
					self.low);
		}

		/**
		 * Only outlook is checked for null; date, high and low may each be null.
		 */
		public Forecast(Date date, Outlook outlook, Double high, Double low)
		{
			Intrinsics.checkNotNullParameter(outlook, "outlook");
			this.date = date;
			this.outlook = outlook;
			this.high = high;
			this.low = low;
		}

		public final Date getDate()
		{
			return date;
		}

		public final Outlook getOutlook()
		{
			return outlook;
		}

		public final Double getHigh()
		{
			return high;
		}

		public final Double getLow()
		{
			return low;
		}

		@Override
		public boolean equals(Object other)
		{
			if (this == other)
			{
				return true;
			}
			if (!(other instanceof Forecast))
			{
				return false;
			}
			Forecast it = (Forecast)other;
			if (!Intrinsics.areEqual(date, it.date))
			{
				return false;
			}
			if (outlook != it.outlook)
			{
				return false;
			}
			if (!Intrinsics.areEqual(high, it.high))
			{
				return false;
			}
			if (!Intrinsics.areEqual(low, it.low))
			{
				return false;
			}
			return true;
		}

		@Override
		public int hashCode()
		{
			// Null date, high or low contribute 0; the fields are then folded with multiplier 31
			// in declaration order, matching the fields equals compares.
			int hashCode = (date == null ? 0 : date.hashCode());
			int d = (((hashCode * 31) + outlook.hashCode()) * 31) + (high == null ? 0 : high.hashCode());
			return (d * 31) + (low == null ? 0 : low.hashCode());
		}

		@Override
		public String toString()
		{
			return "Forecast(date=" + date + ", outlook=" + outlook + ", high=" + high + ", low=" + low + ')';
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			// Writes the date with Java serialization (null allowed) and the outlook as its
			// constant name. Then, for each of high and low, it writes an int flag: 0 for null, or
			// 1 followed by the double. ForecastCreator reads the values in exactly this order.
			out.writeSerializable(date);
			out.writeString(outlook.name());
			if (high == null)
			{
				out.writeInt(0);
			}
			else
			{
				out.writeInt(1);
				out.writeDouble(high);
			}
			if (low == null)
			{
				out.writeInt(0);
			}
			else
			{
				out.writeInt(1);
				out.writeDouble(low);
			}
		}

		public static final class Serializer implements GeneratedSerializer<Forecast>
		{
			public static final Serializer INSTANCE = new Serializer();

			private static final PluginGeneratedSerialDescriptor descriptor;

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
				// Order matches descriptor indices 0 to 3. Date and the two doubles are wrapped as
				// nullable; outlook is not.
				return new KSerializer[] {
						BuiltinSerializersKt.getNullable(DateAsStringSerializer.INSTANCE),
						Outlook.Serializer.INSTANCE,
						BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE),
						BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE)
				};
			}

			@Override
			public Forecast deserialize(Decoder decoder)
			{
				SerialDescriptor descriptor = getDescriptor();
				CompositeDecoder d = decoder.beginStructure(descriptor);
				Date date = null;
				Outlook outlook = null;
				Double high = null;
				Double low = null;
				int mask = 0;
				boolean shouldLoop = true;
				// In sequential mode the format supplies every element in index order, so each
				// element is read once and mask is set to 15, all four bits.
				if (d.decodeSequentially())
				{
					date = (Date)d.decodeNullableSerializableElement(
							descriptor,
							0,
							DateAsStringSerializer.INSTANCE,
							null);
					outlook = (Outlook)d.decodeSerializableElement(
							descriptor,
							1,
							Outlook.Serializer.INSTANCE,
							null);
					high = (Double)d.decodeNullableSerializableElement(
							descriptor,
							2,
							DoubleSerializer.INSTANCE,
							null);
					low = (Double)d.decodeNullableSerializableElement(
							descriptor,
							3,
							DoubleSerializer.INSTANCE,
							null);
					mask = 15;
				}
				else
				{
					while (shouldLoop)
					{
						// Returns -1 once the structure ends, otherwise an element index in any
						// order. The value decoded so far is passed back as the old value.
						int index = d.decodeElementIndex(descriptor);
						switch (index)
						{
							case -1:
								shouldLoop = false;
								break;
							case 0:
								date = (Date)d.decodeNullableSerializableElement(
										descriptor,
										0,
										DateAsStringSerializer.INSTANCE,
										date);
								mask |= 1;
								break;
							case 1:
								outlook = (Outlook)d.decodeSerializableElement(
										descriptor,
										1,
										Outlook.Serializer.INSTANCE,
										outlook);
								mask |= 2;
								break;
							case 2:
								high = (Double)d.decodeNullableSerializableElement(
										descriptor,
										2,
										DoubleSerializer.INSTANCE,
										high);
								mask |= 4;
								break;
							case 3:
								low = (Double)d.decodeNullableSerializableElement(
										descriptor,
										3,
										DoubleSerializer.INSTANCE,
										low);
								mask |= 8;
								break;
							default:
								// An index with no case here means the input holds an element this
								// descriptor does not declare.
								throw new UnknownFieldException(index);
						}
					}
				}
				d.endStructure(descriptor);
				// The constructor checks the mask, so a missing date, high or low fails there and
				// not in this method.
				return new Forecast(mask, date, outlook, high, low, null);
			}

			@Override
			public void serialize(Encoder encoder, Forecast value)
			{
				SerialDescriptor descriptor_ = getDescriptor();
				CompositeEncoder d = encoder.beginStructure(descriptor_);
				Forecast.writeSelf(value, d, descriptor_);
				d.endStructure(descriptor_);
			}

			private Serializer()
			{
			}

			static
			{
				PluginGeneratedSerialDescriptor serialDescriptor =
						new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.weather.RegionForecast.Forecast",
								INSTANCE,
								4);
				serialDescriptor.addElement("date", false);
				// The true flag marks outlook optional, so a format may omit it; this pairs with
				// the CLOUDY default in the marker constructor.
				serialDescriptor.addElement("outlook", true);
				serialDescriptor.addElement("high", false);
				serialDescriptor.addElement("low", false);
				descriptor = serialDescriptor;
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

			/**
			 * Returns the eager singleton, unlike Outlook's companion, which goes through a lazy
			 * delegate.
			 */
			public final KSerializer serializer()
			{
				return Serializer.INSTANCE;
			}
		}

		public static final class ForecastCreator implements Parcelable.Creator
		{
			@Override
			public final Forecast createFromParcel(Parcel parcel)
			{
				// Java evaluates arguments left to right, so the parcel is read in order: date,
				// outlook name, high's flag and value, then low's, matching writeToParcel. valueOf
				// throws if the string names no Outlook constant.
				return new Forecast((Date)parcel.readSerializable(),
						Outlook.valueOf(parcel.readString()),
						parcel.readInt() == 0 ? null : parcel.readDouble(),
						parcel.readInt() == 0 ? null : parcel.readDouble());
			}

			@Override
			public final Forecast[] newArray(int size)
			{
				return new Forecast[size];
			}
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

		public final KSerializer serializer()
		{
			return RegionForecast.Serializer.INSTANCE;
		}
	}

	public final Configuration getConfiguration()
	{
		return configuration;
	}

	public final List getForecasts()
	{
		return forecasts;
	}

	public final String getRegionName()
	{
		return regionName;
	}

	public final String getShortRegionName()
	{
		return shortRegionName;
	}

	public final void setConfiguration(Configuration configuration)
	{
		this.configuration = configuration;
	}

	public static final class Serializer implements GeneratedSerializer<RegionForecast>
	{
		public static final Serializer INSTANCE = new Serializer();

		private static final PluginGeneratedSerialDescriptor descriptor;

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
			KSerializer[] arr = RegionForecast.getChildSerializers();
			// Fills slots 0 and 1, which are null in the shared array, with the string serializer
			// and reuses the shared list serializer for slot 2.
			return (KSerializer[]) new KSerializer[] {StringSerializer.INSTANCE, StringSerializer.INSTANCE, arr[2]};
		}

		@Override
		public RegionForecast deserialize(Decoder decoder)
		{
			SerialDescriptor descriptor = getDescriptor();
			CompositeDecoder d = decoder.beginStructure(descriptor);
			KSerializer[] arr = RegionForecast.getChildSerializers();
			String regionName = null;
			String shortRegionName = null;
			List decodedForecasts = null;
			int flags = 0;
			boolean shouldLoop = true;
			List forecasts;
			// A sequential decode reads all three elements in order and sets flags to 7; the loop
			// branch collects them one index at a time.
			if (d.decodeSequentially())
			{
				regionName = d.decodeStringElement(descriptor, 0);
				shortRegionName = d.decodeStringElement(descriptor, 1);
				forecasts = (List)d.decodeSerializableElement(descriptor, 2, arr[2], null);
				flags = 7;
			}
			else
			{
				while (shouldLoop)
				{
					int index = d.decodeElementIndex(descriptor);
					switch (index)
					{
						case -1:
							shouldLoop = false;
							break;
						case 0:
							regionName = d.decodeStringElement(descriptor, 0);
							flags |= 1;
							break;
						case 1:
							shortRegionName = d.decodeStringElement(descriptor, 1);
							flags |= 2;
							break;
						case 2:
							// Passes the list decoded so far as the old value, so a format may
							// merge a repeated element into it.
							decodedForecasts = (List)d.decodeSerializableElement(descriptor, 2, arr[2], decodedForecasts);
							flags |= 4;
							break;
						default:
							throw new UnknownFieldException(index);
					}
				}
				forecasts = decodedForecasts;
			}
			d.endStructure(descriptor);
			// If the input lacked any element, flags is below 7 and the constructor throws, so a
			// null name or list never reaches a built object.
			return new RegionForecast(flags, regionName, shortRegionName, forecasts, null);
		}

		@Override
		public void serialize(Encoder encoder, RegionForecast value)
		{
			SerialDescriptor descriptor = getDescriptor();
			CompositeEncoder d = encoder.beginStructure(descriptor);
			RegionForecast.writeSelf(value, d, descriptor);
			d.endStructure(descriptor);
		}

		private Serializer()
		{

		}

		static
		{
			PluginGeneratedSerialDescriptor serialDescriptor =
					new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.weather.RegionForecast",
							INSTANCE,
							3);
			// Serial names differ from the field names: regionName is written as "name" and
			// shortRegionName as "abbreviatedName". None is optional, which matches mask 7.
			serialDescriptor.addElement("name", false);
			serialDescriptor.addElement("abbreviatedName", false);
			serialDescriptor.addElement("forecasts", false);
			descriptor = serialDescriptor;
		}
	}

	public static final KSerializer[] getChildSerializers()
	{
		return childSerializers;
	}

	/**
	 * Writes the two strings and the list at indices 0 to 2; Serializer.serialize calls it.
	 * Configuration is not written.
	 */
	public static final void writeSelf(RegionForecast self, CompositeEncoder output, SerialDescriptor serialDesc)
	{
		KSerializer[] arr = RegionForecast.getChildSerializers();
		output.encodeStringElement(serialDesc, 0, self.regionName);
		output.encodeStringElement(serialDesc, 1, self.shortRegionName);
		output.encodeSerializableElement(serialDesc, 2, arr[2], self.forecasts);
	}

	public static final Creator<RegionForecast> CREATOR = new RegionForecastCreator();

	public static final class RegionForecastCreator implements Creator
	{
		@Override
		public final RegionForecast createFromParcel(Parcel parcel)
		{
			String regionName = parcel.readString();
			String shortRegionName = parcel.readString();
			int size = parcel.readInt();
			// Sizes the list from the stored count. The loop reads exactly that many forecasts
			// through Forecast.CREATOR, and the result leaves configuration null.
			ArrayList<Forecast> forecasts = new ArrayList<Forecast>(size);
			for (int index = 0; index != size; index++)
			{
				forecasts.add(Forecast.CREATOR.createFromParcel(parcel));
			}
			return new RegionForecast(regionName, shortRegionName, forecasts);
		}

		@Override
		public final RegionForecast[] newArray(int size)
		{
			return new RegionForecast[size];
		}
	}
}
