/* Stand-in for the GDT (Tencent) ad SDK's error (see RewardVideoAD). */
package com.qq.e.comm.util;

public final class AdError {
    public final int errorCode;
    public final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
