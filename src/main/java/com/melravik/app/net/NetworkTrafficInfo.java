/*
 * Parcelable holder for traffic figures: a label, received and sent bytes overall and on mobile,
 * and a packet count. The numbers are kept as doubles but read and written as strings through
 * ConvertUtils. writeToParcel sends all six values as one string array, which
 * NetworkTrafficInfoCreator reads back in the same order.
 */
package com.melravik.app.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.melravik.app.util.ConvertUtils;

public class NetworkTrafficInfo implements Parcelable {
    double mobileRxBytes;
    double mobileTxBytes;
    double rxBytes;
    double txBytes;
    String label = "";
    double packetCount;

    /**
     * Package-private; code outside this package obtains instances through CREATOR.
     */
    NetworkTrafficInfo() {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRxBytes() {
        String str = ConvertUtils.formatDouble(rxBytes);
        return str;
    }

    public void setRxBytes(String str) {
        rxBytes = ConvertUtils.parseDouble(str);
    }

    public String getTxBytes() {
        String str = ConvertUtils.formatDouble(txBytes);
        return str;
    }

    public void setTxBytes(String str) {
        txBytes = ConvertUtils.parseDouble(str);
    }

    public String getMobileRxBytes() {
        String str = ConvertUtils.formatDouble(mobileRxBytes);
        return str;
    }

    public void setMobileRxBytes(String str) {
        mobileRxBytes = ConvertUtils.parseDouble(str);
    }

    public String getMobileTxBytes() {
        String str = ConvertUtils.formatDouble(mobileTxBytes);
        return str;
    }

    public void setMobileTxBytes(String str) {
        mobileTxBytes = ConvertUtils.parseDouble(str);
    }

    public String getPacketCount() {
        // Uses plain concatenation rather than ConvertUtils, so a count of 12 reads as "12.0".
        String str = "" + packetCount;
        return str;
    }

    public void setPacketCount(String str) {
        packetCount = ConvertUtils.parseDouble(str);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is label, rx, tx, mobile rx, mobile tx, packet count; the reader expects
        // exactly this order and a count of six.
        String[] netInfoArray = new String[]{label,
                getRxBytes(),
                getTxBytes(),
                getMobileRxBytes(),
                getMobileTxBytes(),
                getPacketCount()
        };
        dest.writeStringArray(netInfoArray);
    }

    public static final Parcelable.Creator<NetworkTrafficInfo> CREATOR = new NetworkTrafficInfoCreator();
}
