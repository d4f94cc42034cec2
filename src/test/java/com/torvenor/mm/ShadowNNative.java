/*
 * Under Robolectric, this class takes the place of each NNative native method. It turns each call
 * into a line such as "nativeMessageBoxCallback(0, 1)", stores it in Calls and prints it. Tests
 * then look for an exact line in Calls.
 */
package com.torvenor.mm;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game (the C++ side is not in this repository): receives every NNative
 * native method, keeps each call in Calls for tests to read, and prints it.
 */
@Implements(NNative.class)
public class ShadowNNative {
	/**
	 * Calls holds one static list that lasts across tests; Play.Start clears it.
	 */
	public static final List<String> Calls = new ArrayList<>();

	/**
	 * Separates the arguments with ", ", so a call with no arguments gives "name()" and a null
	 * argument prints as "null".
	 */
	private static void Receive(String strName, Object... args) {
		StringBuilder call = new StringBuilder(strName).append("(");
		for (int i = 0; i < args.length; i++)
			call.append(i == 0 ? "" : ", ").append(args[i]);
		Calls.add(call.append(")").toString());
		System.out.println("[native] " + call);
	}

	@Implementation
	protected static void nativeMarblesCallback(int eResult, String strError, int iParam) {
		Receive("nativeMarblesCallback", eResult, strError, iParam);
	}

	@Implementation
	protected static void nativeDeviceIDCallback(String strDeviceID) {
		Receive("nativeDeviceIDCallback", strDeviceID);
	}

	@Implementation
	protected static void nativeFacebookCallback(int eResult, int iParam, String strData) {
		Receive("nativeFacebookCallback", eResult, iParam, strData);
	}

	@Implementation
	protected static void nativeFBFriendInfoCallback(String strFriendID, String strFriendName,
			String strFriendPicUrl, int iParam) {
		Receive("nativeFBFriendInfoCallback", strFriendID, strFriendName, strFriendPicUrl, iParam);
	}

	@Implementation
	protected static void nativeGooglePlusCallback(int eResult, int iParam, String strData) {
		Receive("nativeGooglePlusCallback", eResult, iParam, strData);
	}

	@Implementation
	protected static void nativeMessageBoxCallback(int eResult, int iResult) {
		Receive("nativeMessageBoxCallback", eResult, iResult);
	}

	@Implementation
	protected static void nativeIgaWorksCallback() {
		Receive("nativeIgaWorksCallback");
	}

	@Implementation
	protected static void nativeFyberCallback(int eResult) {
		Receive("nativeFyberCallback", eResult);
	}
}
