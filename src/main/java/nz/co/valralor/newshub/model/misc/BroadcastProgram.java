/*
 * Holds one scheduled program: a required title and start and end dates, an optional duration and
 * optional program renditions, plus channel renditions assigned after construction.
 * getProgramVideoRenditions prefers the program's own renditions and otherwise reads the channel
 * ones, so setChannelVideoRenditions must run first for any program without its own. The nested
 * $serializer converts to and from kotlinx serialization formats, tracking decoded elements in a
 * bit mask that the synthetic constructor checks. writeToParcel and BroadcastProgramCreator carry
 * the same five properties through an Android Parcel. The channel renditions are left out of both
 * forms and out of equality.
 */
package nz.co.valralor.newshub.model.misc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import nz.co.valralor.newshub.util.DateAsStringSerializer;

@Serializable
public final class BroadcastProgram implements Parcelable {
	private final String title;
	private final Integer duration;
	private final Date startDate;
	private final Date endDate;
	/**
	 * Serialized under the name videoRenditions; it may be null, and then
	 * getProgramVideoRenditions falls back to the channel renditions.
	 */
	private final VideoRenditions programVideoRenditions;

	/**
	 * This field is not serialized, parcelled, compared or hashed. A decoded or unparcelled
	 * program therefore has it unset until setChannelVideoRenditions is called again.
	 */
	public VideoRenditions channelVideoRenditions;

	public static final Companion Companion = new Companion(null);

	/**
	 * title and both dates are rejected when null; duration and programVideoRenditions may be
	 * null.
	 */
	public BroadcastProgram(String title, Integer duration, Date startDate, Date endDate, VideoRenditions programVideoRenditions) {
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(startDate, "startDate");
		Intrinsics.checkNotNullParameter(endDate, "endDate");
		this.title = title;
		this.duration = duration;
		this.startDate = startDate;
		this.endDate = endDate;
		this.programVideoRenditions = programVideoRenditions;
	}

	public final String getTitle() {
		return title;
	}

	public final Date getStartDate() {
		return startDate;
	}

	public final Date getEndDate() {
		return endDate;
	}

	/**
	 * While the field is still null this throws UninitializedPropertyAccessException instead of
	 * returning null.
	 */
	public final VideoRenditions getChannelVideoRenditions() {
		VideoRenditions videoRenditions = channelVideoRenditions;
		if (videoRenditions != null) return videoRenditions;
		Intrinsics.throwUninitializedPropertyAccessException("channelVideoRenditions");
		return null;
	}

	public final void setChannelVideoRenditions(VideoRenditions channelVideoRenditions) {
		// Null is rejected, so once set the value cannot be cleared through this setter.
		Intrinsics.checkNotNullParameter(channelVideoRenditions, "<set-?>");
		this.channelVideoRenditions = channelVideoRenditions;
	}

	/**
	 * Only the five constructor properties are compared, so two programs that differ only in
	 * channel renditions are equal.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof BroadcastProgram)) return false;
		BroadcastProgram that = (BroadcastProgram)other;
		if (!Intrinsics.areEqual(title, that.title)) return false;
		if (!Intrinsics.areEqual(duration, that.duration)) return false;
		if (!Intrinsics.areEqual(startDate, that.startDate)) return false;
		if (!Intrinsics.areEqual(endDate, that.endDate)) return false;
		if (!Intrinsics.areEqual(programVideoRenditions, that.programVideoRenditions)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the same five properties as equals with multiplier 31, using 0 for a null duration
		// or null renditions, which keeps it consistent with equals.
		int result = title.hashCode() * 31;
		Integer duration = this.duration;
		result = (((result + (duration == null ? 0 : duration.hashCode())) * 31 + startDate.hashCode()) * 31 + endDate.hashCode()) * 31;
		VideoRenditions programVideoRenditions = this.programVideoRenditions;
		return result + (programVideoRenditions != null ? programVideoRenditions.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "BroadcastProgram(title=" + title + ", duration=" + duration + ", startDate=" + startDate + ", endDate=" + endDate + ", programVideoRenditions=" + programVideoRenditions + ")";
	}

	public final boolean isAiring(Date now) {
		Intrinsics.checkNotNullParameter(now, "now");
		Date start = startDate;
		// Both bounds are inclusive: for a start of 10:00 and an end of 11:00, a now of 10:00 or
		// 11:00 gives true, and 11:00:01 gives false.
		return now.compareTo(endDate) <= 0 && now.compareTo(start) >= 0;
	}

	// Falls back to the channel's renditions when the program has none
	public final VideoRenditions getProgramVideoRenditions() {
		VideoRenditions programVideoRenditions = this.programVideoRenditions;
		// When the program has no renditions this calls getChannelVideoRenditions, which throws
		// unless the channel renditions were set first.
		return programVideoRenditions == null ? getChannelVideoRenditions() : programVideoRenditions;
	}

	/**
	 * Element indexes 0 to 4 in the descriptor match the presence bits 1, 2, 4, 8 and 16 that
	 * deserialize builds up.
	 */
	public static final class $serializer implements GeneratedSerializer<BroadcastProgram> {
		public static final $serializer INSTANCE;
		private static final PluginGeneratedSerialDescriptor descriptor;

