/*
 * Hosts a native game engine and connects it to Android services. Static do* entry points act
 * through the single activity instance mAct, mostly by posting a message to MyHandler, which opens
 * links, starts purchases, signs in to Google Play Games or shows its screens. Results go back
 * into the engine through the native set* methods: sign-in state as an eight-byte message,
 * purchased amounts, a price string and server rewards. onCreate prepares state, restores
 * achievement flags from SharedPreferences and starts ads, billing, analytics and helper managers,
 * and onResume tries a silent sign-in every time. Achievement flags in mbyAchieve stop repeated
 * unlocks and are stored by savedata.
 */
package com.evvolia.jewblast;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvolia.payment.PaymentManager;
import com.evvolia.payment.PurchaseListener;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Every static entry point dereferences mAct, so it only works once onCreate has assigned it;
 * before that, the message-posting methods fail inside their own catch blocks.
 */
public class JewerlyBlastActivity extends Cocos2dxActivity{
	private static final String TAG="JewerlyBlastActivity";	
	// 게임이름
	public final String GAMEID="1266";
	/**
	 * Values for Message.what that the do* methods post and MyHandler.handleMessage dispatches on,
	 * so each code must stay distinct from all the others.
	 */
	public static final int MSG_FACEBOOK_EVVOLIA=103;	//Facebook
	public static final int MSG_HOMEPAGE=102;	//홈페이지

	public static final int MSG_ETC_LINK=104;
	public static final int MSG_HELP=105;			//헬프

