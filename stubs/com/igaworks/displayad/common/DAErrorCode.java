// Stand-in for IgaWorks' display-ad error, handed to a listener when no ad was received.
package com.igaworks.displayad.common;

public class DAErrorCode {
}
