/*
 * Bridges native code and the Android side of the game. Most static methods build a Message whose
 * what field is one of the codes below, put their arguments in arg1, arg2 or obj, and post it to
 * the handler stored by SetNativeHandler. The call therefore returns at once, and the work runs
 * later on that handler's thread. A few methods run on the caller's thread instead and return a
 * value or act at once: openURL, SendEmail, GetOtherAudioPlaying, and the FB_/GP_ Initialize and
 * GetHasToken calls. The native methods are implemented outside Java; NMessageBox and NIgaWorks
 * each call one of them to hand results back.
 */
package com.torvenor.mm;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class NNative {
	// 쓰레드 핸들러 선언..
	private static Handler m_Native_Handler;
	
	/**
	 * Must be called before any posting method; until then m_Native_Handler is null and
	 * sendMessage throws NullPointerException. The field is static, so one handler serves every
	 * caller and a later call replaces it.
	 */
	public static void SetNativeHandler(Handler Native_Handler)
	{
		m_Native_Handler = Native_Handler;
	}


	public static native void nativeMarblesCallback(int eResult, String strError, int iParam);

	public static native void nativeDeviceIDCallback(String strDeviceID);
	
	public static native void nativeFacebookCallback(int eResult, int iParam, String strData);
	public static native void nativeFBFriendInfoCallback(String strFriendID,String strFriendName,String strFriendPicUrl, int iParam);
	
	public static native void nativeGooglePlusCallback(int eResult, int iParam, String strData);
	
	/**
	 * Called by NMessageBox with the box's eMessageBox and NIDOK (0) or NIDCANCEL (1).
	 */
	public static native void nativeMessageBoxCallback(int eResult, int iResult);
	
	/**
	 * Called from the listener in NIgaWorks.ShowCoupon when a coupon succeeds, before the Adbrix
	 * events are logged.
	 */
	public static native void nativeIgaWorksCallback();
	public static native void nativeFyberCallback(int eResult);
	
	
	/**
	 * Helper EventType
	 */
	static public final int e_Facebook_Initialize = 9;
	/**
	 * Every what code here, from e_NIndicator_Start = 0 to e_Fyber_ShowVideo = 41, is distinct, so
	 * the handler can tell messages apart by what alone; a new code must avoid 0 through 41. No
	 * method here posts e_Facebook_Initialize, e_GooglePlus_Initialize or e_NIndicator_Max.
	 */
	static public final int e_Facebook_Account_LogIn = 10;
	static public final int e_Facebook_Account_LogOut = 11;
	static public final int e_Facebook_Account_Unregister = 12;
	static public final int e_Facebook_Account_GetUserInfo = 13;
	static public final int e_Facebook_Get_Friend_Info = 14;
	static public final int e_Facebook_Invite_Friend = 15;
	
	
	static public final int e_GooglePlus_Initialize = 16;
    static public final int e_GooglePlus_Account_LogIn = 17;
    static public final int e_GooglePlus_Account_LogOut = 18;
    static public final int e_GooglePlus_Account_Unregister = 19;
    static public final int e_GooglePlus_Account_GetUserInfo = 20;
    static public final int e_GooglePlus_UnlockAchievement = 21;
    static public final int e_GooglePlus_IncrementAchievement = 22;
    static public final int e_GooglePlus_ShowAchievement = 23;



    /**
     * Codes 24 and 25 are posted by InitInApp and InAppPurchase.
     */
    static public final int e_NInapp_Initialize = 24;
    static public final int e_NInapp_Purchase = 25;
    
    static public final int e_6Waves_XSellPopup = 26;
    
    
    /**
     * Codes 27 to 39 are the IgaWorks requests; each is posted by exactly one method near the end
     * of the class.
     */
    static public final int e_IgaWorks_Adbrix_NewUserFunnel     = 27;
    static public final int e_IgaWorks_Adbrix_InAppActivities   = 28;
    static public final int e_IgaWorks_Adbrix_InAppPurchase     = 29;
    static public final int e_IgaWorks_Adbrix_CustomCohort      = 30;
	static public final int e_IgaWorks_SetUserID                = 31;
	static public final int e_IgaWorks_ShowCoupon               = 32;
	static public final int e_IgaWorks_ShowBannerView           = 33;
	static public final int e_IgaWorks_ShowInterstitialAd       = 34;
	static public final int e_IgaWorks_ShowCrossPromotion	    = 35;
	static public final int e_IgaWorks_ClientNormalPush			= 36;
	static public final int e_IgaWorks_ClientBigPush			= 37;
	static public final int e_IgaWorks_SetIsPush				= 38;
	static public final int e_IgaWorks_FinishedIga			    = 39;
   
    
    static public final int e_Fyber_SetUserID					= 40;
    static public final int e_Fyber_ShowVideo					= 41;
	
	static public final int e_MessageBox_Create = 3;

	static public final int e_ClipBoard_SetString = 4;
	
	static public final int e_Toast_ShowString = 5;
	
	static public final int e_WebView_Show = 6;
	static public final int e_WebView_UpdateURL = 7;
	static public final int e_WebView_Remove = 8;
	
	static public final int e_NIndicator_Start = 0;
	static public final int e_NIndicator_Stop = 1;
	static public final int e_NIndicator_Max = 2;
	
	
	
	// 핸들러 호출...콜 펑션..
	
	static public void openURL (String myURL) {
        // Runs at once on the caller's thread, not through the handler. If no installed app can
        // handle the view intent, startActivity throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(myURL));
        Marbles.GetInstance().startActivity(i);
    }
	
	static public void SendEmail(String email) 
	{
		Intent it= new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL takes an array of recipients, so the single address is wrapped in a
		// one-element array.
		it.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {email});
		
		// The message/rfc822 type makes the system offer email apps for the send intent.
		it.setType("message/rfc822");
		Marbles.GetInstance().startActivity(it);
	}
		
	static public void ShowWebView(int x, int y, int width, int height) 
	{
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_WebView_Show;
		
		// The receiver reads the rectangle by index: ShowWebView(10, 20, 300, 400) posts {10, 20,
		// 300, 400} as x, y, width, height.
		int[] tempValue = {x, y, width, height};
		msgMarblesCall.obj = tempValue;
		
		m_Native_Handler.sendMessage(msgMarblesCall);		
	}
	
	/**
	 * The URL string goes in obj unchanged; RemoveWebView below sends no payload.
	 */
	static public void UpdateURL(String szURL) 
	{		
		Message msgMarblesCall = new Message();
        msgMarblesCall.what = e_WebView_UpdateURL;
        msgMarblesCall.obj = szURL;
        
        m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	static public void RemoveWebView() 
	{
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_WebView_Remove;
		
		m_Native_Handler.sendMessage(msgMarblesCall);		
	}
	
	
	
	/**
	 * eMessageBox goes in arg1 and BtnFlag (NMessageBox.NB_OK or NB_OKCANCEL) in arg2, matching
	 * the first two parameters of NMessageBox.CreateMessageBox.
	 */
	static public void CreateMessageBox(int eMessageBox, int BtnFlag, String strTitle, String strMessage, String okTitle, String cancelTitle) {
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_MessageBox_Create;

        msgMarblesCall.arg1 = eMessageBox;
        msgMarblesCall.arg2 = BtnFlag;
        
        // String.valueOf turns a null argument into the text "null" rather than null. A null
        // cancelTitle with NB_OK does no harm, since NMessageBox adds the Cancel button only for
        // NB_OKCANCEL.
        String[] tempValue = {String.valueOf(strTitle), String.valueOf(strMessage), String.valueOf(okTitle), String.valueOf(cancelTitle)};
		msgMarblesCall.obj = tempValue;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
	}	
	
	/**
	 * The clipboard and toast requests carry their string in obj. The handler's thread does the
	 * work, so these methods return before it happens.
	 */
	static public void CopyString2ClipBoard(String strData)
	{		
		Message msgMarblesCall = new Message();
        msgMarblesCall.what = e_ClipBoard_SetString;
        msgMarblesCall.obj = strData;
        
        m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	static public void ShowToast(String strData)
	{		
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_Toast_ShowString;
        msgMarblesCall.obj = strData;
        
        m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	static public void StartIndicator()
	{		
		Message msgMarblesCall = new Message();
        // Indicator start and stop carry no payload; only the what code differs.
        msgMarblesCall.what = e_NIndicator_Start;
        
        m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	static public void StopIndicator()
	{		
		Message msgMarblesCall = new Message();
        msgMarblesCall.what = e_NIndicator_Stop;
        
        m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
    /**
     * Runs on the caller's thread and returns the helper's result directly, so
     * Marbles.GetFacebook() must return a non-null helper. FB_GetHasToken works the same way.
     */
    static public boolean FB_Initialize() 
    {
		return Marbles.GetFacebook().Initialize();
	}
	
	/**
	 * The Facebook account requests below carry no payload; the what code alone picks the action.
	 */
	static public void FB_Login() 
	{
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_Facebook_Account_LogIn;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	static public void FB_Logout() 
	{
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_Facebook_Account_LogOut;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	static public void FB_Unregister() 
	{
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_Facebook_Account_Unregister;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	
	static public boolean FB_GetHasToken() 
	{
		return Marbles.GetFacebook().GetHasToken();
	}
	
	static public void FB_GetUserInfo() 
	{
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_Facebook_Account_GetUserInfo;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	static public void FB_GetFriendInfo() 
	{
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_Facebook_Get_Friend_Info;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	static public void FB_Invite_Friend() 
	{
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_Facebook_Invite_Friend;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	
	

    /**
     * Works like FB_Initialize: it runs synchronously, and GP_GetHasToken works the same way.
     */
    static public boolean GP_Initialize() {
    	return Marbles.GetGooglePlus().Initialize();

    }
    
    static public void GP_Login() {
    	Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_GooglePlus_Account_LogIn;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
    }
    
    static public void GP_Logout() {
    	Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_GooglePlus_Account_LogOut;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
    }
    
    static public void GP_Unregister() {
    	Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_GooglePlus_Account_Unregister;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
    }
    
    static public boolean GP_GetHasToken() {
    	return Marbles.GetGooglePlus().GetHasToken();
    }

    static public void GP_GetUserInfo() 
	{
		Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_GooglePlus_Account_GetUserInfo;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
	}

    static public void GP_UnlockAchievement(String ID) {
    	Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_GooglePlus_UnlockAchievement;
        msgMarblesCall.obj = ID;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
    }

    /**
     * The ID goes in obj and the count in arg1; arg2 stays 0.
     */
    static public void GP_IncrementAchievement(String ID, int iCount) {
    	Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_GooglePlus_IncrementAchievement;
        msgMarblesCall.obj = ID;
        msgMarblesCall.arg1 = iCount;
		m_Native_Handler.sendMessage(msgMarblesCall);
    }

    static public void GP_ShowAchievement() {
    	Message msgMarblesCall = new Message();
		msgMarblesCall.what = e_GooglePlus_ShowAchievement;
		
		m_Native_Handler.sendMessage(msgMarblesCall);
    }
    



    /**
     * The key is posted unchanged in obj; InAppPurchase does the same with the product ID.
     */
    static public void InitInApp(String publicKey) {
        String tempValue = publicKey;

        Message msgMarblesCall = new Message();
        msgMarblesCall.what = e_NInapp_Initialize;
        msgMarblesCall.obj = tempValue;
        
        m_Native_Handler.sendMessage(msgMarblesCall);
    }

    static public void InAppPurchase(String productID) {
        String tempValue = productID;

        Message msgMarblesCall = new Message();
        msgMarblesCall.what = e_NInapp_Purchase;
        msgMarblesCall.obj = tempValue;
        
        m_Native_Handler.sendMessage(msgMarblesCall);
    }
    
    static public void On6WavesXSellPopup(String strUrl, String strDeeplink)
	{
	   	 Message msgMarblesCall = new Message();
	   	 msgMarblesCall.what = e_6Waves_XSellPopup;
	   	 
	   	// Posted as {url, deeplink}; as in CreateMessageBox, a null argument arrives as the text
	   	// "null".
	   	String[] tempValue = {String.valueOf(strUrl), String.valueOf(strDeeplink)};
	   	msgMarblesCall.obj = tempValue;
	   	 
	   	m_Native_Handler.sendMessage(msgMarblesCall);
	}

    /**
     * Queried on each call, on the caller's thread. isMusicActive reports music playing from any
     * app, so a true result can also come from the game's own music.
     */
    static public boolean GetOtherAudioPlaying()
    {
        AudioManager Audio = (AudioManager)Marbles.GetInstance().getSystemService(Context.AUDIO_SERVICE);
        boolean bPlaying = Audio.isMusicActive();
        Log.i("zealous","OtherAudioPlaying " +bPlaying);

        return bPlaying;
    }
    
	/**
	 * These Adbrix posting methods each send their string unchanged in obj; IgaCustomCohort and
	 * IgaSetUserID below work alike but do not log.
	 */
	public static void IgaNewUserFunnel(String strData) {
		Log.i("IgaWorksTestIgaNewUserFunnel" , "IgaNewUserFunnel");
       	Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_Adbrix_NewUserFunnel;
        msgIgaWorksCall.obj = strData;
        
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}

	public static void IgaInAppActivities(String strData) {
		Log.i("IgaWorksTestIgaInAppActivities" , "IgaInAppActivities");
        Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_Adbrix_InAppActivities;
        msgIgaWorksCall.obj = strData;
        
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}

	public static void IgaInAppPurchase(String strData) {
		Log.i("IgaWorksTestIgaInAppPurchase" , "IgaInAppPurchase");
        Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_Adbrix_InAppPurchase;
        msgIgaWorksCall.obj = strData;
        
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}

	public static void IgaCustomCohort(String strData) {
        Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_Adbrix_CustomCohort;
        msgIgaWorksCall.obj = strData;
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}

	public static void IgaSetUserID(String strData) {
        Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_SetUserID;
        msgIgaWorksCall.obj = strData;
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}

	/**
	 * The flag arrives as an int in arg1, while NIgaWorks.ShowCoupon takes a boolean, so the
	 * handler's side has to convert it.
	 */
	public static void ShowCoupon(int jboolInt) {
		Log.i("Coupon","Coupon Show!");
        Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_ShowCoupon;
        msgIgaWorksCall.arg1 = jboolInt;
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}
	public static void ShowBannerAd(String strData) {
        Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_ShowBannerView;
        msgIgaWorksCall.obj = strData;
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}
	public static void ShowInterstitialAd(String strData) {
        Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_ShowInterstitialAd;
        msgIgaWorksCall.obj = strData;
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}	
	public static void ShowCrossPromotion(String strData) {
        Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_ShowCrossPromotion;
        msgIgaWorksCall.obj = strData;
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}
    
	/**
	 * time goes in arg1, eventID in arg2 and the text in obj; ClientNormalPush(60, 7, "hi") posts
	 * arg1 = 60, arg2 = 7, obj = "hi".
	 */
	public static void ClientNormalPush(int time,int eventID, String Msg) {
        Message msgIgaWorksCall = new Message();
        msgIgaWorksCall.what = e_IgaWorks_ClientNormalPush;
        msgIgaWorksCall.arg1 = time;
        msgIgaWorksCall.arg2 = eventID;
        msgIgaWorksCall.obj = Msg;
        m_Native_Handler.sendMessage(msgIgaWorksCall);
	}
	
	public static void ClientBigPush(int time,int eventID, String ContentText, String BigContentTitle, String BigText, String SummaryText) {
		
		Message msgIgaWorksCall = new Message();
		msgIgaWorksCall.what = e_IgaWorks_ClientBigPush;
		msgIgaWorksCall.arg1 = time;
		msgIgaWorksCall.arg2 = eventID;
		// Posted in the order ContentText, BigContentTitle, BigText, SummaryText, the same order
		// NIgaWorks.ClientBigPush takes them after time and EventID.
		String[] str = {String.valueOf(ContentText), String.valueOf(BigContentTitle), String.valueOf(BigText), String.valueOf(SummaryText)};
		msgIgaWorksCall.obj = str;
		m_Native_Handler.sendMessage(msgIgaWorksCall);
	}
	
	public static void SetIsPush(int isPush)
	{
		Log.i("SetIsPush","SetIsPush");
		   Message msgIgaWorksCall = new Message();
	       msgIgaWorksCall.what = e_IgaWorks_SetIsPush;
	       // Like ShowCoupon, this sends an int flag in arg1, while NIgaWorks.SetPush takes a
	       // boolean.
	       msgIgaWorksCall.arg1 = isPush;
	       m_Native_Handler.sendMessage(msgIgaWorksCall);
	}
	
	public static void FinishedIga()
	{
		Log.i("FinishedIga","FinishedIga");
		
		Message msgIgaWorksCall = new Message();
	    msgIgaWorksCall.what = e_IgaWorks_FinishedIga;
	    m_Native_Handler.sendMessage(msgIgaWorksCall);
	}
	  
	/**
	 * Fyber requests use the same handler: the user ID string goes in obj, and FyberShowVideo
	 * sends no payload.
	 */
	public static void FyberSetUserID(String strData)
	{
		 Message msgMarblesCall = new Message();
	     msgMarblesCall.what = e_Fyber_SetUserID;
	     msgMarblesCall.obj = strData;
	        
	     m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
	public static void FyberShowVideo()
	{
		 Message msgMarblesCall = new Message();
	     msgMarblesCall.what = e_Fyber_ShowVideo;
	        
	     m_Native_Handler.sendMessage(msgMarblesCall);
	}
	
}