	// Cocos2d Game Function...
	static{
		try {
			// Runs when the class initializes, so the native methods below are bound before any
			// instance exists.
			System.loadLibrary("MyGame");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Text crosses into the engine as byte arrays made by String.getBytes with the platform
	 * default charset.
	 */
	public static native void setCountryLangVername(byte[] country,byte[] lang,byte[] version);
	public static native void setCharge(int charge);		
	public static native void setChargePrices(byte[] chargeprices);
	public static native void setReward(int reward);		
	public static native void setGooPlayMessage(byte[] type);	
	public static native void setGooPlayOppInfo(byte[] info,byte type);	
	public static native void alarmExecute();
	public static native void setSavedData(int[] info,byte[] data);	
	public static native void setSelectIdx(byte idx);
	
	public  static final int MSG_GAMECALL=101;
	/**
	 * The store string travels in the message bundle under the key "data", which the MSG_GAMECALL
	 * case reads back; posting moves the intent launch onto the handler's thread, and any
	 * exception, including a null mAct, is swallowed.
	 */
	public static void doGameCall(String store) {
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_GAMECALL);
			Bundle bundle = new Bundle();
			bundle.putString("data", store);
			msg.setData(bundle);
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}
	public static void doHomepageCall() {
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_HOMEPAGE);
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}
	public static void doFacebookEvvolia() {
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_FACEBOOK_EVVOLIA);
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}

	public static void doYoutubeEvvolia(){
		mAct.runOnUiThread (new Runnable() {
			@Override
			public void run() {
				String strAppid="com.google.android.youtube";
				PackageManager packageManager=mAct.getPackageManager();
				Intent launchIntent=packageManager.getLaunchIntentForPackage(strAppid);
				// A launch intent only shows that the YouTube app is installed, so a failure of
				// the app-specific view intent still falls back to a plain ACTION_VIEW of the same
				// page.
				if(launchIntent!=null){
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setPackage("com.google.android.youtube");
						intent.setData(Uri.parse("https://www.youtube.com/user/examplechannel"));
						mAct.startActivity(intent);
					}
					catch (ActivityNotFoundException ex){
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplechannel"));
						mAct.startActivity(intent);
					}

				}
				else{
					// Used when the YouTube app is absent; the page opens in whatever app handles
					// the web link.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplechannel"));
					mAct.startActivity(intent);
				}
			}
		} );

	}
	public static void doEtcLink() {
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_ETC_LINK);
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}
	public static void doHelp(){
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_HELP);
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}	
	// ######### Main Activity 부분 ############################
	public static JewerlyBlastActivity mAct;				//Activity 
	public GdprManager gdprManager;							// GDPR
	public MoreManager moreManager;
	public  static final int MSG_EXIT=150;
	/**
	 * Set in onCreate and both reset to empty if any locale, telephony or package lookup throws;
	 * mStrLang picks the help page language.
	 */
	String mStrCountry="",mStrLang="";
	/**
	 * True only between onConnected and onDisconnected; isSignedIn needs it together with a cached
	 * account.
	 */
	public boolean mbGooLogin=false;
	private GoogleSignInClient mGoogleSignInClient=null;	// GoogleSignInClient
	private GoogleSignInAccount mSignedInAccount =null;		// GoogleSignInAccount
	private AchievementsClient mAchievementsClient=null;	// AchievementsClient
	private LeaderboardsClient mLeaderboardsClient=null;	// LeaderboardsClient
	/**
	 * Request code that onActivityResult matches to pick out the sign-in result; other results
	 * pass straight to super.
	 */
	private static final int RC_SIGN_IN = 9001;
	public static final int MSG_GOOLOGIN=110;
	public static final int MSG_GOOLOGOUT=111;
	public static final int MSG_LEADERBOARD=112;
	public static final int MSG_ACHIEVEMENT=113;
	public static final int MSG_QUICKSTART=114;
	public static final int MSG_GAMESTART= 115;
	public static final int MSG_GAMEEND= 116;
	public static final int MSG_MOVE= 117;
	public static final int MSG_PING=118;
	public static final int MSG_MULTIRESULT=119;
	public static final int MSG_SINGLERESULT=120;
	public static final int MSG_SELECTPLAYERS=121;
	public static final int MSG_INVITATIONINBOX=122;
	public static final int MSG_CONTIMEOUT=123;
	private final int LIMIT_ADSIZE=130;
	public static final int MSG_CHARGE= 130;
	public static final int MSG_ACH_MAPBOUNS=124;
	public byte[] mMySelectId=new byte[2],mOppSelectId=new byte[2],mbyOppCountry=new byte[2];
	/**
	 * Set when a leaderboard or achievements view is asked for while signed out; onConnected opens
	 * each pending view once and clears its flag, and onDisconnected drops both.
	 */
	public boolean mbReqLeaderboard=false;	// LeaderBoard
	public boolean mbReqAchievement=false;	// Achievement
	// JAVA Game Function...
	public static void doLeaderboards() {
		// When signed in the view is requested directly; otherwise the request is remembered and a
		// sign-in is posted, so the board opens once onConnected runs.
		try {
			Message msg;
			if(mAct.isSignedIn())
				msg = Message.obtain(mAct.mHandler, MSG_LEADERBOARD);
			else{
				mAct.mbReqLeaderboard=true;
				msg = Message.obtain(mAct.mHandler, MSG_GOOLOGIN);
			}
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}
	public static void doAchievement() {
		// Same pattern as doLeaderboards, with the achievements view and its own pending flag.
		try {
			Message msg;
			if(mAct.isSignedIn())
				msg = Message.obtain(mAct.mHandler, MSG_ACHIEVEMENT);
			else{
				mAct.mbReqAchievement=true;
				msg = Message.obtain(mAct.mHandler, MSG_GOOLOGIN);
			}
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}

	public static void doToastMessage(final String message){
		// Building the toast inside runOnUiThread lets this be called from any thread;
		// handleException and onActivityResult use it for errors.
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mAct, message, Toast.LENGTH_LONG).show();
			}
		});

	}

	//=========================Google Play=========================
	public final byte MESSAGE_LEN=8;
	final static int RC_REQUEST = 10001;
	final static int RC_INVITATION_INBOX = 8001;
	final static int RC_WAITING_ROOM=8002;
	final static int RC_UNUSED=8003;
	final static int RC_SELECT_PLAYERS = 8000;
	public final byte P_CONFIRM=67;
	public final byte P_START=83;
	public final byte P_MOVE=77;
	public final byte P_PING=87;

	/**
	 * Used as byte 0 of the eight-byte messages passed to setGooPlayMessage; in the code here only
	 * J_GOO is sent, with byte 1 holding 1 for signed in and 0 for signed out.
	 */
	public final byte J_GOO=103;//g
	public final byte J_BACK=98;//b
	public final byte J_WAIT=119;//w
	public final byte J_MOVE=109;//m
	public final byte J_LEAVE=108;//l
	public final byte J_OTHER_L=111;//o
	public final byte J_DISCONNECT=100;//d
	public final byte J_ERROR=101;//e
	public int mWin=0;
	public final int GAMEDATA_LEN=5014;
	/**
	 * Copy of the seven-int info array from the last accepted doArcdPlayResult or doInfoChange
	 * call; mInfo[0] is the value submitted to the arcade leaderboard.
	 */
	public int[] mInfo=new int[7];
	/**
	 * One flag per achievement, 1 once granted and 0 before; indices 0-4 guard the 10, 50, 100,
	 * 300 and 500 star unlocks, 5 the 3000-star steps and 6 the first-get unlock. Its length of 11
	 * must match the field count that onCreate checks when loading.
	 */
	public byte[]mbyAchieve=new byte[11];
	/**
	 * Serves as both the SharedPreferences file name and the key of the saved flag string; empty
	 * until onCreate fills it.
	 */
	String mPackageName="";
	public static void doFirstTreasureGet(){
		// Unlocks at most once: flag 6 is set and saved right after the unlock call, so later
		// calls skip it, while a call made when not signed in records nothing and a later call can
		// still unlock.
		if(mAct.isSignedIn()){
			if(mAct.mbyAchieve[6]==0){
				try{
					mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_first_get));
					mAct.mbyAchieve[6]=1;
					mAct.savedata();
				}catch(Exception e){}
			}
		}
	}
	/**
	 * These entry points have empty bodies, so calls to them have no effect.
	 */
	public static void doConnectTimeOut(){}
	public static void doInvitationInbox(){}
	public static void doMultiPlayEnd(){}
	public static void doMultiPlayResult(int[] info,byte[] data){}
	public static void doMultiPlayScore(int score){}
	public static void doMultiPlayStart(){}
	public static void doMultiQuickStart(){}
	public static void doSelectPlayers(){}
	void savedata(){
		try{
			// Joins all eleven flags as decimals with commas, e.g. flags 0 and 1 set give
			// "1,1,0,0,0,0,0,0,0,0,0"; onCreate splits on commas and accepts the string only when
			// it has exactly eleven fields.
			String sTemp= mbyAchieve[0]+","+mbyAchieve[1]+","+ mbyAchieve[2]+","+mbyAchieve[3]+","+ mbyAchieve[4]+","+ mbyAchieve[5]+","
					+ mbyAchieve[6]+","+ mbyAchieve[7]+","+mbyAchieve[8]+","+mbyAchieve[9]+","+mbyAchieve[10];
			SharedPreferences pref=getSharedPreferences(mPackageName, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEdit=pref.edit();
			prefEdit.putString(mPackageName, sTemp);
			// commit writes synchronously, so the flags are stored before this returns; any
			// failure is silently ignored and the in-memory flags stay as they are.
			prefEdit.commit();
		}catch(Exception e){}
	}
	/**
	 * Exact length required of game data arrays; doArcdPlayResult and doInfoChange ignore any
	 * other length. Bytes from index 3 hold the stars of each stage.
	 */
	public static final int BYDATA_LEN = 5003;
	public byte[] mbyData=new byte[BYDATA_LEN];
	/**
	 * Holds the activity through a WeakReference so a queued message does not keep it reachable;
	 * once it is collected, messages are ignored.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<JewerlyBlastActivity> mActivity;
		public MyHandler(JewerlyBlastActivity activity) {
			mActivity = new WeakReference<JewerlyBlastActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			JewerlyBlastActivity activity = mActivity.get();
			if (activity != null) {
				// mHandler is created with no Looper argument while the activity is constructed,
				// so these cases run on the main thread; any exception, such as no app able to
				// take an intent, is dropped.
				try {
					switch (msg.what){
						case MSG_HOMEPAGE:{
							mAct.startActivity(callShop.shopHomepageGoogle(mAct));
							break;
						}
						case MSG_GAMECALL:{
							String store=msg.getData().getString("data");
							mAct.startActivity(callShop.shopProductGoogle(store));
							break;
						}
						case MSG_FACEBOOK_EVVOLIA:{
							String stringUrl="https://www.facebook.com/examplepage";
							Uri webPage = Uri.parse(stringUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
							mAct.startActivity(intent);
							break;
						}
						case MSG_ETC_LINK:{
							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);
							sendIntent.setType("text/plain");
							sendIntent.putExtra(Intent.EXTRA_SUBJECT, mAct.getString(R.string.app_name));
							// The shared text is this app's store page, built from the current
							// package name and preceded by two blank lines.
							String strMsg=  "\n\n"+"https://play.google.com/store/apps/details?id="+mAct.getPackageName()+"\n";
							sendIntent.putExtra(Intent.EXTRA_TEXT,strMsg);
							mAct.startActivity(Intent.createChooser(sendIntent, "Share via"));
							break;
						}
						case MSG_HELP:{
							// Only a language of exactly "ko" gets the Korean help page; every
							// other value, including the empty string left after a failed lookup,
							// gets the English one.
							Intent intent=mAct.mStrLang.equals("ko")?new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/hc/ko"))
									:new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/hc/en-us"));
							mAct.startActivity(intent);
							break;
						}
						case MSG_CHARGE:{
							// idx comes from doCharge and indexes ITEM_CODE; an index outside 0..7
							// throws, is swallowed, and nothing is bought.
							int index=msg.getData().getInt("idx");
							PaymentManager.getInstance(mAct).purchase(mAct.ITEM_CODE[index]);
							break;
						}		
						case MSG_EXIT:{
							// Releases billing and ads but does not finish the activity; the
							// bInitialized check means destroy is only requested when billing was
							// set up.
							if(PaymentManager.bInitialized)
								PaymentManager.getInstance(mAct).destroy();
							if(mAct.mAdmob!=null)
								mAct.mAdmob.destroy();
							mAct.mAdmob=null;
							break;
						}		        				        	
						case MSG_GOOLOGIN:{
							mAct.signIn();
							break;
						}
						case MSG_GOOLOGOUT:{
							mAct.signOut();
							break;
						}
						case MSG_LEADERBOARD:{
							mAct.showLeaderboard();
							break;
						}

						case MSG_ACHIEVEMENT:{
							mAct.showAchievement();
							break;
						}

					}
				}catch(Exception e){}
				super.handleMessage(msg);
			}
		}
	}
	/**
	 * Made as a field initializer, so it exists before onCreate runs and before any do* method can
	 * post to it.
	 */
	public MyHandler mHandler = new MyHandler(this);
	public  void purError(String message){
		// Modal message whose single OK button only dismisses it; shown when a purchase fails.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(message);
		ad.setNeutralButton("OK", null);
		ad.create().show();
	}	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// When this activity is not the root of its task, all setup below is skipped, so mAct,
		// ads, billing and sign-in are not set up by this instance.
		if (!isTaskRoot()) {
			return;
		}
		mSignedInAccount =null;
		mAchievementsClient=null;	// AchievementsClient
		mLeaderboardsClient=null;
		mbReqLeaderboard=false;
		mbReqAchievement=false;
		mMySelectId[0]=mMySelectId[1]=0;mOppSelectId[0]=mOppSelectId[1]=0;
		mWin=0;
		for(int i=0;i<mInfo.length;i++)mInfo[i]=0;
		for(int i=0;i<mbyAchieve.length;i++)mbyAchieve[i]=0;
		try {
			// Any failure here, such as a missing telephony service, blanks both strings; because
			// setCountryLangVername is the last call, the engine receives no values when an
			// earlier step throws.
			mStrLang = Locale.getDefault().getLanguage();
			TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			mStrCountry = telManager.getNetworkCountryIso();
			PackageInfo pinfo=getPackageManager().getPackageInfo(getPackageName(), 0);
			// Sends the full locale string, e.g. "en_US", rather than the bare language kept in
			// mStrLang, along with the package's versionName.
			setCountryLangVername(mStrCountry.getBytes(),Locale.getDefault().toString().getBytes(),pinfo.versionName.getBytes());
		}
		catch(Exception e){
			mStrCountry="";
			mStrLang="";
		}
		//===========================SharedPreferences===========================
		try {
			mPackageName = getApplication().getPackageName();
			SharedPreferences pref=getSharedPreferences(mPackageName, Context.MODE_PRIVATE);
			String sTemp=pref.getString(mPackageName,"");
			// A missing key gives the empty default and leaves every flag 0; a string with a
			// different field count is ignored, and a non-numeric field throws after the fields
			// before it were already set.
			if(sTemp.length()>0){
				String[] sSave= sTemp.split(",");
				if(sSave.length==mbyAchieve.length){
					for(int i=0;i<mbyAchieve.length;i++){
						// Each field is parsed as an int and narrowed to a byte.
						mbyAchieve[i]= (byte) Integer.parseInt(sSave[i]);
					}
				}
			}
		}
		catch(Exception e){}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//Google Play
		mbGooLogin=false;
		// Requests the default games sign-in options; signIn, signOut and signInSilently do
		// nothing while this client is null.
		mGoogleSignInClient=// Create the client used to sign in.
				GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
		// Assigned here, before the ads callback and the billing listeners run, because they act
		// through mAct.
		mAct=this;
		mAdmob=null;
		// The ads are created only after initialization completes, so mAdmob stays null until
		// then; every ad entry point and lifecycle hook checks for null.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
				for (String adapterClass : statusMap.keySet()) {
					AdapterStatus status = statusMap.get(adapterClass);
					Log.d("MyApp", String.format(
							"Adapter name: %s, Description: %s, Latency: %d",
							adapterClass, status.getDescription(), status.getLatency()));
				}

				mAdmob=new Admob(mAct);
				mAdmob.createBannerAd(AdSize.SMART_BANNER,Gravity.TOP|Gravity.CENTER_HORIZONTAL,AD_BANNER_ID,LIMIT_ADSIZE,1280);
				mAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE,Gravity.TOP|Gravity.CENTER_HORIZONTAL,AD_MIDDLE_ID,null);
				mAdmob.createFullAd(AD_INTER_ID);
			}
		});

		// Starts true and turns false only if PaymentManager.initialize throws; doCharge posts
		// nothing while it is false.
		mbChargeOk=true;
		try{
			// The three listeners are field initializers, so they already exist when they are
			// passed here.
			PaymentManager.getInstance(mAct).initialize(billingListner,skuListner, purListner);
		}catch(Exception e){
			mbChargeOk=false;
		}
		FirebaseAnalytics.getInstance(this);
		moreManager = new MoreManager();
		moreManager.init(mAct, "AOS_PACKAGE", "webp", 1, mStrCountry);
		gdprManager =new GdprManager();
		gdprManager.init(this);
	}
	@Override
	protected void onStop(){		
		super.onStop();
	}
	@Override
	protected void onResume( ){
		super.onResume();	
		// Each resume tries a silent sign-in, so coming back from the sign-in or Games screens
		// refreshes mbGooLogin and the clients.
		if(mAdmob!=null)mAdmob.resume();
		//Google Play
		signInSilently();
    }
	@Override
	protected void onPause(){	
		if(mAdmob!=null)mAdmob.pause();
		super.onPause();
	}	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}


	//Admobs
	private final String AD_BANNER_ID="ca-app-pub-0000000000000000/0000000000";
	private final String AD_MIDDLE_ID="ca-app-pub-0000000000000000/0000000001";
	private final String AD_INTER_ID="ca-app-pub-0000000000000000/0000000002";//Full
	Admob mAdmob;
    public static void doBannerAdOn() {
        // The three flags passed to admobsView differ by call: banner on sets only the first,
        // middle on only the second, and both off calls pass all false.
        try{
            if(mAct.mAdmob!=null)mAct.mAdmob.admobsView(true,false,false);
        }catch(Exception e){}
    }
    public static void doBannerAdOff() {
        try{
            if(mAct.mAdmob!=null)mAct.mAdmob.admobsView(false,false,false);
        }catch(Exception e){}
    }
    public static void doMiddleAdOn(){
        try{
            if(mAct.mAdmob!=null)mAct.mAdmob.admobsView(false,true,false);
        }catch(Exception e){}
    }
    public static void doMiddleAdOff() {
        try{
            if(mAct.mAdmob!=null)mAct.mAdmob.admobsView(false,false,false);
        }catch(Exception e){}
    }
	public static void doFullAdOn(){
		try{
			if(mAct.mAdmob!=null)mAct.mAdmob.fullOnlyView();
		}catch(Exception e){}
	}
	public static void doExit() {
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_EXIT);
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}
	//======================구글 플레이 로그인======================
	private boolean isSignedIn(){
		// Needs both a cached last account and mbGooLogin, so an account remembered from an
		// earlier session does not count until onConnected runs for this instance.
		return GoogleSignIn.getLastSignedInAccount(this)!=null&&mbGooLogin;
	}
	/**
	 * The outcome comes back through onActivityResult under RC_SIGN_IN.
	 */
	public void signIn() {	if(mGoogleSignInClient!=null)startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);}
	public void signOut() {
		if(mGoogleSignInClient!=null)
			mGoogleSignInClient.signOut().addOnCompleteListener(this,new OnCompleteListener<Void>() {
				@Override
				public void onComplete(Task<Void> task) {
					if (task.isSuccessful()) {
						Log.d(TAG, "signOut(): success");
					}
					else {
						handleException(task.getException(), "signOut() failed!");
					}
					// Runs whether or not sign-out succeeded, so local state and the engine always
					// end up signed out.
					onDisconnected();
				}
			});
	}
	public void signInSilently()
	{
		if(mGoogleSignInClient!=null)
			mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
					new OnCompleteListener<GoogleSignInAccount>() {
						@Override
						public void onComplete(Task<GoogleSignInAccount> task) {
							// A successful silent sign-in goes through the same onConnected path
							// as an interactive one; a failure clears state and tells the engine
							// it is signed out.
							if (task.isSuccessful()) {
								onConnected(task.getResult());
							} else {
								onDisconnected();
							}
						}
					});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// getResult throws ApiException for a cancelled or failed sign-in; state is then cleared
		// and the exception message, or "Error..." when it is empty, is shown as a toast.
		if (requestCode == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task =GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				onConnected(task.getResult(ApiException.class));
			} catch (ApiException apiException) {
				onDisconnected();
				String message = apiException.getMessage();
				if (message == null || message.isEmpty()) {
					message = "Error...";
				}
				doToastMessage(message);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void showLeaderboard(){
		// mLeaderboardsClient is non-null only between onConnected and onDisconnected; a call
		// outside that window throws here, which MyHandler's catch absorbs when the call comes
		// from a message.
		mLeaderboardsClient.getAllLeaderboardsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) { try{startActivityForResult(intent, RC_UNUSED);}catch(Exception e){} }
				})
				.addOnFailureListener(createFailureListener("leaderboards error"));
	}
	public void showAchievement(){
		mAchievementsClient.getAchievementsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>()
				{ @Override
				public void onSuccess(Intent intent) { try{startActivityForResult(intent, RC_UNUSED);}catch(Exception e){} }
				}).addOnFailureListener(createFailureListener("achievements error"));
	}





	private void handleException(Exception e, String details) {
		// Only an ApiException with a nonzero status produces a toast, e.g. "signOut() failed!"
		// followed by the status name in parentheses; other exceptions and status 0 stay silent.
		int status = 0;
		if (e instanceof ApiException) {
			ApiException apiException = (ApiException) e;
			status = apiException.getStatusCode();
		}
		String message = details;
		if (status != 0) { message += "(" +
				GamesClientStatusCodes.getStatusCodeString(status) + ")"; }
		if(status!=0){doToastMessage(message);}
	}

	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		// Compares references, so when the same account object arrives again, e.g. from a repeated
		// silent sign-in, all the work is skipped, including the engine notification.
		if (mSignedInAccount != googleSignInAccount) {
			mSignedInAccount = googleSignInAccount;
			// update the clients
			Games.getGamesClient(this, googleSignInAccount).setViewForPopups(getGLSurfaceView());
			mbGooLogin=true;
			mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
			mLeaderboardsClient =Games.getLeaderboardsClient(this, googleSignInAccount);
			byte[] pMessage = new byte[MESSAGE_LEN];
			pMessage[0] = J_GOO;
			pMessage[1] = 1;// signed in
			// Byte 0 is J_GOO and byte 1 is 1 for signed in; the other six bytes stay 0.
			setGooPlayMessage(pMessage);
			// Pauses 300 ms on the calling thread before any pending view is opened.
			try {  Thread.sleep(300); } catch(Exception e) {}
			if (mbReqLeaderboard) {
				mbReqLeaderboard = false;
				showLeaderboard();
			}
			if (mbReqAchievement) {
				mbReqAchievement = false;
				showAchievement();
			}
		}
	}
	private void onDisconnected() {
		// Drops both clients and both pending view requests, so nothing queued before the
		// disconnect opens after a later sign-in.
		mbGooLogin=false;
		mSignedInAccount =null;
		mAchievementsClient=null;	// AchievementsClient
		mLeaderboardsClient=null;
		mbReqLeaderboard=false;
		mbReqAchievement=false;
		byte[] pMessage = new byte[MESSAGE_LEN];pMessage[0] = J_GOO; 	pMessage[1] = 0;
		setGooPlayMessage(pMessage);
	}
	private OnFailureListener createFailureListener(final String string) {
		return new OnFailureListener() {
			@Override
			public void onFailure(Exception e) { handleException(e, string); }
		};
	}
	public static void doArcdPlayResult(final int[] info,final byte[] data) {
		mAct.runOnUiThread (new Runnable() {
			@Override
			public void run() {
				try {
					// Accepts input only when signed in and the arrays hold exactly 7 and
					// BYDATA_LEN entries; otherwise nothing is copied, submitted or saved.
					if (mAct.isSignedIn()&&info.length==7&&data.length==BYDATA_LEN){
						for(int i=0;i<mAct.mInfo.length;i++)mAct.mInfo[i]=info[i];
						System.arraycopy(data, 0, mAct.mbyData, 0, BYDATA_LEN);
						mAct.mLeaderboardsClient.submitScore(mAct.getString(R.string.leaderboard_arcade), mAct.mInfo[0]);
						// Saves the flags unchanged, since this path grants no achievement.
						mAct.savedata();
					}
				}catch (Exception e){}
			}
		} );
	}
	public  static void doMultiPlayLogin() {
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_GOOLOGIN);
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}
	public  static void doMultiPlayLogout() {
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_GOOLOGOUT);
			mAct.mHandler.sendMessage(msg);
		}catch(Exception e){}
	}

	public static void doInfoChange(final int[] info,final byte[] data) {
		mAct.runOnUiThread (new Runnable() {
			@Override
			public void run() {
				try {

					// Same acceptance rule as doArcdPlayResult; rejected input changes no state.
					if (mAct.isSignedIn()&&info.length == 7&&data.length == BYDATA_LEN) {
						for (int i = 0; i < mAct.mInfo.length; i++)
							mAct.mInfo[i] = info[i];
						System.arraycopy(data, 0, mAct.mbyData, 0, BYDATA_LEN);
						// stars per stage start after a 3-byte header; stop at the first unplayed stage
						int iStar = 0;
						// Example: data bytes from index 3 of 3,2,1,0,... give iStar 6, ending at
						// the 0; a value above 3 or below 1 also ends the count. The bound keeps
						// 3+i within the array.
						for (int i = 0; i < BYDATA_LEN-3; i++) {
							if (data[3+i] > 0 && data[3+i] <= 3)
								iStar += data[3+i];
							else break;
						}
						mAct.mLeaderboardsClient.submitScore(mAct.getString(R.string.leaderboard_single), iStar);
						// The first time iStar reaches 3000, the steps go straight to 3000 and
						// flag 5 is set, and this call skips the lower unlocks; they run on the
						// next call, because flag 5 is then set and the else branch is taken.
						if (mAct.mbyAchieve[5] == 0 && iStar >= 3000) {
							mAct.mAchievementsClient.setSteps(mAct.getString(R.string.achievement_star_3000), 3000);
							mAct.mbyAchieve[5] = 1;
						} else {
							// Below 3000 the step count follows the current total on every call.
							// Example: iStar 120 sets 120 steps and unlocks the 10, 50 and 100
							// star achievements that are not yet flagged.
							if (iStar < 3000)mAct.mAchievementsClient.setSteps(mAct.getString(R.string.achievement_star_3000), iStar);
							if (mAct.mbyAchieve[0] == 0 && iStar >= 10) {
								mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_star_10));
								mAct.mbyAchieve[0] = 1;
							}
							if (mAct.mbyAchieve[1] == 0 &&iStar >= 50) {
								mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_star_50));
								mAct.mbyAchieve[1] = 1;
							}
							if (mAct.mbyAchieve[2] == 0 && iStar >= 100) {
								mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_star_100));
								mAct.mbyAchieve[2] = 1;
							}
							if (mAct.mbyAchieve[3] == 0 && iStar >= 300) {
								mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_star_300));
								mAct.mbyAchieve[3] = 1;
							}
							if (mAct.mbyAchieve[4] == 0 &&iStar >= 500) {
								mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_star_500));
								mAct.mbyAchieve[4] = 1;
							}
						}
						// Runs for every accepted call, so new flags are stored even when no
						// threshold changed.
						mAct.savedata();
					}
				}catch (Exception e){}
			}
		} );
	}
	
	//=================In-App Billing===============================
	public  boolean mbChargeOk =true;
	/**
	 * Order matters: the doCharge index picks a product here, RUBY_NUM at the same index gives the
	 * amount passed to setCharge, and setChargePrices receives prices in this order.
	 */
	public final String [] ITEM_CODE=new String[]{"jewblast_gold_2000","jewblast_gold_5000","jewblast_gold_10000","jewblast_gold_20000",
			"jewblast_gold_50000","jewblast_gold_100000","jewblast_spackage_5000","jewblast_ppackage_30000"};
	/**
	 * Parallel to ITEM_CODE, so both arrays must keep the same eight entries in step.
	 */
	public final short [] RUBY_NUM=new short[]{100,250,550,1200,3250,7000,5001,30001};
	/**
	 * While billing failed to initialize, the request is dropped and the engine gets no reply.
	 */
	public static void doCharge(int index) {
		try {
			if(mAct.mbChargeOk){
				Bundle bundle = new Bundle();
				bundle.putInt("idx", index);
				Message msg = Message.obtain(mAct.mHandler, MSG_CHARGE);
				msg.setData(bundle);
				mAct.mHandler.sendMessage(msg);
			}
		}catch(Exception e){}
	}
	public static void doReward(final String p_strUuid) {
		// The network request runs on a new thread, and setReward is called from that thread
		// rather than the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// The uuid and game id are URL-encoded into a form body that is written to the
					// POST request.
					String strParam = "idx=" + URLEncoder.encode(p_strUuid, "UTF-8") + "&gameid=" + URLEncoder.encode(mAct.GAMEID, "UTF-8");
					conn = (HttpURLConnection) new URL("http://reward.example:33364/GameData/GameReward.aspx").openConnection();
					// Connect and read each time out after 5000 ms; a timeout goes to the catch
					// and reports -1.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setDefaultUseCaches(false);
					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					out.write(strParam.getBytes("UTF-8"));
					out.flush();
					BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					String strResult = in.readLine();
					out.close();
					in.close();
					// A positive integer on the first response line is passed through; zero, a
					// negative value, a missing line or text that does not parse all become -1.
					int reward = Integer.parseInt(strResult);
					if (reward > 0)
						setReward(reward);
					else
						setReward(-1);
				} catch (Exception e) {
					setReward(-1);
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
		}).start();
	}
	BillingClientStateListener billingListner= new BillingClientStateListener() {
		@Override
		public void onBillingSetupFinished(BillingResult billingResult) {
			// Cache Purchases
			PaymentManager.getInstance(mAct).queryPurchases();
			//Get Sku Information from Google
			ArrayList<String> skuList = new ArrayList<String> ();
			for (int i = 0; i< ITEM_CODE.length; i++)
			{
				skuList.add(ITEM_CODE[i]);
			}
			PaymentManager.getInstance(mAct).resetmSkuIdList(skuList);
			PaymentManager.getInstance(mAct).getSkuDetailsAsync();
		}
		@Override
		public void onBillingServiceDisconnected() {
		}

	};

	SkuDetailsResponseListener skuListner=new SkuDetailsResponseListener() {
		@Override
		public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
			//Error handling
			if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
				return;
			if( skuDetailsList == null)
				return;

			try
			{
				// Prices are matched to ITEM_CODE by id, not by list position, so the joined
				// string keeps ITEM_CODE order, e.g. prices p0, p1, p2 give "p0|p1|p2". An empty
				// price sends nothing, and an id missing from the list leaves a null that throws
				// and is swallowed, so again nothing is sent.
				int check = 1;
				String str="";
				String[] chargePrice = new String[ITEM_CODE.length];
				for (int i=0; i < ITEM_CODE.length; i++)
				{
					for (int j=0; j<skuDetailsList.size(); j++)
					{
						SkuDetails skuDetails = skuDetailsList.get(j);
						String id = skuDetails.getSku();
						if (id.equals(ITEM_CODE[i]))
						{
							chargePrice[i] = skuDetails.getPrice();
							break;
						}
					}
				}
				for (int i=0; i< ITEM_CODE.length; i++)
				{
					if (chargePrice[i].length() == 0)
					{
						check = 0;
						break;
					}
				}
				if (check == 1)
				{
					for (int i=0; i< ITEM_CODE.length; i++)
					{
						if (i == 0)
							str = ""+ chargePrice[i];
						else
							str += "|"+ chargePrice[i];
					}
					setChargePrices(str.getBytes());
				}
			}
			catch (Exception e)
			{
			}

		}
	};

	PurchaseListener purListner=new PurchaseListener() {
		@Override
		public void onSuccess(Purchase purchase) {
			// Looks up the bought product's index and passes its RUBY_NUM entry to setCharge; a
			// product id not in ITEM_CODE sends nothing.
			for (int i = 0; i< ITEM_CODE.length; i++)
			{
				if (purchase.getSku().equals(ITEM_CODE[i]))
				{
					setCharge(RUBY_NUM[i]);
					break;
				}
			}
		}
		@Override
		public void onFail() {
			// A failed purchase only shows the dialog; the engine receives no charge call.
			purError("Failed to purchase the item");
		}
	};
}
