/*
 * Identifies the category behind a story list in Parcelable form. The dashboard maps to one
 * Dashboard singleton and every other category to an Other holding its id string. The factory
 * picks the variant from Category.isDashboard, so only the shared dashboard Category yields
 * Dashboard. An unparcelled Dashboard comes back as the same singleton, while Other values compare
 * by id.
 */
package nz.co.valralor.newshub.model.story;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public interface CategoryId extends Parcelable {
    CategoryIdFactory factory = CategoryIdFactory.INSTANCE;

    final class CategoryIdFactory {
        static final CategoryIdFactory INSTANCE = new CategoryIdFactory();

        /**
         * This relies on reference identity through isDashboard, so a Category equal to the
         * dashboard but held in a different object becomes Other("").
         */
        public final CategoryId of(Category category) {
            Intrinsics.checkNotNullParameter(category, "category");
            return category.isDashboard() ? Dashboard.INSTANCE : new Other(category.getId());
        }

        private CategoryIdFactory() {
        }
    }

    final class Dashboard implements CategoryId {
        public static final CategoryId.Dashboard INSTANCE = new CategoryId.Dashboard();
        public static final Parcelable.Creator<CategoryId.Dashboard> CREATOR = new CategoryId.Dashboard.DashboardCreator();

        private Dashboard() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The int carries no data; createFromParcel reads it back and discards it, keeping the
            // parcel reads and writes in step.
            out.writeInt(1);
        }

        public static final class DashboardCreator implements Parcelable.Creator<CategoryId.Dashboard> {
            @Override
            public final CategoryId.Dashboard createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Returns the singleton rather than a new object, so identity holds across
                // parcelling.
                return CategoryId.Dashboard.INSTANCE;
            }

            @Override
            public final CategoryId.Dashboard[] newArray(int i) {
                return new CategoryId.Dashboard[i];
            }
        }
    }

    final class Other implements CategoryId {
        public static final Parcelable.Creator<CategoryId.Other> CREATOR = new CategoryId.Other.OtherCreator();
        private final String id;

        public Other(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            this.id = id;
        }

        public final String getId() {
            return id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CategoryId.Other)) return false;
            CategoryId.Other other = (CategoryId.Other) o;
            if (!Intrinsics.areEqual(id, other.id)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return "Other(id=" + id + ")";
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Only the id is written, and OtherCreator reads it back with readString.
            out.writeString(id);
        }

        public static final class OtherCreator implements Parcelable.Creator<CategoryId.Other> {
            @Override
            public final CategoryId.Other createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new CategoryId.Other(parcel.readString());
            }

            @Override
            public final CategoryId.Other[] newArray(int i) {
                return new CategoryId.Other[i];
            }
        }
    }
}
