package app.playservices;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * {@link ConnectionResult} 的 Creator。
 */
public final class ConnectionResultCreator implements Parcelable.Creator {
    /**
     * Fields are keyed by id, so their order in the parcel does not matter.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        PendingIntent pendingIntent = null;
        // Absent fields keep these defaults: 0 for the ints and null for the intent and the
        // string.
        int firstValue = 0;
        int secondValue = 0;

        int end = ParcelReader.readObjectHeader(parcel);

        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    firstValue = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondValue = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    pendingIntent = (PendingIntent) ParcelReader.readParcelable(
                            parcel,
                            header,
                            PendingIntent.CREATOR);
                    break;
                case 4:
                    str = ParcelReader.readString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields from a newer writer
                    // is still read.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }

        // Fails if the loop did not stop exactly at the object's recorded end.
        ParcelReader.checkAtEnd(parcel, end);

        return new ConnectionResult(
                firstValue,
                secondValue,
                pendingIntent,
                str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectionResult[i];
    }
}
