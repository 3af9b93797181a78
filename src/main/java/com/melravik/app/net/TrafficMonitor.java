/*
 * Keeps named traffic monitors in one static list. indexOfOrCreate finds a monitor by name or
 * appends a new one, and recordSample finds one by name and has it read the current TrafficStats
 * counters for this process's uid, mobile and all interfaces. Each sample overwrites the previous
 * readings rather than adding to them, so a monitor holds only its latest figures plus a count of
 * samples.
 */
package com.melravik.app.net;

import android.net.TrafficStats;

import java.util.ArrayList;
import java.util.List;

public class TrafficMonitor {
    long mobileRxBytes = 0;
    long mobileRxPackets = 0;
    long mobileTxBytes = 0;
    long mobileTxPackets = 0;
    String name = "";
    int sampleCount = 0;
    long spareCounter1;
    long spareCounter10;
    long spareCounter11;
    long spareCounter12;
    long spareCounter13;
    long spareCounter14;
    long spareCounter15;
    long spareCounter16;
    long spareCounter17;
    long spareCounter18;
    long spareCounter19;
    long spareCounter2;
    long spareCounter20;
    long spareCounter3;
    long spareCounter4;
    long spareCounter5;
    long spareCounter6;
    long spareCounter7;
    long spareCounter8;
    long spareCounter9;
    /**
     * capture is called on it at the end of each sample.
     */
    TrafficSnapshot snapshot = new TrafficSnapshot();
    long totalRxBytes = 0;
    long totalRxPackets = 0;
    long totalTxBytes = 0;
    long totalTxPackets = 0;
    long uidRxBytes = 0;
    long uidTxBytes = 0;
    long lastUidRxBytes = 0;
    long lastUidTxBytes = 0;
    long lastMobileTxBytes = 0;
    long lastMobileRxBytes = 0;
    long lastTotalRxBytes = 0;
    long lastTotalTxBytes = 0;
    long lastMobileRxPackets = 0;
    long lastMobileTxPackets = 0;
    long lastTotalRxPackets = 0;
    long lastTotalTxPackets = 0;

    /**
     * Monitors are never removed from this list, so indexes returned by indexOfOrCreate stay
     * valid.
     */
    private static List<TrafficMonitor> monitors = new ArrayList();

    public String getName() {
        return name;
    }

    private void sample() {
        sampleCount += 1;
        // TrafficStats values are totals since device boot, or UNSUPPORTED (-1) where the device
        // cannot report them; they are stored as read.
        lastUidRxBytes = android.net.TrafficStats.getUidRxBytes(android.os.Process.myUid());
        lastUidTxBytes = android.net.TrafficStats.getUidTxBytes(android.os.Process.myUid());
        lastMobileRxBytes = android.net.TrafficStats.getMobileRxBytes();
        lastMobileTxBytes = android.net.TrafficStats.getMobileTxBytes();
        lastTotalRxBytes = android.net.TrafficStats.getTotalRxBytes();
        lastTotalTxBytes = android.net.TrafficStats.getTotalTxBytes();
        lastMobileRxPackets = android.net.TrafficStats.getMobileRxPackets();
        lastMobileTxPackets = android.net.TrafficStats.getMobileTxPackets();
        lastTotalRxPackets = android.net.TrafficStats.getTotalRxPackets();
        lastTotalTxPackets = android.net.TrafficStats.getTotalTxPackets();

        // The current fields take the same values as the last* ones, so after a sample both sets
        // hold the latest reading.
        uidRxBytes = lastUidRxBytes;
        uidTxBytes = lastUidTxBytes;
        mobileTxBytes = lastMobileTxBytes;
        mobileRxBytes = lastMobileRxBytes;
        totalRxBytes = lastTotalRxBytes;
        totalTxBytes = lastTotalTxBytes;
        mobileRxPackets = lastMobileRxPackets;
        mobileTxPackets = lastMobileTxPackets;
        totalRxPackets = lastTotalRxPackets;
        totalTxPackets = lastTotalTxPackets;
        snapshot.capture();
    }

    /**
     * Private, so monitors are made only by indexOfOrCreate.
     */
    private TrafficMonitor(String str) {
        name = str;
    }

    /**
     * Linear search by name. With monitors "a" and "b", indexOfOrCreate("b") returns 1, while
     * indexOfOrCreate("c") appends "c" and returns 2.
     */
    public static int indexOfOrCreate(String str) {
        int idx = -1;
        for (int index = 0, size = monitors.size(); index < size; index++) {
            TrafficMonitor item = monitors.get(index);
            if (item.getName().equals(str)) {
                idx = index;
                break;
            }
        }
        if (idx == -1) {
            monitors.add(new TrafficMonitor(str));
            idx = monitors.size() - 1;
        }
        return idx;
    }

    /**
     * Unlike indexOfOrCreate, this never creates a monitor; an unknown name does nothing.
     */
    public static void recordSample(String str) {
        boolean found = false;
        int index = 0;
        // index is declared outside the loop so that it still points at the match after the break.
        for (int size = monitors.size(); index < size; index++) {
            TrafficMonitor item = monitors.get(index);
            if (item.getName().equals(str)) {
                found = true;
                break;
            }
        }
        if (found && monitors.size() > 0) {
            monitors.get(index).sample();
        }
    }
}
