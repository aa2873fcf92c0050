/* Stand-in for the GDT (Tencent) ad SDK's error (see RewardVideoAD); no ad ever reports one. */
package com.qq.e.comm.util;

public final class AdError {
}