		// Serializers of the properties, in descriptor order
		@Override
		public KSerializer[] childSerializers() {
			KSerializer[] serializers = new KSerializer[5];
			serializers[0] = StringSerializer.INSTANCE;
			// Wrapping these serializers as nullable lets duration and renditions decode from an
			// explicit null.
			serializers[1] = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
			serializers[2] = serializers[3] = DateAsStringSerializer.INSTANCE;
			serializers[4] = BuiltinSerializersKt.getNullable(VideoRenditions.$serializer.INSTANCE);
			return serializers;
		}

		@Override
		public SerialDescriptor getDescriptor() {
			return descriptor;
		}

		@Override
		public KSerializer[] typeParametersSerializers() {
			return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
		}

		@Override
		public BroadcastProgram deserialize(Decoder decoder) {
			Intrinsics.checkNotNullParameter(decoder, "decoder");
			SerialDescriptor serialDesc = getDescriptor();
			CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
			String title = null;
			Integer duration;
			Date startDate;
			Date endDate;
			VideoRenditions renditions;
			int bitMask;
			// In sequential mode, which the decoder chooses, all five elements are read in order
			// without index lookups, so every bit is set: 31 = 1+2+4+8+16.
			if (beginStructure.decodeSequentially()) {
				title = beginStructure.decodeStringElement(serialDesc, 0);
				duration = (Integer)beginStructure.decodeNullableSerializableElement(serialDesc, 1, IntSerializer.INSTANCE, null);
				DateAsStringSerializer dateSerializer = DateAsStringSerializer.INSTANCE;
				startDate = (Date)beginStructure.decodeSerializableElement(serialDesc, 2, dateSerializer, null);
				endDate = (Date)beginStructure.decodeSerializableElement(serialDesc, 3, dateSerializer, null);
				renditions = (VideoRenditions)beginStructure.decodeNullableSerializableElement(serialDesc, 4, VideoRenditions.$serializer.INSTANCE, null);
				bitMask = 31;
			} else {
				duration = null;
				startDate = null;
				endDate = null;
				renditions = null;
				bitMask = 0;
				// Otherwise elements may arrive in any order or be absent. Each decoded index ORs
				// in its bit, and index -1 ends the structure.
				boolean reading = true;

				while (reading) {
					int index = beginStructure.decodeElementIndex(serialDesc);
					switch (index) {
						case -1:
							reading = false;
							break;
						case 0:
							title = beginStructure.decodeStringElement(serialDesc, 0);
							bitMask |= 1;
							break;
						case 1:
							// The value held so far is passed as the previous value, so a repeated
							// element decodes with it available.
							duration = (Integer)beginStructure.decodeNullableSerializableElement(serialDesc, 1, IntSerializer.INSTANCE, duration);
							bitMask |= 2;
							break;
						case 2:
							startDate = (Date)beginStructure.decodeSerializableElement(serialDesc, 2, DateAsStringSerializer.INSTANCE, startDate);
							bitMask |= 4;
							break;
						case 3:
							endDate = (Date)beginStructure.decodeSerializableElement(serialDesc, 3, DateAsStringSerializer.INSTANCE, endDate);
							bitMask |= 8;
							break;
						case 4:
							renditions = (VideoRenditions)beginStructure.decodeNullableSerializableElement(serialDesc, 4, VideoRenditions.$serializer.INSTANCE, renditions);
							bitMask |= 16;
							break;
						default:
							// Any index outside 0 to 4 aborts the whole decode.
							throw new UnknownFieldException(index);
					}
				}
			}

			beginStructure.endStructure(serialDesc);
			// The mask goes to the synthetic constructor, which rejects a missing required field
			// and nulls the optional fields that were not seen.
			return new BroadcastProgram(bitMask, title, duration, startDate, endDate, renditions, null);
		}

		@Override
		public void serialize(Encoder encoder, BroadcastProgram value) {
			Intrinsics.checkNotNullParameter(encoder, "encoder");
			Intrinsics.checkNotNullParameter(value, "value");
			SerialDescriptor serialDesc = getDescriptor();
			CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
			// writeSelf emits the elements between beginStructure and endStructure, in descriptor
			// order.
			BroadcastProgram.writeSelf(value, beginStructure, serialDesc);
			beginStructure.endStructure(serialDesc);
		}

