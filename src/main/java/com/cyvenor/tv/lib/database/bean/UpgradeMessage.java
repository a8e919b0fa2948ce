/*
 * Carries an entity class and an upgrade operation type across Android Parcel boundaries.
 * writeToParcel and the Parcel constructor must keep the same field order: the class first, as a
 * Serializable, and then the operation, as an int.
 */
package com.cyvenor.tv.lib.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.tv.lib.database.helper.UpgradeUtil;

public class UpgradeMessage implements Parcelable {
    public Class clazz;
    public UpgradeUtil.OPERATION_TYPE operationType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.clazz);
        // The enum is stored as its ordinal, with -1 standing for null, so the reading side maps
        // -1 back to null and any other value through OPERATION_TYPE.values().
        dest.writeInt(this.operationType == null ? -1 : this.operationType.ordinal());
    }

    public UpgradeMessage() {
    }

    protected UpgradeMessage(Parcel in) {
        this.clazz = (Class) in.readSerializable();
        int tmpOperationType = in.readInt();
        this.operationType = tmpOperationType == -1 ? null : UpgradeUtil.OPERATION_TYPE.values()[tmpOperationType];
    }

    public static final Parcelable.Creator<UpgradeMessage> CREATOR = new Parcelable.Creator<UpgradeMessage>() {
        @Override
        public UpgradeMessage createFromParcel(Parcel source) {
            return new UpgradeMessage(source);
        }

        @Override
        public UpgradeMessage[] newArray(int size) {
            return new UpgradeMessage[size];
        }
    };
}
