/*
 * Hosts the game in a Cocos2d-x activity and links it to Android services. Native code posts
 * numbered requests through NNative, which HandleNativeMessage runs on the main thread, and this
 * activity sends events back through NNative.nativeMarblesCallback with the NMarbles_Event codes.
 * onCreate builds the helper objects kept in static fields, which the Get accessors return, and
 * stacks three layers over the GL view: a web view layer, a black cover layer and a bottom banner
 * layer. Lifecycle and activity-result callbacks are forwarded to those helpers, so the helpers
 * must exist before any of these callbacks runs. The rest shows a scaled web view with a close
 * button, toasts, clipboard text, notifications, cross-sell links and a home-screen shortcut.
 */
package com.torvenor.mm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;
import android.provider.Settings.Secure;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.InApp.NGoogleInApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Marbles extends Cocos2dxActivity {
	
	/**
	 * Holds the platform's sensor-portrait orientation value; it is requested only when the API
	 * level is at least ANDROID_BUILD_GINGERBREAD, which is API level 9.
	 */
	public static final int SCREEN_ORIENTATION_SENSOR_PORTRAIT					= 7;
	public static final int ANDROID_BUILD_GINGERBREAD							= 9;
	
	/**
	 * Event codes go as the first argument of NNative.nativeMarblesCallback; in this file onCreate
	 * sends Language and AndroidID, a finished page sends OpenFinish and releasing the close
	 * button sends Close_Btn.
	 */
	public static final int NMarbles_Event_InApp								= 3;
	public static final int NMarbles_Event_Language								= 2;
	public static final int NMarbles_Event_WebView_Close_Btn					= 1;
	public static final int NMarbles_Event_WebView_OpenFinish					= 0;
	public static final int NMarbles_Event_Push_RegisterKey						= 4;
	public static final int NMarbles_Event_AndroidID							= 5;
	public static final int NMarbles_Event_CallState							= 6;

	private FrameLayout							m_webLayout;
	private FrameLayout							m_BlackLayout;
	/**
	 * Set at the start of onCreate; until then GetMarbles and GetInstance return null, and
	 * afterwards every static caller reaches this one instance.
	 */
	static private Marbles 						mMarbles;
	public static NNative 						m_pNative;
	public static NGoogleInApp 					m_pNInApp;
	public static CallCheck						m_pCallCheck;
	public static NMessageBox 					m_pMessageBox;
	public static NFacebook 					m_pFacebook;
	public static NGooglePlus 					m_pGooglePlus;
	public static NIgaWorks						m_pIgaWorks;
	public static NFyber						m_pFyber;
	public static NIndicator					m_Indicator;
	
	/**
	 * onActivityResult forwards a result to GetInApp only when its request code equals this value.
	 */
	public static final int eNMarbles_Result_Code_InApp_Google = 722;	// 임의의 유니크한 값입니다.
	
	private WebView	m_webView;
	private Button	m_CloseBtn;
    /**
     * Each ShowWebView sets this to false, and it stays false until the first page finishes
     * loading; shouldOverrideUrlLoading reads it to decide whether a link stays in the web view.
     */
    private boolean m_bFirstWebPage;
 
    private Drawable NormalImage;
    private Drawable ClickImage;

    private Toast m_Toast;
    
    /**
     * Hold the title and message for the image callback in notificationWithBigPicture, which runs
     * after that call returns and reads whatever values these fields hold at that moment.
     */
    private String m_NotiTitle;
    private	String	m_NotiMessage;

    private final int m_NotiTitleColor = Color.GREEN;
    private String BANNER_SPOTKEY = "YOUR_BANNER_SPOT_KEY";
    
    static
	{
	   	// Runs once when the class is initialized, so the native game library is loaded before any
	   	// instance is created.
	   	System.loadLibrary("cocos2dcpp");
	}
    
	public static Cocos2dxActivity GetInstance()
	{
		return GetMarbles();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		Log.i( "zealous", "Marbles onCreate : " + android.os.Build.VERSION.SDK_INT );
		// The static instance is set before super.onCreate, so code reached from the base class
		// setup can already get it through GetInstance.
		mMarbles			= this;
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		// 화면 멈춤 방지
		super.onCreate(savedInstanceState);
	    
	    // Called after super.onCreate, which sets up the GL surface view returned by onCreateView
	    // that HideNavigationBar changes.
	    HideNavigationBar();
	    
	    //화면 방향 설정
		if (android.os.Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
			setRequestedOrientation( SCREEN_ORIENTATION_SENSOR_PORTRAIT );
		}
		//Native Interface 전역 선언
		m_pNative			= new NNative();
		m_pNInApp			= new NGoogleInApp();
		m_pMessageBox		= new NMessageBox();
		m_pFacebook			= new NFacebook();
		m_pIgaWorks			= new NIgaWorks();
		m_pFyber			= new NFyber();
		// Faceboo SDK관련 전역 선언하고 기존 Activity으로부터 이어 받습니다.
		GetFacebook().onCreate( savedInstanceState );
		
		m_pGooglePlus = new NGooglePlus();
		GetGooglePlus().onCreate( savedInstanceState );
		
		// NNative posts the game's requests to this handler, which runs them on the main thread.
		NNative.SetNativeHandler( new Handler( Looper.getMainLooper() ) {
			@Override
			public void handleMessage( Message msg ) {
				// This handler shares the main thread with onCreate, so it runs only after
				// onCreate returns, and by then every helper exists, including m_Indicator created
				// further down.
				HandleNativeMessage( msg );
			}
		});
		
		// 전화 체크 하기 위한 클래스
		m_pCallCheck		= new CallCheck();
		// Listens for call-state changes through CallCheck, and onDestroy stops this with
		// LISTEN_NONE; with no telephony service, no listener is registered.
		TelephonyManager TelMgr = ( TelephonyManager )getSystemService( Context.TELEPHONY_SERVICE );
		if ( TelMgr != null )
			TelMgr.listen( m_pCallCheck, PhoneStateListener.LISTEN_CALL_STATE );
    	
        // 웹뷰 레이어
        this.m_webLayout = new FrameLayout(this);
        // Views added with addContentView stack over the GL view in call order: the web layer lies
        // under the black layer, and the banner layout added last lies on top of both.
        addContentView(this.m_webLayout, new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // 블랙 레이어
        this.m_BlackLayout = new FrameLayout(this);
        addContentView(this.m_BlackLayout, new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        
        // 지시자 레이어
		m_Indicator = new NIndicator();
    	
        // 시작할 때 현재 나라 정보를 네이티브로 넘김
		Log.i( "zealous", Locale.getDefault().getCountry() );
		// The default locale's country is sent once at startup; this activity does not send it
		// again if the locale changes later.
		NNative.nativeMarblesCallback(NMarbles_Event_Language, 
				Locale.getDefault().getCountry(), 0);
		
		// 시작할 때 Android ID 가져와서 네이티브로 넘김
		String strAndroidID = Secure.getString(getContext().getContentResolver(), 
				Secure.ANDROID_ID); 
		Log.i( "zealous", "Android ID : " + strAndroidID );
		NNative.nativeMarblesCallback(NMarbles_Event_AndroidID, 
				strAndroidID, 0);
		
		// Bottom gravity places the banner view added below along the bottom edge of the screen.
		m_Layout		= new LinearLayout( this );
		m_Layout.setGravity( Gravity.BOTTOM );
		addContentView( m_Layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
		
		m_pIgaWorks.onCreate();
	    m_Layout.addView( m_pIgaWorks.GetBannerView(), new FrameLayout.LayoutParams(
	    		FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM ) );
	    
	    m_pFyber.onCreate();
	    
	    // Reads the device id through getDeviceId, using this activity as the context, and hands
	    // it to the native side at startup.
	    NNative.nativeDeviceIDCallback(getDeviceId(mMarbles));

	    // Creates the launcher shortcut on the first run only, as tracked by addShortcut.
	    addShortcut(this);
	}
	public static Marbles GetMarbles()
	{
		return mMarbles;
	}
	public static NNative GetNative()
	{
		return m_pNative;
	}
	public static NGoogleInApp GetInApp()
	{
		return m_pNInApp;
	}
	public static NIndicator GetIndicator()
	{
		return m_Indicator;
	}
	public static NMessageBox GetMessageBox()
	{
		return m_pMessageBox;
	}
	public static NFacebook GetFacebook()
	{
		return m_pFacebook;
	}
	public static NIgaWorks GetIgaWorks()
	{
		return m_pIgaWorks;
	}
	public static NFyber GetFyber()
	{
		return m_pFyber;
	}
	public static NGooglePlus GetGooglePlus()
	{
		return m_pGooglePlus;
	}
	/**
	 * Runs a request that NNative posted, reading its payload in the order NNative packed it.
	 */
	void HandleNativeMessage( Message msg )
	{
		String[] s;
		// msg.what selects the request, and a code with no case here is ignored; each case reads
		// msg.obj as the type the matching NNative request put there.
		switch( msg.what )
		{
		case NNative.e_NIndicator_Start:			GetIndicator().show( this );					break;
		case NNative.e_NIndicator_Stop:				GetIndicator().Dismiss();						break;
		// Reads arg1 and arg2 plus a String[] whose indices 0 to 3 are used, so an array shorter
		// than four throws here.
		case NNative.e_MessageBox_Create:
			s = (String[])msg.obj;
			GetMessageBox().CreateMessageBox( msg.arg1, msg.arg2, s[0], s[1], s[2], s[3] );
			break;
		case NNative.e_ClipBoard_SetString:			CopyString2ClipBoard( (String)msg.obj );		break;
		case NNative.e_Toast_ShowString:			ShowToast( (String)msg.obj );					break;
		case NNative.e_WebView_Show:
			// Holds x, y, width and height in that order, in the game's 600 by 960 coordinate
			// space.
			int[] v = (int[])msg.obj;
			ShowWebView( v[0], v[1], v[2], v[3] );
			break;
		case NNative.e_WebView_UpdateURL:			UpdateURL( (String)msg.obj );					break;
		case NNative.e_WebView_Remove:				RemoveWebView();								break;
		case NNative.e_Facebook_Account_LogIn:		GetFacebook().Login();							break;
		case NNative.e_Facebook_Account_LogOut:		GetFacebook().Logout();							break;
		case NNative.e_Facebook_Account_Unregister:	GetFacebook().Unregister();						break;
		case NNative.e_Facebook_Account_GetUserInfo:	GetFacebook().GetUserInfo();				break;
		case NNative.e_Facebook_Get_Friend_Info:	GetFacebook().GetFriendInfo();					break;
		case NNative.e_Facebook_Invite_Friend:		GetFacebook().InviteFriend();					break;
		case NNative.e_GooglePlus_Account_LogIn:	GetGooglePlus().Login();						break;
		case NNative.e_GooglePlus_Account_LogOut:	GetGooglePlus().Logout();						break;
		case NNative.e_GooglePlus_Account_Unregister:	GetGooglePlus().Unregister();				break;
		case NNative.e_GooglePlus_Account_GetUserInfo:	GetGooglePlus().GetUserInfo();				break;
		case NNative.e_GooglePlus_UnlockAchievement:	GetGooglePlus().UnlockAchievement( (String)msg.obj );	break;
		case NNative.e_GooglePlus_IncrementAchievement:	GetGooglePlus().IncrementAchievement( (String)msg.obj, msg.arg1 );	break;
		case NNative.e_GooglePlus_ShowAchievement:	GetGooglePlus().ShowAchievement();				break;
		case NNative.e_NInapp_Initialize:			GetInApp().Initialize( (String)msg.obj );		break;
		case NNative.e_NInapp_Purchase:				GetInApp().Purchase( (String)msg.obj );			break;
		case NNative.e_6Waves_XSellPopup:
			s = (String[])msg.obj;
			// Index 0 is the fallback URL and index 1 is the deep link, matching the parameter
			// order of On6WavesXSellPopup.
			On6WavesXSellPopup( s[0], s[1] );
			break;
		case NNative.e_IgaWorks_Adbrix_NewUserFunnel:	GetIgaWorks().NewUserFunnel( (String)msg.obj );		break;
		case NNative.e_IgaWorks_Adbrix_InAppActivities:	GetIgaWorks().InAppActivities( (String)msg.obj );	break;
		case NNative.e_IgaWorks_Adbrix_InAppPurchase:	GetIgaWorks().InAppPurchase( (String)msg.obj );		break;
		case NNative.e_IgaWorks_Adbrix_CustomCohort:	GetIgaWorks().CustomCohort( (String)msg.obj );		break;
		case NNative.e_IgaWorks_SetUserID:			GetIgaWorks().SetUserID( (String)msg.obj );		break;
		// Any non-zero arg1 counts as true; for example, arg1 = 2 shows the coupon.
		case NNative.e_IgaWorks_ShowCoupon:			GetIgaWorks().ShowCoupon( msg.arg1 != 0 );		break;
		case NNative.e_IgaWorks_ShowBannerView:		GetIgaWorks().ShowBannerView( (String)msg.obj );	break;
		case NNative.e_IgaWorks_ShowInterstitialAd:	GetIgaWorks().ShowInterstitialAd( (String)msg.obj );	break;
		case NNative.e_IgaWorks_ShowCrossPromotion:	GetIgaWorks().ShowCrossPromotion( (String)msg.obj );	break;
		case NNative.e_IgaWorks_ClientNormalPush:	GetIgaWorks().ClientNormalPush( msg.arg1, msg.arg2, (String)msg.obj );	break;
		case NNative.e_IgaWorks_ClientBigPush:
			s = (String[])msg.obj;
			GetIgaWorks().ClientBigPush( msg.arg1, msg.arg2, s[0], s[1], s[2], s[3] );
			break;
		case NNative.e_IgaWorks_SetIsPush:			GetIgaWorks().SetPush( msg.arg1 != 0 );			break;
		// The game is done with IgaWorks.
		case NNative.e_IgaWorks_FinishedIga:		GetIgaWorks().onDestroy();						break;
		case NNative.e_Fyber_SetUserID:				GetFyber().SetUserID( (String)msg.obj );		break;
		case NNative.e_Fyber_ShowVideo:				GetFyber().ShowVideo();							break;
		}
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Marbles should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	/**
	 * Bottom-gravity layout created in onCreate that holds the banner view.
	 */
	LinearLayout	m_Layout;
    
    @Override
    public void onResume() {
        Log.i( "zealous", "onResume()" );
    	super.onResume();
    	// Helpers resume after the base class does, and onPause likewise pauses them after the
    	// base class, in the same helper order.
    	GetIgaWorks().onResume();
    	GetFyber().onResume();
    	GetFacebook().onResume();
    }
    
    @Override
    public void onPause() {
    	Log.i( "zealous", "onPause()" );
        super.onPause();
        GetIgaWorks().onPause();
        GetFyber().onPause();
        GetFacebook().onPause();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
		GetFacebook().onStart();
		GetGooglePlus().onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
		GetFacebook().onStop();
		GetGooglePlus().onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the same CallCheck instance registered in onCreate, so it receives no call events
        // once the activity is gone.
        GetIgaWorks().onDestroy();
        TelephonyManager TelMgr = ( TelephonyManager )getSystemService( Context.TELEPHONY_SERVICE );
        if ( TelMgr != null )
        	TelMgr.listen( m_pCallCheck, PhoneStateListener.LISTEN_NONE );
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GetFacebook().onSaveInstanceState( outState );
    	GetGooglePlus().onSaveInstanceState( outState );
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Every result goes to the Facebook, GooglePlus and Fyber helpers whatever its request
        // code; only the in-app code also reaches GetInApp.
        GetFacebook().onActivityResult( requestCode, resultCode, data );
        GetGooglePlus().onActivityResult( requestCode, resultCode, data );
        GetFyber().onActivityResult(requestCode, resultCode, data);
        switch( requestCode )
        {
        case eNMarbles_Result_Code_InApp_Google:
    		GetInApp().ActivityResult( requestCode, resultCode, data );
        	break;
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls such as those in FBUri and
        // RestartApp see the newest one.
        this.setIntent(intent);
        GetIgaWorks().onNewIntent(intent);
    }

    // 풀스크린으로 유지하기 위해서 사용합니다.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged( hasFocus );
		// Reapplies the full-screen flags on every focus change, including when the window regains
		// focus.
		HideNavigationBar();
    }
    
    public void ShowWebView( int x, int y, int width, int height )
    {
    	// Reset so the web view handles links itself until the new first page finishes loading.
    	this.m_bFirstWebPage = false;
    	Log.i("webview", "" + x + y + width + height );
    	
    	// 클라이언트에서 받은 사이즈값을 단말에 맞게! ( 클라의 사이즈는 가로 600, 세로 960 기준 입니다. )
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int nDisplayX	= dm.widthPixels;
    	int nDisplayY	= dm.heightPixels;
    	
    	// Width values scale by display width and height values by display height, each on its
    	// own; for example, on a 1080 by 1920 display, x = 60, y = 96, width = 480 and height =
    	// 768 give fX = 108, fY = 192, fW = 864 and fH = 1536.
    	float fPerX		= (float)x / 600;
    	float fPerY		= (float)y / 960;
    	float fPerW		= (float)width / 600;
    	float fPerH		= (float)height / 960;
    	
    	float	fX		= (float)nDisplayX * fPerX;
    	float	fY		= (float)nDisplayY * fPerY;
    	float	fW		= (float)nDisplayX * fPerW;
    	float	fH		= (float)nDisplayY * fPerH;
    	
    	// The padding places the web view's top-left corner; right and bottom padding stay zero.
    	m_webLayout.setPadding((int)fX, (int)fY, 0, 0);
        // Each call adds a new WebView and close button to the layer without removing earlier
        // ones; RemoveWebView clears them.
        this.m_webView = new WebView(this);
        this.m_webLayout.addView(this.m_webView, (int)fW, (int)fH);
        
        // 웹브라우저의 세팅을 결정하는 클래스로 자바스크립트 허용등의 설정이 가능하다. 
        final WebSettings Settings = this.m_webView.getSettings();
        Settings.setJavaScriptEnabled(true);
 
        // 웹뷰 안 눌리도록
        this.m_webView.setFocusable(false);
        
        // 테두리 생기지 않도록 코드를 넣었습니다.
        this.m_webView.setBackgroundColor(Color.WHITE);
 
        this.m_webView.setWebViewClient(new WebViewClient() {
 
            @Override
            public void onPageFinished(WebView view, String url) {
            	// Runs for every page that finishes, not only the first, and reveals the close
            	// button that starts hidden.
            	m_CloseBtn.setVisibility( View.VISIBLE );
                m_bFirstWebPage = true;
                NNative.nativeMarblesCallback(NMarbles_Event_WebView_OpenFinish, 
                		url, 0);
                Log.i( "zealous", "onPageFinished : " + url );
            }
 
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean bUrlLoading = false;
                // Returning false lets the web view load the URL itself, which happens before the
                // first page finishes; after that, each link goes to NNative.openURL and the web
                // view stays on its current page.
                if (m_bFirstWebPage) {
                	NNative.openURL(url);
                	bUrlLoading = true;
                }
                return bUrlLoading;
            }

        });        
 
        InputStream SrcUp = null, SrcDown = null;
        AssetManager AM = GetInstance().getAssets();

        try {
           SrcUp	= AM.open("web_close01.png");
           SrcDown	= AM.open("web_close02.png");
        } catch( IOException e ) {
           e.printStackTrace();
        }

        NormalImage	= Drawable.createFromStream(SrcUp, "srcUp");
        ClickImage	= Drawable.createFromStream(SrcDown, "srcDown");

        try {
            SrcUp.close();
            SrcDown.close();
        } catch( IOException e ) {
           e.printStackTrace();
        }
     
        NormalImage.setBounds(0, 0, NormalImage.getIntrinsicWidth(), NormalImage.getIntrinsicHeight()); 
        ClickImage.setBounds(0, 0, ClickImage.getIntrinsicWidth(), ClickImage.getIntrinsicHeight()); 
        
        m_CloseBtn = new Button(this);
        m_CloseBtn.setVisibility( View.INVISIBLE );			//onPageFinished 후 표시
        m_CloseBtn.setBackgroundDrawable(NormalImage);
        
        // 단말의 해상도에 맞게 버튼의 사이즈로 변환해주는 코드 ( 클라가 사용하는 사이즈를 기준으로 계산된 비율로 변환해줍니다. )
    	fPerW		= (float)80 / 600;
    	fPerH		= (float)80 / 960;
    	
    	float fBtnW = (float)nDisplayX * fPerW;
    	fH = (float)nDisplayY * fPerH;
    	
        m_CloseBtn.setWidth((int)fBtnW);
        m_CloseBtn.setHeight((int)fH);
        
        m_CloseBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Release sends Close_Btn to the native side and restores the normal image; any
				// other action, including down, move and cancel, shows the pressed image.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					NNative.nativeMarblesCallback(NMarbles_Event_WebView_Close_Btn, 
							null, 0);
					Log.i( "zealous", "NMarbles_Event_WebView_Close_Btn" );
					v.setBackgroundDrawable(NormalImage);
				} else {
					v.setBackgroundDrawable(ClickImage);
				}
				return false; //ACTION_DOWN시 Drawable를 표시하게 위해서
			}
		});
        
        // 닫기 버튼을 웹뷰 오른쪽 끝에 배치
        RelativeLayout ButtonLayout = new RelativeLayout(this);        
        // A left padding of web width minus button width puts the button's right edge on the web
        // view's right edge, 864 - 144 = 720 in the example above; this offset adds to the layer's
        // own fX padding.
        ButtonLayout.setPadding((int)fW - (int)fBtnW, 0, 0, 0);
        ButtonLayout.addView(m_CloseBtn);
        this.m_webLayout.addView( ButtonLayout );
    }

    // URL이 바뀔 때마다 재호출
    public void UpdateURL( String url )
    {
    	// Needs a ShowWebView call first, because that call creates m_webView.
    	m_webView.loadUrl( url );
    }
    
    // 웹뷰 없애기
    public void RemoveWebView()
    {
    	// Removes the web view and close button, but the layer's padding and the m_webView field
    	// keep their values until the next ShowWebView.
    	m_webLayout.removeAllViews();
    }
    
    /** 앱 재시작하기 **/
    public void RestartApp() {
    	// The pending intent relaunches the activity with a copy of its current intent.
    	PendingIntent i = PendingIntent.getActivity(GetInstance().getApplicationContext(), 
    			0, new Intent(getIntent()), 0);
    	AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    	// An RTC alarm fires 3000 ms from now, after the process is killed below; RTC does not
    	// wake a sleeping device, so the relaunch can wait until the device next wakes.
    	am.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, i);
    	moveTaskToBack(true);
    	finish();
    	// Killing the process right after finish means no more code of this app runs until the
    	// alarm relaunches it.
    	Process.killProcess(Process.myPid());
    }
    
    /** 클립보드 카피하기 **/
    public void CopyString2ClipBoard( String strData )
    {
    	ClipboardManager clip = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE); 
    	clip.setText( strData );		
    }
	
	
	/** toast문구 띄우기 **/
	public void ShowToast( String strData ) {
		
		// A fresh layout is inflated on every call and set on the reused toast, so the text shown
		// comes from this layout's TextView, not from the text passed to makeText.
		LinearLayout layout = (LinearLayout) View.inflate(getApplicationContext(),
				R.layout.toastlayout, null);

		// The toast is built once and reused, with the new layout each time. setDuration overrides
		// the LENGTH_SHORT passed to makeText.
		if( m_Toast == null ) {
			m_Toast = Toast.makeText(getApplicationContext(), strData, Toast.LENGTH_SHORT);
			m_Toast.setGravity(Gravity.CENTER, 0, 0);
			m_Toast.setDuration(Toast.LENGTH_LONG);
		}
		m_Toast.setView(layout);

		TextView ToastTextView = (TextView) layout.findViewById(R.id.c2dmtoast);
		ToastTextView.setText(strData);

		m_Toast.show();
	}
    
    public void ShowBlackView()
    {
    	// Posted to the UI thread, so this method may be called from any thread.
    	runOnUiThread(new Runnable() {
    		public void run() {
	    		DisplayMetrics dm = new DisplayMetrics();
		    	getWindowManager().getDefaultDisplay().getMetrics(dm);
		    	int nDisplayX	= dm.widthPixels;
		    	int nDisplayY	= dm.heightPixels;
		    	m_BlackLayout.setPadding(0, 0, 0, 0);
		    	
		        final WebView BlackView = new WebView(Marbles.this);
		        
		        // Covers the full display in pixels; each call adds another black view, and
		        // RemoveBlackView removes them all.
		        m_BlackLayout.addView(BlackView, nDisplayX, nDisplayY);
		        BlackView.setFocusable(false);
		        BlackView.setBackgroundColor(Color.BLACK);
	    	}
 		});
    }
    
    public void RemoveBlackView()
    {
    	runOnUiThread(new Runnable() {
    		public void run() {
		    	m_BlackLayout.removeAllViews();
	    	}
	 	});
    }
    
    public void On6WavesXSellPopup( String strUrl, String strDeeplink )
    {
    	// 딥링크 시도
    	if ( strDeeplink != null && strDeeplink.length() != 0 )
    	{
	    	PackageManager pm = getPackageManager();
			// The deep link is first tried as a package name whose launch intent opens that app.
			Intent packageIntent = pm.getLaunchIntentForPackage(strDeeplink);
			if (packageIntent != null) {
				startActivity(packageIntent);
				return;
			} else {
				// Failing that, the deep link is parsed as a URI; any exception from
				// startActivity, such as finding no handler, is swallowed and the URL below is
				// tried instead.
				try {
					Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strDeeplink));
					if (urlIntent != null) {
						startActivity(urlIntent);
						return;
					}
				}
				catch (Exception e) { }
			}
    	}
    	
    	// 링크 시도
    	if ( strUrl != null && strUrl.length() != 0 )
    	{
    		// If both the deep link and the URL are null or empty, nothing is started.
    		Uri uri = Uri.parse(strUrl);
			final Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
    	}
    }
	
	void notificationWithColorFont( String strTitle, String strMessage )
	{
        // All three notification builders post under NOTIFICATION_ID, so each new notification
        // replaces the one already shown.
        Bitmap largeIcon	= BitmapFactory.decodeResource(GetInstance().getResources(), R.drawable.icon);
        
        Intent resultIntent = new Intent(GetInstance(), Marbles.class);
        // Tapping opens Marbles; with request code 0 and FLAG_UPDATE_CURRENT, every notification
        // method reuses one pending intent and updates it in place.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
        		GetInstance(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		SpannableStringBuilder sp_Title = new SpannableStringBuilder(strTitle);
		
		NotificationCompat.Builder noti = new NotificationCompat.Builder( GetInstance() )
			.setAutoCancel(true)
			.setSmallIcon(R.drawable.icon)
			.setLargeIcon(largeIcon)
			.setTicker(sp_Title)
			.setContentTitle( sp_Title )
			.setContentText( strMessage )
			.setContentIntent( resultPendingIntent )
			.setDefaults ( Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE );

		NotificationManager nm = (NotificationManager)GetInstance().
				getSystemService( Context.NOTIFICATION_SERVICE);
		
		nm.notify( NOTIFICATION_ID, noti.build() );
	}
	
	/**
	 * Shared by every notification method; notify with an id already shown replaces that
	 * notification instead of adding one.
	 */
	static public final int NOTIFICATION_ID = 466;
	
	void notificationWithBigText( String strTitle, String strMessage )
	{
        Bitmap largeIcon	= BitmapFactory.decodeResource(GetInstance().getResources(), R.drawable.icon);
        
        Intent resultIntent = new Intent( GetInstance(), Marbles.class );
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
        		GetInstance(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT );
		
		SpannableStringBuilder sp_Title = new SpannableStringBuilder( strTitle );
		
	    NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
	    // The app name appears as the summary line of the expanded text.
	    bigStyle.setSummaryText( GetInstance().getResources().getString(R.string.app_name) );
	    bigStyle.setBigContentTitle( sp_Title );
	    bigStyle.bigText( strMessage );
		
		NotificationCompat.Builder noti = new NotificationCompat.Builder( GetInstance() )
			.setAutoCancel(true)
			.setSmallIcon(R.drawable.icon)
			.setLargeIcon(largeIcon)
			.setTicker(sp_Title)
			.setContentTitle( sp_Title )
			.setContentText( strMessage )
			.setContentIntent( resultPendingIntent )
			.setDefaults ( Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE )
	    	.setStyle( bigStyle );

		NotificationManager nm = (NotificationManager)GetInstance().
				getSystemService( Context.NOTIFICATION_SERVICE);
		
		nm.notify( NOTIFICATION_ID, noti.build() );
	}
	
	void notificationWithBigPicture( String strTitle, String strMessage, String strImageUrl )
	{
		m_NotiTitle = strTitle;
		m_NotiMessage = strMessage;
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).build();
		ImageLoader.getInstance().init(config);
		// Loading runs asynchronously, and the notification is posted only from onLoadingComplete;
		// a failed load posts nothing, because the other listener methods are left empty.
		ImageLoader.getInstance().loadImage( strImageUrl, new SimpleImageLoadingListener() {
				public void onLoadingComplete(String imageUri, android.view.View view, 
						Bitmap loadedImage) {
					GetMarbles().notificationWithBigPicture( m_NotiTitle, 
							m_NotiMessage, loadedImage);
				}
			}
		);
	}
	
	void notificationWithBigPicture( String strTitle, String strMessage, Bitmap loadedImage )
	{
        Bitmap largeIcon	= BitmapFactory.decodeResource(GetInstance().getResources(), R.drawable.icon);
        
        Intent resultIntent = new Intent(GetInstance(), Marbles.class );
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
        		GetInstance(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT );
		
		SpannableStringBuilder sp_Title = new SpannableStringBuilder( strTitle );
		
	    NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
	    bigStyle.setBigContentTitle( sp_Title );
	    // The message appears as the summary under the picture and also as the collapsed content
	    // text.
	    bigStyle.setSummaryText( strMessage );
	    bigStyle.bigPicture( loadedImage );
		
		NotificationCompat.Builder noti = new NotificationCompat.Builder( GetInstance() )
			.setAutoCancel(true)
			.setSmallIcon(R.drawable.icon)
			.setLargeIcon(largeIcon)
			.setTicker(sp_Title)
			.setContentTitle( sp_Title )
			.setContentText( strMessage )
			.setContentIntent( resultPendingIntent )
			.setDefaults( Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE )
	    	.setStyle( bigStyle );

		NotificationManager nm = (NotificationManager)GetInstance().
				getSystemService( Context.NOTIFICATION_SERVICE);
		
		nm.notify( NOTIFICATION_ID, noti.build() );
	}
    
    public void HideNavigationBar()
    {
    	// KitKat and later get sticky immersive mode, which hides the bars again shortly after a
    	// swipe reveals them; Jelly Bean up to KitKat gets the same flags without it, and older
    	// versions are left unchanged.
    	if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
	    {
	    	GetGLSurfaceView().setSystemUiVisibility(
	        		  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	        		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	        		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	        		| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	        		| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
	        		| View.SYSTEM_UI_FLAG_FULLSCREEN );
	    }
	    else if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
	    {
	    	GetGLSurfaceView().setSystemUiVisibility(
	        		  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	        		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	        		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	        		| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
	        		| View.SYSTEM_UI_FLAG_FULLSCREEN );
	    }
    }
    
    private void addShortcut( Context context ) {

		SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		// The flag lives in preferences named after the package and is set after the broadcast
		// whether or not a shortcut appeared, so the broadcast goes out once until app data is
		// cleared.
		boolean bShortCut = prefs.getBoolean("Shortcut", false);

		if (bShortCut == false)
		{
			//shortcut 을 위한 intent: 활동중인 아이콘을 클릭 했을때 수행하는 기능
			Intent shortcutIntent = new Intent();
			shortcutIntent.setAction(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent.setClassName(context, getClass().getName());
			// The shortcut launches this activity class in a new task and clears any activities
			// above it.
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);

			//shortcut 을 만들기 위한 intent: 실질적으로 shortcut을 만들기 위한 intent
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			// Tells the launcher not to add a second icon with the same name.
			intent.putExtra("duplicate", false);
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

			//shortcut 만드는 intent 를 브로드캐스팅 한다.
			sendBroadcast(intent);

			//shortcut 이 만들어졌음을 확인
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("Shortcut", true);
			ed.commit();
		}
	}

	/**
     * 디바이스 아이디를 반환시킨다. (폰의 IMEI, 와이파이 맥주소)
     * @param c Context
     * @return 디바이스 아이디
     */
	public String getDeviceId(Context c) {
		String	adpopcornDeviceId		= "";
		TelephonyManager tm 			= (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm != null) { // 폰의 IMEI
			// When the telephony service exists, its id is returned as is, with no fallback to the
			// Wi-Fi address; the MAC address is read only when that service is absent.
			adpopcornDeviceId = tm.getDeviceId();
		} else { // Wifi Mac address
			WifiManager wm = (WifiManager)c.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				WifiInfo wifiInfo = wm.getConnectionInfo();
				adpopcornDeviceId = wifiInfo.getMacAddress();
			}
		}
		return adpopcornDeviceId;
	}
	
	public void PlayFyberVideo( Intent IntentAdActivity, int RequestCode )
	{
		// The result comes back through onActivityResult, which hands it to GetFyber with the same
		// request code.
		startActivityForResult(IntentAdActivity, RequestCode);
	}
	
	public void FBUri()
	{
		// Passes the current intent, which onNewIntent keeps up to date.
		GetFacebook().GetFBUri(this.getContext(), this.getIntent() );
	}
}