		static {
			$serializer serializer = new $serializer();
			INSTANCE = serializer;
			// The serial name and the order of addElement calls fix the indexes that deserialize
			// and writeSelf rely on; the boolean marks an element optional.
			PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.misc.BroadcastProgram", serializer, 5);
			serialDescriptor.addElement("title", false);
			serialDescriptor.addElement("duration", true);
			serialDescriptor.addElement("startDate", false);
			serialDescriptor.addElement("endDate", false);
			serialDescriptor.addElement("videoRenditions", true);
			descriptor = serialDescriptor;
		}

		private $serializer() {
		}
	}

	/**
	 * Called by deserialize with its presence mask. For example, a mask of 5 lacks bit 8
	 * (endDate): 13 & 5 is 5, not 13, so a missing-field exception is thrown.
	 */
	public BroadcastProgram(int seen, String title, Integer duration, Date startDate, Date endDate, VideoRenditions programVideoRenditions, SerializationConstructorMarker serializationConstructorMarker) {
		// 13: title, startDate and endDate are required
		if (13 != (seen & 13)) PluginExceptionsKt.throwMissingFieldException(seen, 13, $serializer.INSTANCE.getDescriptor());
		this.title = title;
		// A mask of exactly 13 takes both else branches, leaving duration and renditions null.
		if ((seen & 2) != 0) this.duration = duration;
		 else this.duration = null;
		this.startDate = startDate;
		this.endDate = endDate;
		if ((seen & 16) != 0) this.programVideoRenditions = programVideoRenditions;
		 else this.programVideoRenditions = null;
	}

	/**
	 * title and both dates are written unconditionally. duration and renditions are skipped when
	 * null unless the format asks for defaults, which matches their optional flags in the
	 * descriptor.
	 */
	public static final void writeSelf(BroadcastProgram self, CompositeEncoder output, SerialDescriptor serialDesc) {
		output.encodeStringElement(serialDesc, 0, self.title);
		if (output.shouldEncodeElementDefault(serialDesc, 1) || self.duration != null) output.encodeNullableSerializableElement(serialDesc, 1, IntSerializer.INSTANCE, self.duration);
		DateAsStringSerializer dateSerializer = DateAsStringSerializer.INSTANCE;
		output.encodeSerializableElement(serialDesc, 2, dateSerializer, self.startDate);
		output.encodeSerializableElement(serialDesc, 3, dateSerializer, self.endDate);
		if (output.shouldEncodeElementDefault(serialDesc, 4) || self.programVideoRenditions != null) output.encodeNullableSerializableElement(serialDesc, 4, VideoRenditions.$serializer.INSTANCE, self.programVideoRenditions);
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}

		/**
		 * Returns the single generated serializer for this class.
		 */
		public final KSerializer serializer() {
			return $serializer.INSTANCE;
		}
	}

	/**
	 * Used by Android to rebuild instances; it must read fields in the order writeToParcel writes
	 * them.
	 */
	public static final Parcelable.Creator<BroadcastProgram> CREATOR = new BroadcastProgramCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Layout: the title, then each nullable value behind a 0 or 1 flag int, with the dates
		// written through Java serialization. A duration of 45 writes the ints 1 and 45; a null
		// duration writes a single 0.
		Intrinsics.checkNotNullParameter(parcel, "out");
		parcel.writeString(this.title);
		if (this.duration == null) parcel.writeInt(0);
		 else {
			parcel.writeInt(1);
			parcel.writeInt(this.duration.intValue());
		}

		parcel.writeSerializable(this.startDate);
		parcel.writeSerializable(this.endDate);
		VideoRenditions programVideoRenditions = this.programVideoRenditions;
		if (programVideoRenditions == null) parcel.writeInt(0);
		 else {
			parcel.writeInt(1);
			// The renditions write themselves right after the flag, so VideoRenditions.CREATOR
			// must consume exactly what this writes.
			programVideoRenditions.writeToParcel(parcel, flags);
		}

	}

	public static final class BroadcastProgramCreator implements Parcelable.Creator {
		@Override
		public final BroadcastProgram createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Java evaluates arguments left to right, so each flag int is read before its value,
			// mirroring writeToParcel. The channel renditions stay unset.
			return new BroadcastProgram(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), (Date)parcel.readSerializable(), (Date)parcel.readSerializable(), (VideoRenditions)((parcel.readInt() != 0) ? VideoRenditions.CREATOR.createFromParcel(parcel) : null));
		}

		@Override
		public final BroadcastProgram[] newArray(int size) {
			return new BroadcastProgram[size];
		}
	}
}
