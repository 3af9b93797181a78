// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): a notification-shown result (this stand-in shows no notifications of its own).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
