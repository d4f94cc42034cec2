/*
 * Wraps the IgaWorks SDK: sessions, Adbrix events, banner and interstitial ads, a coupon dialog,
 * cross promotion and LiveOps push. Every SDK call gets Marbles' instance or context rather than
 * this object, which keeps the user ID, the banner container and the current spot keys. onCreate()
 * must run before ShowBannerView, since it builds the banner container that call fills; it also
 * initializes display ads and LiveOps. A successful coupon reports back to native code and then
 * logs two Adbrix events.
 */
package com.torvenor.mm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.coupon.IgawCoupon;
import com.igaworks.coupon.interfaces.CouponCallbackListener;
import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.interfaces.IBannerEventCallbackListener;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.view.BannerContainerView;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.nativead.IgawNativeAd;
import com.igaworks.promotion.IgawPromotion;

/**
 * Only the interstitial calls register this object as a listener; ShowBannerView and ShowCoupon
 * register anonymous listeners instead of its banner callbacks and its empty run(...).
 */
public class NIgaWorks 
extends Activity
implements IBannerEventCallbackListener, IInterstitialEventCallbackListener ,CouponCallbackListener
{
    private String m_adSpaceKey = "Key";
    private String m_endingKey;
    private String m_popupKey;
    private String m_interstitialKey;
    private String m_bannerKey;
    private String m_nativeKey;
    private String m_UserID;
    
    private BannerContainerView m_BannerView;

    private TextView m_loadEndingBtn;
    private IgawNativeAd m_nativeAd;
    private TextView m_showInterstitialBtn;
    private TextView m_showPopupAdBtn;
    
    /**
     * ShowBannerView and ShowInterstitialAd replace BANNER_SPOTKEY and INTER_SPOTKEY with the last
     * key they were given; POPUP_SPOTKEY is never reassigned here.
     */
    private String BANNER_SPOTKEY = "da423a6116";
    private String INTER_SPOTKEY = "70b6de90d0";
    private String POPUP_SPOTKEY = " a46b2eb7c8";
    /**
     * Null until onCreate() has built the container.
     */
    BannerContainerView GetBannerView()
    {
    	return m_BannerView;
    }
    /**
     * This takes no Bundle, so it is not the Activity lifecycle override and runs only when called
     * directly. LiveOps is initialized before Marbles' launch intent is forwarded to it.
     */
    public void onCreate()
    {
    	Log.i("IgaWorks","IgaWorks onCreate");
    	
    	IgawCommon.startApplication(Marbles.GetInstance());
    	
    	IgawDisplayAd.init(Marbles.getContext());
    	IgawDisplayAd.setLocation(200.0, 50.0);
    	// The one banner container; every ShowBannerView call fills this same view, whatever spot
    	// key it gets.
    	m_BannerView = new BannerContainerView(Marbles.getContext());
	
    	IgawLiveOps.initialize(Marbles.GetInstance());
    	onNewIntent(Marbles.GetInstance().getIntent());
    }
    
    @Override
    public void onResume()
    {
    	Log.i("IgaWorks","IgaWorks onResume");
        // These calls and the ones in onPause use BANNER_SPOTKEY, so they act on the key last
        // passed to ShowBannerView, or on the default before any such call.
        IgawCommon.startSession(Marbles.GetInstance());
        IgawLiveOps.resume(Marbles.GetInstance());
        IgawDisplayAd.resumeBannerAd(Marbles.getContext(), BANNER_SPOTKEY);
    }
    
    @Override
    public void onPause()
    {
    	Log.i("IgaWorks","IgaWorks onPause");
        IgawCommon.endSession();
        IgawDisplayAd.pauseBannerAd(Marbles.getContext(), BANNER_SPOTKEY);
    }
    
    @Override
    public void onDestroy()
    {
    	Log.i("IgaWorks","IgaWorks onDestroy");
    	// Stops the banner before destroying the display ad module that onCreate() initialized.
    	IgawDisplayAd.stopBannerAd(Marbles.getContext());
        IgawDisplayAd.destroy();
    }
    
    public void SetUserID(String ID)
    {
    	Log.i("IgaWorks","IgaWorks SetUserID : "+ID);
    	// GetUserID returns null until this has run.
    	m_UserID = ID;
        IgawCommon.setUserId(m_UserID );
    }
    
    public String GetUserID()
    {
        return m_UserID;
    }
    /**
     * This and the next three methods pass the string unchanged to firstTimeExperience, retention,
     * buy and setCustomCohort in turn.
     */
    public void NewUserFunnel(String str)
    {
    	Log.i("IgaWorks","IgaWorks NewUserFunnel " + str);
        IgawAdbrix.firstTimeExperience(str);
    }
    
    public void InAppActivities(String str)
    {
    	Log.i("IgaWorks","IgaWorks InAppActivities "+ str);
        IgawAdbrix.retention(str);
    }
    
    public void InAppPurchase(String str)
    {
    	Log.i("IgaWorks","IgaWorks InAppPurchase "+ str);
        IgawAdbrix.buy(str);
    }
    
    public void CustomCohort(String str)
    {
    	Log.i("IgaWorks","IgaWorks CustomCohort " + str);
        IgawAdbrix.setCustomCohort(str);
    }
    
    public void ShowBannerView(String spotKey)
    {
    	Log.i("ShowBannerView","ShowBannerView");
    	
    	// Set before startBannerAd so it catches the first result; its toasts lack the "1111"
    	// suffix of the class's own banner callbacks, which tells the two apart.
    	IgawDisplayAd.setBannerEventCallbackListener(Marbles.getContext(),spotKey, new IBannerEventCallbackListener(){
            @Override
            public void OnBannerAdReceiveSuccess() {
            	Toast.makeText(Marbles.getContext(), "OnBannerAdReceiveSuccess", Toast.LENGTH_SHORT).show();  
            }
            @Override
            public void OnBannerAdReceiveFailed(DAErrorCode errorCode){
				
            	Toast.makeText(Marbles.getContext(), "OnBannerAdReceiveFailed", Toast.LENGTH_SHORT).show();
            }
        });
    	
    	// Needs onCreate() to have run first, or m_BannerView is null here.
    	IgawDisplayAd.startBannerAd(Marbles.getContext(),spotKey, m_BannerView);
    	
    	// Stored so that onPause after ShowBannerView("k1") calls pauseBannerAd(context, "k1").
    	BANNER_SPOTKEY = spotKey;
    }
    
    @Override
    public void OnBannerAdReceiveSuccess() // 배너AD 수신 성공시 호출
    {
    	Toast.makeText(Marbles.getContext(), "OnBannerAdReceiveSuccess1111", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void OnBannerAdReceiveFailed(DAErrorCode errorcode) // 배너AD 수신 실패시 호출
    {
    	Toast.makeText(Marbles.getContext(), "OnBannerAdReceiveFailed1111", Toast.LENGTH_SHORT).show();

    }
    
    public void ShowInterstitialAd(String spotKey)
    {
    	Log.i("ShowInterstitialAd","ShowInterstitialAd");
    	// Registering this routes the results to the OnInterstitial callbacks below.
    	IgawDisplayAd.setInterstitialEventCallbackListener(Marbles.getContext(), spotKey, this);
    	
    	IgawDisplayAd.showInterstitialAd(Marbles.getContext(), spotKey);
    	
    	INTER_SPOTKEY = spotKey;
    }
    
    
    @Override
    public void OnInterstitialReceiveSuccess()  // Interstitial데이터 수신 성공시 호출
    {
    	Toast.makeText(Marbles.getContext(), "OnInterstitialReceiveSuccess", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void OnInterstitialReceiveFailed(DAErrorCode errorCode) // Interstitial데이터 수신 실패시 호출
    {
    	Toast.makeText(Marbles.getContext(), "OnInterstitialReceiveFailed", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void OnInterstitialClosed() // Interstitial 닫는 버튼 눌렸을 경우 호출
    {
    	Toast.makeText(Marbles.getContext(), "OnInterstitialClosed", Toast.LENGTH_SHORT).show();
    }
    
    public void ShowCoupon(boolean isToast)
    {
    	IgawCoupon.showCouponDialog(Marbles.GetInstance(), isToast, new CouponCallbackListener() {
            @Override
            public void run(Dialog adDialog, boolean result, String errorMsg) {
                // A false result does nothing, and errorMsg is not read.
                if(result){
                    Log.i("igaworks", "igaworks coupon success");
                    
                    // Native code is told before the two Adbrix events are logged.
                    NNative.nativeIgaWorksCallback();
                    
                    // Plain this would be the anonymous listener, so NIgaWorks.this picks the
                    // outer object.
                    NIgaWorks.this.NewUserFunnel("Use Coupon");
                    NIgaWorks.this.InAppActivities("Use Coupon");

                }
            }          
        });
    }
    
	/**
	 * Required by the implemented interface; ShowCoupon registers its own listener, not this.
	 */
	@Override
	public void run(Dialog dialog, boolean result, String msg) {
		
	}
	
	public void ShowCrossPromotion(String adSpaceKey)
	{
		IgawPromotion.showAD(adSpaceKey, Marbles.GetInstance());
	}
    
    public void TargetPush()
    {
    	// Takes no parameters, so every call sends LiveOps the same two fixed strings.
    	IgawLiveOps.setTargetingData(Marbles.GetInstance() , "관리페이지에서 확인할 수 있는 유저그룹의 이름" , "유저 그룹에 등록할 유저 데이터" );
    }
    
    public void ClientNormalPush(int time,int EventID, String text)
    {
    	// The order changes on the way through: ClientNormalPush(60, 7, "hi") calls
    	// setNormalClientPushEvent(context, 60, "hi", 7, true).
    	IgawLiveOps.setNormalClientPushEvent(Marbles.getContext(), time ,  text, EventID,true);
    }
    
    public void ClientBigPush(int time, int EventID, String contentText, String bigContentTitle, String bigText, String summaryText)
    {
    	// Same reordering: the four texts go between time and EventID, followed by true.
    	IgawLiveOps.setBigTextClientPushEvent(Marbles.getContext() , time,contentText,  bigContentTitle, bigText , summaryText , EventID, true);
    }
    
    public void SetPush(boolean isPush){
    	IgawLiveOps.enableService(Marbles.GetInstance(), isPush);
    }
    
    /**
     * Forwards each intent that reaches Marbles to LiveOps after the Activity handling. onCreate()
     * also routes Marbles' launch intent through here.
     */
    @Override
    protected void onNewIntent(Intent intent) 
    {
    	super.onNewIntent(intent);
    	Log.i("IgaOnNewIntent","IgaWorks OnNewIntent");
    	IgawLiveOps.onNewIntent(Marbles.GetInstance() , intent);
    }
}
