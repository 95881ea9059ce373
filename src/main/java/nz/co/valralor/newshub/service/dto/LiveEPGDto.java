/*
 * Holds a live channel's programme guide: a list of BroadcastProgram entries plus the channel's
 * VideoRenditions, read and written through kotlinx.serialization. Decoding runs through
 * $serializer.deserialize into the masked constructor. That constructor checks that both fields
 * were present, then gives every program the same renditions via setChannelVideoRenditions.
 * Encoding runs through $serializer.serialize, which calls write$Self with the elements in
 * descriptor order. getCurrentProgram picks the program to show for a given moment from the
 * decoded list.
 */
package nz.co.valralor.newshub.service.dto;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import nz.co.valralor.newshub.model.misc.BroadcastProgram;
import nz.co.valralor.newshub.model.misc.VideoRenditions;

@Serializable
public final class LiveEPGDto {
    /**
     * Index 0 wraps BroadcastProgram.$serializer for the broadcasts list. Index 1 is null because
     * videoRenditions is encoded with VideoRenditions.$serializer directly.
     */
    private static final KSerializer[] childSerializers = {new ArrayListSerializer(BroadcastProgram.$serializer.INSTANCE), null};
    public static final Companion Companion = new Companion(null);
    private final List<BroadcastProgram> broadcasts;
    private final VideoRenditions videoRenditions;

    /**
     * Lets the nested serializer read the private array and returns the same array instance.
     */
    public static final KSerializer[] access$getChildSerializers$cp() {
        return childSerializers;
    }

    // Deserialization constructor; the mask tells which of the two required fields were present.
    public LiveEPGDto(int mask, List broadcasts, VideoRenditions videoRenditions, SerializationConstructorMarker serializationConstructorMarker) {
        // mask & 3 keeps the two field bits. For a mask of 1, only broadcasts was seen, the bit
        // with value 2 is clear, and videoRenditions is reported missing.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.broadcasts = broadcasts;
        this.videoRenditions = videoRenditions;
        // Every program receives the same VideoRenditions object, so after decoding, all programs
        // share the channel's renditions.
        for (BroadcastProgram program : this.broadcasts) {
            program.setChannelVideoRenditions(this.videoRenditions);
        }
    }

    /**
     * The element order, 0 then 1, must match the descriptor; both elements use non-nullable
     * encode calls.
     */
    public static final void write$Self(LiveEPGDto liveEPGDto, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, childSerializers[0], liveEPGDto.broadcasts);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, VideoRenditions.$serializer.INSTANCE, liveEPGDto.videoRenditions);
    }

    // Returns the program airing at the given time, otherwise the unfinished one whose start is nearest to it.
    public final BroadcastProgram getCurrentProgram(Date date) {
        // Programs whose end date is before the given time are skipped entirely, while a program
        // ending exactly at that time is still checked. The first program for which isAiring is
        // true is returned at once, even if a later-listed program starts nearer. The result is
        // null when the list is empty or every program has ended.
        Intrinsics.checkNotNullParameter(date, "time");
        BroadcastProgram nearest = null;
        // The starting value does not matter for the first eligible program, which is always taken
        // because nearest is still null.
        long distance = Long.MAX_VALUE;
        for (BroadcastProgram program : this.broadcasts) {
            long bestDistance;
            if (!program.getEndDate().before(date)) {
                if (program.isAiring(date)) {
                    return program;
                }
                bestDistance = distance;
                distance = Math.abs(program.getStartDate().getTime() - date.getTime());
                // bestDistance holds the best distance so far and distance the new one. A candidate
                // replaces the best only if strictly closer; otherwise distance is restored. At 12:00 a
                // program starting 12:30 (1,800,000 ms) beats one starting 13:00 (3,600,000 ms),
                // and on a tie the earlier program in the list is kept.
                if (nearest != null && distance >= bestDistance) {
                    distance = bestDistance;
                } else {
                    nearest = program;
                }
            }
        }
        return nearest;
    }

    @Override
    public boolean equals(Object obj) {
        // Two guides are equal when their broadcasts lists match element by element, in order, and
        // their renditions are equal.
        if (this != obj) {
            if (obj instanceof LiveEPGDto) {
                LiveEPGDto liveEPGDto = (LiveEPGDto) obj;
                if (!Intrinsics.areEqual(this.broadcasts, liveEPGDto.broadcasts)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.videoRenditions, liveEPGDto.videoRenditions)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the multiply-by-31 scheme, in the same order as equals.
        return (this.broadcasts.hashCode() * 31) + this.videoRenditions.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LiveEPGDto(broadcasts=");
        stringBuilder.append(this.broadcasts);
        stringBuilder.append(", videoRenditions=");
        stringBuilder.append(videoRenditions);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public static final class $serializer implements GeneratedSerializer<LiveEPGDto> {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Both elements are added with optional set to false, so input lacking either key
            // fails the mask check in the constructor. This order fixes indices 0 and 1.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.service.dto.LiveEPGDto", INSTANCE, 2);
            serialDescriptor.addElement("broadcasts", false);
            serialDescriptor.addElement("videoRenditions", false);
            descriptor = serialDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Fills index 1 with VideoRenditions.$serializer in place of the null slot in the
            // shared array.
            return new KSerializer[]{LiveEPGDto.access$getChildSerializers$cp()[0], VideoRenditions.$serializer.INSTANCE};
        }

        @Override
        public LiveEPGDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            KSerializer[] serializers = LiveEPGDto.access$getChildSerializers$cp();
            List broadcasts;
            VideoRenditions renditions;
            int mask;
            // Sequential decoding reads both elements in order without keys, so mask is set to 3
            // directly.
            if (composite.decodeSequentially()) {
                broadcasts = (List) composite.decodeSerializableElement(desc, 0, serializers[0], null);
                renditions = (VideoRenditions) composite.decodeSerializableElement(desc, 1, VideoRenditions.$serializer.INSTANCE, null);
                mask = 3;
            } else {
                broadcasts = null;
                renditions = null;
                mask = 0;
                boolean reading = true;
                // Keyed decoding loops until decodeElementIndex returns -1, setting bit 1 for
                // broadcasts and bit 2 for renditions. Any other index throws
                // UnknownFieldException.
                while (reading) {
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            broadcasts = (List) composite.decodeSerializableElement(desc, 0, serializers[0], broadcasts);
                            mask |= 1;
                            break;
                        case 1:
                            renditions = (VideoRenditions) composite.decodeSerializableElement(desc, 1, VideoRenditions.$serializer.INSTANCE, renditions);
                            mask |= 2;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(desc);
            // The constructor validates mask, so a stream lacking either element throws here
            // rather than producing an object with a null field.
            return new LiveEPGDto(mask, broadcasts, renditions, null);
        }

        /**
         * Wraps write$Self between beginStructure and endStructure, so encoding and decoding share
         * the descriptor's element order.
         */
        @Override
        public void serialize(Encoder encoder, LiveEPGDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(desc);
            LiveEPGDto.write$Self(value, composite, desc);
            composite.endStructure(desc);
        }

        private $serializer() {
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the single shared $serializer instance.
         */
        public final KSerializer<LiveEPGDto> serializer() {
            return $serializer.INSTANCE;
        }

        private Companion() {
        }
    }
}
