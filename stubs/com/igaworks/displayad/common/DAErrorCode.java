// Stand-in for IgaWorks' display-ad error: why no ad was received.
package com.igaworks.displayad.common;

public class DAErrorCode {
	private final String message;

	public DAErrorCode(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
