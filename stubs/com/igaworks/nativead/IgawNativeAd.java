// Stand-in for IgaWorks' native ad type, which NIgaWorks only declares.
package com.igaworks.nativead;

public class IgawNativeAd {
}
