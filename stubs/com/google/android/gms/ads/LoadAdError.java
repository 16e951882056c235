// Stand-in for Google's ads library, which no registry serves.
package com.google.android.gms.ads;

public class LoadAdError {
}
