/*
 * Rebuilds NetworkTrafficInfo objects from parcels for its CREATOR field and makes typed arrays of
 * them.
 */
package com.melravik.app.net;

import android.os.Parcel;
import android.os.Parcelable;

final class NetworkTrafficInfoCreator implements Parcelable.Creator {
    NetworkTrafficInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newInfoArray(size);
    }

    public NetworkTrafficInfo readFromParcel(Parcel in) {
        NetworkTrafficInfo info = new NetworkTrafficInfo();
        // Sized six to match the array written by writeToParcel, because readStringArray fills a
        // preallocated array whose length must match.
        String[] netInfoArray = new String[6];
        in.readStringArray(netInfoArray);
        // A failing setter is swallowed, so the object comes back with only the fields set before
        // the failure.
        try {
            info.setLabel(netInfoArray[0]);
            info.setRxBytes(netInfoArray[1]);
            info.setTxBytes(netInfoArray[2]);
            info.setMobileRxBytes(netInfoArray[3]);
            info.setMobileTxBytes(netInfoArray[4]);
            info.setPacketCount(netInfoArray[5]);
        } catch (Exception e) {
        }
        return info;
    }

    public NetworkTrafficInfo[] newInfoArray(int size) {
        return new NetworkTrafficInfo[size];
    }
}
