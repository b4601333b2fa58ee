package app.playservices;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import app.objects.ObjectUtils;
import app.parcel.ParcelWriter;
import app.parcel.ParcelableBase;

/**
 * 带有名称和版本号的功能。
 */
public class Feature extends ParcelableBase {

    /**
     * Reads parcels written by writeToParcel below, so the field ids on both sides must stay in
     * step.
     */
    @RecentlyNonNull
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();

    private final String name;
    @Deprecated
    private final int legacyVersion;
    /**
     * A value of -1 means unset, and getVersion then falls back to legacyVersion.
     */
    private final long version;

    public Feature(@RecentlyNonNull String name, int legacyVersion, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }

    /**
     * 创建新的 {@link Feature} 实例。
     */
    public Feature(@RecentlyNonNull String name, long version) {
        this.name = name;
        this.version = version;
        // Marks the legacy number as unused; if version is also -1, getVersion returns -1.
        legacyVersion = -1;
    }

    /**
     * 如果此对象等于给定对象，则返回 true。
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Feature) {
            Feature feature = (Feature) obj;
            // Compares resolved versions, so Feature("a", 7, -1) equals Feature("a", 7L).
            if (((getName() != null && getName().equals(feature.getName())) || (getName() == null && feature.getName() == null)) && getVersion() == feature.getVersion()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取此功能的名称。
     */
    @RecentlyNonNull
    public String getName() {
        return name;
    }

    @Override
    public final int hashCode() {
        // Uses the same name and resolved version as equals, so equal objects get equal hashes.
        return ObjectUtils.hash(getName(), getVersion());
    }

    /**
     * 获取此功能的版本。版本为 -1 时返回旧版版本号。
     */
    public long getVersion() {
        long version = this.version;
        return version == -1 ? (long) this.legacyVersion : version;
    }

    @Override
    @RecentlyNonNull
    public final String toString() {
        ObjectUtils.ToStringBuilder builder = ObjectUtils.toStringBuilder(this);
        builder.add("name", getName());
        builder.add("version", getVersion());
        return builder.toString();
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeString(parcel, 1, getName(), false);
        ParcelWriter.writeInt(parcel, 2, this.legacyVersion);
        // Writes the resolved version, so after a round trip a version of -1 becomes the legacy
        // number.
        ParcelWriter.writeLong(parcel, 3, getVersion());
        ParcelWriter.finishObject(parcel, start);
    }
}
