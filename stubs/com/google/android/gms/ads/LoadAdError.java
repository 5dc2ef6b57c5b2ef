// Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt here (see README).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
