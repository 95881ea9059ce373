/*
 * Holds app parameters: minimum and recommended build numbers with their update messages, an
 * update URL, menu categories and an access flag. It moves them through two channels,
 * kotlinx.serialization for network payloads and Android Parcel for handing between components.
 * Each $serializer decodes elements into locals while setting one bit per element present. It then
 * passes that mask to a marker constructor, which throws for missing required elements and fills
 * defaults for missing optional ones. Encoding goes through the static writeSelf methods, which
 * skip optional elements still at their default. Each writeToParcel and its matching Creator must
 * use the same field order, and MenuCategories is written inline inside the AppParamsDto parcel.
 */
package nz.co.valralor.newshub.service.dto;

import android.os.Parcel;
import android.os.Parcelable;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.descriptors.SerialDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;

import nz.co.valralor.newshub.model.story.Category;

import kotlin.collections.CollectionsKt;

@Serializable
public final class AppParamsDto implements Parcelable {

    /*
        STATIC FIELDS
     */

    public static final Companion Companion = new Companion(null);
    /**
     * Android finds this field by name when rebuilding instances from a Parcel, so it has to stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AppParamsDto> CREATOR = new AppParamsDtoCreator();

    /*
        PROPERTIES
     */

    private final int minimumBuildNumber;
    private final int recommendedBuildNumber;
    private final String minimumUpdateMessage;
    private final String recommendedUpdateMessage;
    private final String updateUrl;
    private final MenuCategories menuCategories;
    /**
     * This is the only optional element in the serialized form, and it becomes true when a payload
     * omits it.
     */
    private final boolean appAccessGranted;

    /*
        INITIALIZATION
     */

    public AppParamsDto(int seen1, int minimumBuildNumber, int recommendedBuildNumber, String minimumUpdateMessage, String recommendedUpdateMessage, String updateUrl, MenuCategories menuCategories, boolean appAccessGranted, SerializationConstructorMarker serializationConstructorMarker) {
        // Bits 0 to 5 of seen1 mark the six required elements (63 = 0b0111111). Any clear bit
        // makes the helper throw a MissingFieldException naming that field; for example, seen1 =
        // 62 has bit 0 clear, so minimumBuildNumber is reported missing.
        if (63 != (seen1 & 63)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 63, AppParamsDto.$serializer.INSTANCE.getDescriptor());
        }

        this.minimumBuildNumber = minimumBuildNumber;
        this.recommendedBuildNumber = recommendedBuildNumber;
        this.minimumUpdateMessage = minimumUpdateMessage;
        this.recommendedUpdateMessage = recommendedUpdateMessage;
        this.updateUrl = updateUrl;
        this.menuCategories = menuCategories;

        // Bit 6 (64) marks appAccessGranted. When that bit is clear, the field becomes true
        // instead of the deserializer's placeholder false; seen1 = 63 gives true, while seen1 =
        // 127 keeps the decoded value.
        if ((seen1 & 64) == 0) {
            this.appAccessGranted = true;
        } else {
            this.appAccessGranted = appAccessGranted;
        }
    }

    /**
     * Constructor used by code and by the parcel Creator. The Kotlin checks throw a
     * NullPointerException for a null string or a null menuCategories, so a parcel carrying a null
     * string fails here.
     */
    public AppParamsDto(int minimumBuildNumber, int recommendedBuildNumber, String minimumUpdateMessage, String recommendedUpdateMessage, String updateUrl, MenuCategories menuCategories, boolean appAccessGranted) {
        Intrinsics.checkNotNullParameter(minimumUpdateMessage, "minimumUpdateMessage");
        Intrinsics.checkNotNullParameter(recommendedUpdateMessage, "recommendedUpdateMessage");
        Intrinsics.checkNotNullParameter(updateUrl, "updateUrl");
        Intrinsics.checkNotNullParameter(menuCategories, "menuCategories");

        this.minimumBuildNumber = minimumBuildNumber;
        this.recommendedBuildNumber = recommendedBuildNumber;
        this.minimumUpdateMessage = minimumUpdateMessage;
        this.recommendedUpdateMessage = recommendedUpdateMessage;
        this.updateUrl = updateUrl;
        this.menuCategories = menuCategories;
        this.appAccessGranted = appAccessGranted;
    }

    /*
        PUBLIC FUNCTIONS
     */

    public static final void writeSelf(AppParamsDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Elements 0 to 5 are always written. Their indices must match the addElement order in
        // $serializer and the case labels in its deserialize.
        output.encodeIntElement(serialDesc, 0, self.minimumBuildNumber);
        output.encodeIntElement(serialDesc, 1, self.recommendedBuildNumber);
        output.encodeStringElement(serialDesc, 2, self.minimumUpdateMessage);
        output.encodeStringElement(serialDesc, 3, self.recommendedUpdateMessage);
        output.encodeStringElement(serialDesc, 4, self.updateUrl);
        output.encodeSerializableElement(serialDesc, 5, AppParamsDto.MenuCategories.$serializer.INSTANCE, self.menuCategories);

        // The flag is written only when the format asks for defaults or the value is false. A true
        // flag is therefore normally left out, and on reading it is restored by the constructor's
        // bit-64 default.
        if (output.shouldEncodeElementDefault(serialDesc, 6) || !self.appAccessGranted) {
            output.encodeBooleanElement(serialDesc, 6, self.appAccessGranted);
        }
    }

    public final boolean getAppAccessGranted() {
        return this.appAccessGranted;
    }

    /**
     * Shortcut into the nested menu's category list, which is empty when the payload had no
     * categories element.
     */
    public final List<Category> getCategories() {
        return this.menuCategories.getCategories();
    }

    public final MenuCategories getMenuCategories() {
        return this.menuCategories;
    }

    public final int getMinimumBuildNumber() {
        return this.minimumBuildNumber;
    }

    public final String getMinimumUpdateMessage() {
        return this.minimumUpdateMessage;
    }

    public final int getRecommendedBuildNumber() {
        return this.recommendedBuildNumber;
    }

    public final String getRecommendedUpdateMessage() {
        return this.recommendedUpdateMessage;
    }

    public final String getUpdateUrl() {
        return this.updateUrl;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof AppParamsDto)) {
            return false;
        }

        // Instances are equal only when all seven fields match. The string and menu fields are
        // compared with Intrinsics.areEqual, which also accepts nulls.
        AppParamsDto otherDto = (AppParamsDto) other;
        if (minimumBuildNumber != otherDto.minimumBuildNumber) {
            return false;
        }

        if (recommendedBuildNumber != otherDto.recommendedBuildNumber) {
            return false;
        }

        if (!Intrinsics.areEqual(minimumUpdateMessage, otherDto.minimumUpdateMessage)) {
            return false;
        }

        if (!Intrinsics.areEqual(recommendedUpdateMessage, otherDto.recommendedUpdateMessage)) {
            return false;
        }

        if (!Intrinsics.areEqual(updateUrl, otherDto.updateUrl)) {
            return false;
        }

        if (!Intrinsics.areEqual(menuCategories, otherDto.menuCategories)) {
            return false;
        }

        return appAccessGranted == otherDto.appAccessGranted;
    }

    @Override
    public int hashCode() {
        // Folds the same seven fields that equals compares as result * 31 + next, so equal objects
        // hash alike, and int overflow simply wraps. Unlike equals, it calls hashCode on the
        // reference fields directly, so they must be non-null.
        int result = minimumBuildNumber;
        result = result * 31 + recommendedBuildNumber;
        result = result * 31 + minimumUpdateMessage.hashCode();
        result = result * 31 + recommendedUpdateMessage.hashCode();
        result = result * 31 + updateUrl.hashCode();
        result = result * 31 + menuCategories.hashCode();
        result = result * 31 + Boolean.hashCode(appAccessGranted);
        return result;
    }

    @Override
    public String toString() {
        return "AppParamsDto(minimumBuildNumber=" + minimumBuildNumber + ", recommendedBuildNumber=" + recommendedBuildNumber + ", minimumUpdateMessage=" + minimumUpdateMessage + ", recommendedUpdateMessage=" + recommendedUpdateMessage + ", updateUrl=" + updateUrl + ", menuCategories=" + menuCategories + ", appAccessGranted=" + appAccessGranted + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // This order is the contract with AppParamsDtoCreator: two ints, three strings, the nested
        // MenuCategories, then the flag. Changing the order on either side shifts every later
        // read.
        out.writeInt(minimumBuildNumber);
        out.writeInt(recommendedBuildNumber);
        out.writeString(minimumUpdateMessage);
        out.writeString(recommendedUpdateMessage);
        out.writeString(updateUrl);
        // The nested object is written with no class name in front, so the reader must call
        // MenuCategories.CREATOR at exactly this position.
        menuCategories.writeToParcel(out, flags);
        // The boolean is stored as 1 or 0, and the Creator treats any nonzero value as true.
        out.writeInt(appAccessGranted ? 1 : 0);
    }

    /*
        NESTED CLASSES
     */

    @Serializable
    public static final class MenuCategories implements Parcelable {

        /*
            STATIC FIELDS
        */

        public static final MenuCategories.Companion Companion = new Companion(null);
        public static final Parcelable.Creator<MenuCategories> CREATOR = new MenuCategoriesCreator();
        /**
         * Per-element serializers indexed like the descriptor. Slot 0 is null because the default
         * category's serializer is used directly, and slot 1 wraps Category's serializer in a list
         * serializer. writeSelf and the deserializer read this array.
         */
        private static final KSerializer[] childSerializers = {null, new ArrayListSerializer<>(Category.$serializer.INSTANCE)};

        /*
            PROPERTIES
        */

        private final Category defaultCategory;
        /**
         * Optional in the serialized form, and an empty list when the payload omits it.
         */
        private final List<Category> categories;

        /*
            INITIALIZATION
        */

        public MenuCategories(int seen1, Category defaultCategory, List categories, SerializationConstructorMarker serializationConstructorMarker) {
            // Bit 0 marks the required default category; when it is clear, the constructor throws
            // a MissingFieldException.
            if (1 != (seen1 & 1)) {
                PluginExceptionsKt.throwMissingFieldException(seen1, 1, AppParamsDto.MenuCategories.$serializer.INSTANCE.getDescriptor());
            }

            this.defaultCategory = defaultCategory;

            // Bit 1 marks categories. With seen1 = 1 the list is empty; with seen1 = 3 the decoded
            // list is kept.
            if ((seen1 & 2) == 0) {
                this.categories = CollectionsKt.emptyList();
            } else {
                this.categories = categories;
            }
        }

        public MenuCategories(Category defaultCategory, List<Category> categories) {
            Intrinsics.checkNotNullParameter(defaultCategory, "defaultCategory");
            Intrinsics.checkNotNullParameter(categories, "categories");

            this.defaultCategory = defaultCategory;
            this.categories = categories;
        }

        /*
            PUBLIC FUNCTIONS
        */

        public static final KSerializer[] getChildSerializers() {
            return MenuCategories.childSerializers;
        }

        public static final void writeSelf(AppParamsDto.MenuCategories self, CompositeEncoder output, SerialDescriptor serialDesc) {
            KSerializer[] serializers = MenuCategories.childSerializers;
            // Element 0 is written under its serial name "default" rather than the field name, as
            // declared in the descriptor.
            output.encodeSerializableElement(serialDesc, 0, Category.$serializer.INSTANCE, self.defaultCategory);

            // The list is written only when defaults are requested or the list is non-empty. An
            // omitted empty list comes back empty through the bit-1 default.
            if (output.shouldEncodeElementDefault(serialDesc, 1) ||
                    !Intrinsics.areEqual(self.categories, CollectionsKt.emptyList())
            ) {
                output.encodeSerializableElement(serialDesc, 1, serializers[1], self.categories);
            }
        }

        public final List<Category> getCategories() {
            return categories;
        }

        public final Category getDefaultCategory() {
            return defaultCategory;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof AppParamsDto.MenuCategories)) {
                return false;
            }

            AppParamsDto.MenuCategories otherMenuCategories = (AppParamsDto.MenuCategories) other;
            if (!Intrinsics.areEqual(defaultCategory, otherMenuCategories.defaultCategory)) {
                return false;
            }

            if (!Intrinsics.areEqual(categories, otherMenuCategories.categories)) {
                return false;
            }

            return true;

        }

        @Override
        public int hashCode() {
            // Matches equals: it combines the default category's hash with the list's hash, and
            // the list's hash depends on element order.
            int result = defaultCategory.hashCode();
            result = result * 31 + categories.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "MenuCategories(defaultCategory=" + defaultCategory + ", categories=" + categories + ")";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");

            this.defaultCategory.writeToParcel(out, flags);
            // The count is written before the elements so that the reader knows how many
            // categories to read.
            out.writeInt(this.categories.size());
            Iterator i = this.categories.iterator();

            while (i.hasNext()) {
                ((Category) i.next()).writeToParcel(out, flags);
            }
        }

        /*
            NESTED CLASSES
        */

        public static final class $serializer implements GeneratedSerializer<MenuCategories> {

            /**
             * One shared serializer, created in the static block together with its descriptor.
             */
            public static final AppParamsDto.MenuCategories.$serializer INSTANCE;
            private static final PluginGeneratedSerialDescriptor descriptor;

            static {
                MenuCategories.$serializer serializer = new MenuCategories.$serializer();
                INSTANCE = serializer;
                // The descriptor is keyed by the class's full name and has two elements, and the
                // order of the addElement calls fixes indices 0 and 1.
                PluginGeneratedSerialDescriptor pluginSerializerDesc = new PluginGeneratedSerialDescriptor(
                        "nz.co.valralor.newshub.service.dto.AppParamsDto.MenuCategories",
                        serializer,
                        2
                );

                // "default" is the payload key for defaultCategory, and false marks it required.
                // The true passed for categories marks that element optional.
                pluginSerializerDesc.addElement("default", false);
                pluginSerializerDesc.addElement("categories", true);
                descriptor = pluginSerializerDesc;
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
            public KSerializer[] childSerializers() {
                KSerializer[] serializers = AppParamsDto.MenuCategories.getChildSerializers();
                // Index 0 gets Category's serializer itself, filling the shared array's null slot.
                return new KSerializer[]{Category.$serializer.INSTANCE, serializers[1]};
            }

            @Override
            public MenuCategories deserialize(Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");

                SerialDescriptor serialDesc = getDescriptor();
                CompositeDecoder input = decoder.beginStructure(serialDesc);
                KSerializer[] serializers = AppParamsDto.MenuCategories.getChildSerializers();
                int seen1 = 0;
                Category defaultCategory = null;
                List categories = null;

                boolean notDone;

                // When the format promises every element in order, both elements are read straight
                // through and seen1 is set to 3 (bits 0 and 1) without any index checks.
                if (input.decodeSequentially()) {
                    defaultCategory = (Category) input.decodeSerializableElement(
                            serialDesc,
                            0,
                            Category.$serializer.INSTANCE,
                            null
                    );

                    categories = (List) input.decodeSerializableElement(
                            serialDesc,
                            1,
                            serializers[1],
                            null
                    );

                    seen1 = 3;

                } else {
                    notDone = true;

                    // Otherwise elements can arrive in any order. Each index from
                    // decodeElementIndex is decoded and its bit set, -1 ends the loop, and any
                    // other index throws UnknownFieldException.
                    while (notDone) {
                        int decoderIndex = input.decodeElementIndex(serialDesc);
                        if (decoderIndex != -1) {
                            if (decoderIndex != 0) {
                                if (decoderIndex != 1) {
                                    throw new UnknownFieldException(decoderIndex);
                                }

                                // The value decoded so far is passed in as the previous value, so
                                // a key that appears twice is decoded with the earlier result
                                // available.
                                categories = (List) input.decodeSerializableElement(
                                        serialDesc,
                                        1,
                                        serializers[1],
                                        categories
                                );

                                seen1 |= 2;
                                continue;
                            }

                            defaultCategory = (Category) input.decodeSerializableElement(
                                    serialDesc,
                                    0,
                                    Category.$serializer.INSTANCE,
                                    defaultCategory
                            );

                            seen1 |= 1;
                        } else {
                            notDone = false;
                        }
                    }
                }

                // After endStructure, the constructor checks seen1, so a payload without "default"
                // fails there and not during decoding.
                input.endStructure(serialDesc);
                return new MenuCategories(seen1, defaultCategory, categories, (SerializationConstructorMarker) null);
            }

            @Override
            public void serialize(Encoder encoder, MenuCategories value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");

                SerialDescriptor serialDesc = getDescriptor();
                CompositeEncoder output = encoder.beginStructure(serialDesc);
                AppParamsDto.MenuCategories.writeSelf(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private $serializer() {
            }
        }

        public static final class MenuCategoriesCreator implements Creator {

            @Override
            public final AppParamsDto.MenuCategories createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");

                // Reads in the order writeToParcel wrote: the default category, the count, then
                // that many categories.
                Category category = Category.CREATOR.createFromParcel(parcel);
                int n = parcel.readInt();
                List categories = new ArrayList(n);

                // The loop stops when i reaches the stored count, so n = 0 gives an empty list.
                for (int i = 0; i != n; ++i) {
                    categories.add(Category.CREATOR.createFromParcel(parcel));
                }

                return new AppParamsDto.MenuCategories(category, categories);
            }

            @Override
            public final AppParamsDto.MenuCategories[] newArray(int i) {
                return new AppParamsDto.MenuCategories[i];
            }
        }

        public static final class Companion {

            /**
             * Takes the marker only to reach the private constructor, and the outer class uses it
             * to build its static Companion.
             */
            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            /**
             * Returns the shared $serializer, which is how kotlinx.serialization looks up the
             * serializer for this type.
             */
            public final KSerializer serializer() {
                return AppParamsDto.MenuCategories.$serializer.INSTANCE;
            }

            private Companion() {
            }
        }
    }

    public static final class AppParamsDtoCreator implements Creator {

        @Override
        public final AppParamsDto createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Java evaluates arguments left to right, so they are read in the exact order
            // writeToParcel wrote them. A null string read from the parcel is rejected by the
            // constructor's checks.
            return new AppParamsDto(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    MenuCategories.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
            );
        }

        @Override
        public final AppParamsDto[] newArray(int i) {
            return new AppParamsDto[i];
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final KSerializer serializer() {
            return AppParamsDto.$serializer.INSTANCE;
        }

        private Companion() {
        }
    }

    public static final class $serializer implements GeneratedSerializer<AppParamsDto> {

        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Seven elements. Their indices follow the addElement order below, and writeSelf,
            // childSerializers and the deserialize switch must all use the same order.
            PluginGeneratedSerialDescriptor pluginSerializerDesc = new PluginGeneratedSerialDescriptor(
                    "nz.co.valralor.newshub.service.dto.AppParamsDto",
                    serializer,
                    7
            );

            pluginSerializerDesc.addElement("minimumBuildNumber", false);
            pluginSerializerDesc.addElement("recommendedBuildNumber", false);
            pluginSerializerDesc.addElement("minimumUpdateMessage", false);
            pluginSerializerDesc.addElement("recommendedUpdateMessage", false);
            pluginSerializerDesc.addElement("updateUrl", false);
            pluginSerializerDesc.addElement("menuCategories", false);
            // Only appAccessGranted is optional, which matches the bit-64 default in the
            // constructor.
            pluginSerializerDesc.addElement("appAccessGranted", true);
            descriptor = pluginSerializerDesc;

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
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One serializer per element index from 0 to 6, with the three string elements sharing
            // a single instance.
            return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer, AppParamsDto.MenuCategories.$serializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public AppParamsDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            // seen1 gets bit i when element i is decoded. The locals start as placeholders, and
            // the constructor either replaces them with defaults or rejects them through its
            // required-field check.
            int seen1 = 0;
            int minimumBuildNumber = 0;
            int recommendedBuildNumber = 0;
            String minimumUpdateMessage = null;
            String recommendedUpdateMessage = null;
            String updateUrl = null;
            MenuCategories menuCategories = null;
            boolean appAccessGranted = false;

            boolean notDone;
            // Sequential formats deliver all seven elements in order, so every bit is set at once:
            // 127 = 0b1111111.
            if (input.decodeSequentially()) {
                minimumBuildNumber = input.decodeIntElement(serialDesc, 0);
                recommendedBuildNumber = input.decodeIntElement(serialDesc, 1);
                minimumUpdateMessage = input.decodeStringElement(serialDesc, 2);
                recommendedUpdateMessage = input.decodeStringElement(serialDesc, 3);
                updateUrl = input.decodeStringElement(serialDesc, 4);
                menuCategories = (MenuCategories) input.decodeSerializableElement(
                        serialDesc,
                        5,
                        AppParamsDto.MenuCategories.$serializer.INSTANCE,
                        null
                );

                appAccessGranted = input.decodeBooleanElement(serialDesc, 6);
                seen1 = 127;

            } else {
                notDone = true;

                // Loops until decodeElementIndex returns -1, setting bit 1 << index for each
                // element read. If a key appears again, the later value overwrites the earlier
                // one.
                while (notDone) {
                    int decoderIndex = input.decodeElementIndex(serialDesc);
                    switch (decoderIndex) {
                        case -1:
                            notDone = false;
                            break;
                        case 0:
                            minimumBuildNumber = input.decodeIntElement(serialDesc, 0);
                            seen1 |= 1;
                            break;
                        case 1:
                            recommendedBuildNumber = input.decodeIntElement(serialDesc, 1);
                            seen1 |= 2;
                            break;
                        case 2:
                            minimumUpdateMessage = input.decodeStringElement(serialDesc, 2);
                            seen1 |= 4;
                            break;
                        case 3:
                            recommendedUpdateMessage = input.decodeStringElement(serialDesc, 3);
                            seen1 |= 8;
                            break;
                        case 4:
                            updateUrl = input.decodeStringElement(serialDesc, 4);
                            seen1 |= 16;
                            break;
                        case 5:
                            menuCategories = (MenuCategories) input.decodeSerializableElement(
                                    serialDesc,
                                    5,
                                    AppParamsDto.MenuCategories.$serializer.INSTANCE,
                                    menuCategories
                            );

                            seen1 |= 32;
                            break;
                        case 6:
                            appAccessGranted = input.decodeBooleanElement(serialDesc, 6);
                            seen1 |= 64;
                            break;
                        // Any index outside 0..6 throws UnknownFieldException.
                        default:
                            throw new UnknownFieldException(decoderIndex);
                    }
                }
            }

            input.endStructure(serialDesc);
            // Validation happens in the constructor. For example, a payload with every field
            // except updateUrl leaves seen1 = 111 with bit 16 clear, so the constructor throws.
            return new AppParamsDto(
                    seen1,
                    minimumBuildNumber,
                    recommendedBuildNumber,
                    minimumUpdateMessage,
                    recommendedUpdateMessage,
                    updateUrl,
                    menuCategories,
                    appAccessGranted,
                    (SerializationConstructorMarker) null
            );

        }

        private $serializer() {
        }

        @Override
        public void serialize(Encoder encoder, AppParamsDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Fields are written by writeSelf between beginStructure and endStructure, so the rule
            // for skipping defaults lives in one place.
            AppParamsDto.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }
}
