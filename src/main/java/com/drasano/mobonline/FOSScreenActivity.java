/*
 * Drives the home dashboard of a logged-in account: a grid of menu tiles, the stored user name and
 * type, and background fetches for a scrolling news line, the balance, banners and a one-time
 * store version check. onCreate copies the mobile number and PIN from default shared preferences
 * into AppUtils statics, and every request URL built afterwards reads them there. Network work
 * runs off the main thread as AsyncTask subclasses or threads that post back through a Handler, so
 * results reach views only in onPostExecute or handleMessage. Downline dialogs list child accounts
 * that can be searched, drilled into, or sent to transfer and revert screens.
 */
package com.drasano.mobonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.drasano.mobonline.iciciloadmoney.ICICIActivity;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class FOSScreenActivity extends Activity{
	/**
	 * Set to this activity in onCreate; the version-check task and the update dialog use it for
	 * preferences, the package manager and the Dialog.
	 */
	private Context context;
	private TextView usernametext;
	private TextView usertypetext;
	/**
	 * Filled only by DownloadBal.onPostExecute and only on a successful status, so a failed
	 * refresh leaves the previous amount shown.
	 */
	private TextView balancetext;
	private Button btnbalrefresh;
	/**
	 * Scrolls the news text as a marquee; updatenews configures it and DownloadNews fills it.
	 */
	private TextView textnews;
	private ScrollableGridView gridView;
	/**
	 * Index-matched with menuTitles: grid position n shows menuIcons[n] with menuTitles[n], so
	 * both arrays must keep the same length (13) and the same order.
	 */
	private final int[] menuIcons = {
			R.drawable.ic_add,R.drawable.ic_list,R.drawable.spoffer,
			R.drawable.paymenttransfer,R.drawable.paymentrevart,R.drawable.ic_bank,
			R.drawable.crdlist,R.drawable.dblist,R.drawable.changepin,
			R.drawable.ic_profile,R.drawable.balanceinquiry,R.drawable.alert,R.drawable.sharecolor,

	};
	/**
	 * The grid click handler dispatches on these exact strings, compared ignoring case, so
	 * renaming a title needs the matching branch in onItemClick changed too.
	 */
	private final String[] menuTitles={"Create Downline","Downline List","Special Offer",
			"Payment Transfer","Payment Revert","Payment Info",
			"Credit List","Debit List","Change PIN",
			"My Profile","Balance Enquiry","Notification","Share Application"};
	/**
	 * Stays empty until an adapter is set, either here in onCreate from cached banners or later by
	 * GetBannerDetails.
	 */
	private SliderView sliderView;

	/**
	 * Wires the views and menu, loads credentials into AppUtils, starts the news and balance
	 * fetches, shows cached banners or fetches them, attaches the click handlers, runs the
	 * one-time topic subscription, and starts the version check while the stored flag is still
	 * yes.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.fragmentdashboardfos);
		context=FOSScreenActivity.this;
		gridView=findViewById(R.id.gridmenu);
		sliderView = findViewById(R.id.banner_slider1);
		usertypetext= findViewById(R.id.usertypetext);
		usernametext= findViewById(R.id.usernametext);
		balancetext= findViewById(R.id.balancetext);
		btnbalrefresh= findViewById(R.id.btnbalrefresh);
		textnews= findViewById(R.id.textnews);
		TextView textaddupi = findViewById(R.id.textaddupi);
		TextView textdashboard = findViewById(R.id.textdashboard);
		TextView textbalcode= findViewById(R.id.textbalcode);
		TextView textaboutu= findViewById(R.id.textaboutu);
		TextView textlogout= findViewById(R.id.textlogout);
		// setDynamicHeight reads the grid's adapter, so it must run after setAdapter; with no
		// adapter it returns without resizing.
		MenuArrayAdapter menuArrayAdapter=new MenuArrayAdapter(this,menuTitles,menuIcons);
		gridView.setAdapter(menuArrayAdapter);
		setDynamicHeight(gridView);
		menuArrayAdapter.notifyDataSetChanged();
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(FOSScreenActivity.this);
		// These statics feed every request URL in this class, so they are set before updatenews
		// and balanceMethod build theirs; missing preferences leave them as empty strings.
		AppUtils.RECHARGE_REQUEST_MOBILENO=shared.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN= shared.getString("pin", "");
		String utyp=shared.getString("ut_type", "");
		String uname=shared.getString("un_name", "");
		usertypetext.setText(""+utyp);
		usernametext.setText(""+uname);
		updatenews();
		balanceMethod();
		try {
			// AppUtils.bannerlist outlives this screen, so a non-empty list is shown at once and
			// only an empty one triggers GetBannerDetails.
			if (AppUtils.bannerlist.size() > 0) {
				try {
					BannerSliderAdapter adapter = new BannerSliderAdapter(FOSScreenActivity.this);
					sliderView.setSliderAdapter(adapter);
					sliderView.startAutoCycle();
				} catch (Exception r) {
					r.printStackTrace();
				}
			} else {
				try{
					GetBannerDetails bannerTask = new GetBannerDetails();
					// From HONEYCOMB on, AsyncTask runs tasks one at a time by default; the
					// thread-pool executor lets this fetch run alongside the news and balance
					// tasks.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
						bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}else{
						bannerTask.execute();
					}

				}catch(Exception ef){

				}

			}
		}catch (Exception yr){
			yr.printStackTrace();
		}
		// Each bottom-bar link finishes this screen before starting its target, so this instance
		// is not kept on the back stack.
		textaddupi.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						Intent navigation = new Intent(FOSScreenActivity.this, ICICIActivity.class);
						startActivity(navigation);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
		);
		textdashboard.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						Intent navigation = new Intent(FOSScreenActivity.this, FOSstatementsActivity.class);
						startActivity(navigation);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
		);

		textbalcode.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						Intent navigation = new Intent(FOSScreenActivity.this, OffersActivity.class);
						startActivity(navigation);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
		);
		textaboutu.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						Intent navigation = new Intent(FOSScreenActivity.this, AboutusActivity.class);
						startActivity(navigation);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
		);
		// Logout clears only the rememberme flag; the stored username, PIN and other preferences
		// stay in place.
		textlogout.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FOSScreenActivity.this);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("rememberme",false);
						editor.commit();
						finish();
						Intent navigation = new Intent(FOSScreenActivity.this, LoginActivity.class);
						startActivity(navigation);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
		);
		// Refresh reuses balanceMethod, launching a new DownloadBal for each tap.
		btnbalrefresh.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						balanceMethod();
					}
				}
		);
		// Finds the tapped title by position and branches on its text; Balance Enquiry and
		// Downline List stay on this screen and open dialogs, while every other listed title
		// finishes this screen and starts another activity.
		gridView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String name=menuTitles[position];
						if(name.equalsIgnoreCase("Payment Transfer")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, PaytransferActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						} else if(name.equalsIgnoreCase("Payment Revert")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, PayrevertActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name.equalsIgnoreCase("Credit List")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, CreditTransActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name.equalsIgnoreCase("Payment Info")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, BankDetailsActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name.equalsIgnoreCase("My Profile")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, MyProfile.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name.equalsIgnoreCase("Special Offer")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, BannerActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name.equalsIgnoreCase("Debit List")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, DebitTransActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						} else if(name.equalsIgnoreCase("Create Downline")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, CreateDownlineActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name.equalsIgnoreCase("Change PIN")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, ChangepinActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						} else if(name.equalsIgnoreCase("Balance Enquiry")){
							// An exception while building the progress dialog is swallowed, so the
							// tap then shows nothing.
							try {
								doRequest();
							}catch (Exception w){

							}
						}else if(name.equalsIgnoreCase("Downline List")){
							DealerListMethod();
						}else if(name.equalsIgnoreCase("Share Application")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, SharereferActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name.equalsIgnoreCase("Notification")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, FCMmessageActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}

					}

				}
		);
		// Stays null if a preference read below throws; that catch returns, so the version check
		// never runs with a null flag.
		String yesno=null;
		// On the first launch, subscribe to the FCM topics that match the user type
		try{
			yesno=shared.getString("yesno", "yes");
			String FirstTimesubscribe=shared.getString("subscribepref", "no");
			String ut_type=shared.getString("ut_type", "");
			try{
				// subscribepref defaults to no, so this block runs on the first launch only; the
				// flag is committed as yes before subscribing, so a subscription that fails is not
				// attempted again on later launches.
				if(FirstTimesubscribe.equalsIgnoreCase("no")){
					SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FOSScreenActivity.this).edit();
					edit.putString("subscribepref","yes");
					edit.commit();
					try{
						// Every account type joins the Admin topic; each branch below then joins
						// its own type's topic and leaves the other type topics, each call in its
						// own try so one failure does not skip the rest. A type matching no branch
						// ends up on Admin alone.
						FirebaseMessaging.getInstance().subscribeToTopic("Admin");
					}catch (Exception o){
						o.printStackTrace();
					}
					if(ut_type.equalsIgnoreCase("user")){
						try{
							FirebaseMessaging.getInstance().subscribeToTopic("User");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
						}catch (Exception o){
							o.printStackTrace();
						}
					}else if(ut_type.equalsIgnoreCase("masterdistributor")){
						try{
							FirebaseMessaging.getInstance().subscribeToTopic("MasterDistributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
						}catch (Exception o){
							o.printStackTrace();
						}
					}else if(ut_type.equalsIgnoreCase("distributor")){
						try{
							FirebaseMessaging.getInstance().subscribeToTopic("Distributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
						}catch (Exception o){
							o.printStackTrace();
						}
					}else if(ut_type.equalsIgnoreCase("dealer")){
						try{
							FirebaseMessaging.getInstance().subscribeToTopic("Dealer");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
						}catch (Exception o){
							o.printStackTrace();
						}
					}else if(ut_type.equalsIgnoreCase("admin")){
						try{
							FirebaseMessaging.getInstance().subscribeToTopic("Admin");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
						}catch (Exception o){
							o.printStackTrace();
						}
						try{
							FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
						}catch (Exception o){
							o.printStackTrace();
						}
					}
				}
			}catch (Exception r){
				r.printStackTrace();
			}
		}catch (Exception e){
			e.printStackTrace();
			return;
		}
		try {
			// yesno defaults to yes and Downloaderapp writes no once it reaches onPostExecute, so
			// the store check repeats on launches only until one attempt completes.
			if(yesno.equalsIgnoreCase("yes")){
				Downloaderapp versionTask = new Downloaderapp();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					versionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					versionTask.execute();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the public store listing page with Jsoup in the background and extracts the
	 * published version text; an empty string means the fetch or the lookup failed.
	 */
	public class Downloaderapp extends AsyncTask<String,Void,String> {
		@Override
		protected String doInBackground(String... urls) {
			String newVersion="";
			try{
				String url="http://play.google.com/store/apps/details?id=com.drasano.mobonline&hl=en";
				// Takes the last div whose text contains Current Version, moves to its parent and
				// reads the own text of the last span inside; if a step finds nothing the chain
				// throws and the catch returns an empty string.
				newVersion = Jsoup.connect(url).timeout(10000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get()
						.select("div:contains(Current Version)").last().parent().select("span").last().ownText();
			}catch (Exception u){
				u.printStackTrace();
				newVersion="";
			}
			System.out.println("response="+newVersion);
			return newVersion;
		}
		@Override
		protected void onPostExecute(String result) {
			// The flag is written before the result is examined, so even an empty or unusable
			// result stops later launches from repeating the check.
			try{
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putString("yesno","no");
				editor.commit();
			}catch (Exception h){
				h.printStackTrace();
			}
			try{
				if ((result != null) && (!result.equals(""))) {
					// Only results three to five characters long are compared, such as 1.2, 1.25
					// or 1.2.5; anything shorter or longer is ignored.
					if((result.length()==3)||(result.length()==4)||(result.length()==5)){
						try{
							String app_ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
							System.out.println("app_ver="+app_ver+"=gplay="+result);
							if(!app_ver.trim().equalsIgnoreCase(result.trim())){
								// Compares as doubles: installed 1.2 against store 1.3 gives 1.2 <
								// 1.3 and shows the dialog; text that is not a plain number, such
								// as 1.2.5, throws and is only logged.
								if(Double.parseDouble(app_ver.trim())<Double.parseDouble(result.trim())){
									getInfoDialogapp("We have noticed that you are using an older version ("+app_ver+") of Example Wallet+. So we reccommend you to upgrade to the latest version ("+result+") for new features.");
								}
							}
						}catch (Exception m){
							m.printStackTrace();
						}
					}
				}
			}catch (Exception u){
				u.printStackTrace();
			}
		}
	}
	/**
	 * Shows a non-cancelable update prompt with msg as its body; UPDATE opens the store listing
	 * and NOT NOW only closes it. Any failure while building the dialog is logged and nothing is
	 * shown.
	 */
	private void getInfoDialogapp(String msg){
		try{
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			final TextView texttitle=dialog.findViewById(R.id.textViewtitle1);
			texttitle.setText("Update New Version");
			try{
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
			}catch (Exception j){}

			TextView text=dialog.findViewById(R.id.textViewmsg1);
			text.setText(msg);
			text.setMovementMethod(new ScrollingMovementMethod());
			dialog.setCancelable(false);
			Button okButton = dialog.findViewById(R.id.BTN_OK1);
			okButton.setText("UPDATE");
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						final String appPackageName = "com.drasano.mobonline";
						// Tries the market scheme first so a store app can take it; if
						// startActivity throws, for example when no app handles that scheme, the
						// https listing opens in whatever handles web links.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (Exception anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drasano.mobonline")));
					}
					dialog.dismiss();
				}
			});
			dialog.show();
			Button cancelButton = dialog.findViewById(R.id.BTN_CANCEL1);
			cancelButton.setText("NOT NOW");
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}catch(Exception r){
			r.printStackTrace();
		}
	}
	/**
	 * Sets textnews up as an endless marquee, clears it, then requests the news text with the word
	 * news and the PIN sent URL-encoded as the message parameter.
	 */
	private void updatenews() {
		// A TextView marquee animates only while the view is selected or focused, so selection is
		// set explicitly.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 makes the marquee repeat indefinitely.
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		textnews.setText("");
		String msg="news "+AppUtils.RECHARGE_REQUEST_PIN;
		String url = "http://recharge.example/ReCharge/APIs.aspx?"
				+ "Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>"
				.replaceAll("<message>", URLEncoder.encode(msg))
				.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<imei>", AppUtils.getDeviceId(FOSScreenActivity.this));
		DownloadNews newsTask=new DownloadNews();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			newsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		}else{
			newsTask.execute(url);
		}
	}
	/**
	 * Downloads the news text; with several URLs only the last response is kept, and a failed
	 * fetch yields an empty string that clears the marquee.
	 */
	public class DownloadNews extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url);
					System.out.println("news="+response);
				} catch (Exception e) {
					e.printStackTrace();
					response="";
				}
			}
			return response;
		}
		@Override
		protected void onPostExecute(String res) {
			try{
				if ((res != null) && (!res.equals(""))){
					// Repeats the trimmed text three times separated by runs of spaces, giving the
					// marquee a longer strip to scroll, and renders it as HTML so markup in the
					// response is formatted.
					String txt=res.trim()+"                           "+res.trim()+"                                  "+res.trim();
					textnews.setText(  Html.fromHtml(txt) );
				}else{
					textnews.setText("");
				}
			}catch (Exception e){
				e.printStackTrace();
				textnews.setText("");
			}
		}
	}
	/**
	 * Builds the Balance request from the AppUtils credentials and the AppUtils.getDeviceId value,
	 * then runs DownloadBal on the thread pool.
	 */
	private void balanceMethod() {
		String url = "http://recharge.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>"
				.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<imei>", AppUtils.getDeviceId(FOSScreenActivity.this));
		DownloadBal balTask=new DownloadBal();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			balTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		}else{
			balTask.execute(url);
		}
	}
	/**
	 * Fetches the balance response in the background and, on a True status, writes the Balance
	 * value into balancetext.
	 */
	public class DownloadBal extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url);
					System.out.println("bal="+response);
				} catch (Exception e) {
					e.printStackTrace();
					response="";
				}
			}
			return response;
		}
		@Override
		protected void onPostExecute(String res) {
			if ((res != null) && (!res.equals(""))){
				String bal="";
				// The response is a single JSON object; wrapping it in brackets makes a
				// one-element array so the loop below can read it.
				String response="["+res+"]";
				try {
					JSONArray jsonarray = new JSONArray(response);
					String status="";
					String data="";
					// If more than one element were present, the last Status and Data would win.
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						status=jsonobject.getString("Status").trim();
						data=jsonobject.getString("Data").trim();
					}
					// Any status other than True, or any parse error caught below, leaves
					// balancetext unchanged.
					if(status.equalsIgnoreCase("True")){
						// Data is parsed as JSON in turn: for Status True with Data holding
						// Balance 150.00, the inner loop reads 150.00 and the text becomes the
						// currency sign, a space and 150.00.
						String balanceData="["+data+"]";
						JSONArray balanceArray = new JSONArray(balanceData);
						for (int i = 0; i < balanceArray.length(); i++) {
							JSONObject jsonobject = balanceArray.getJSONObject(i);
							bal=jsonobject.getString("Balance").trim();
						}
						balancetext.setText("\u20B9"+" "+bal);
					}
				}catch(Exception o){
				}
			}// response not null
		}
	}
	/**
	 * Shows a non-cancelable info dialog with msg; both buttons only dismiss it.
	 */
	private void getInfoDialog(String msg) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final TextView texttitle=dialog.findViewById(R.id.textViewtitle1);
		texttitle.setText("Info");
		try{
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		}catch (Exception j){}
		TextView text=dialog.findViewById(R.id.textViewmsg1);
		text.setText(msg);
		text.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button okButton = dialog.findViewById(R.id.BTN_OK1);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button cancelButton = dialog.findViewById(R.id.BTN_CANCEL1);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Balance Enquiry: shows a blocking progress dialog, calls the Balance endpoint on a new
	 * thread, and hands the response to the UI thread through the Handler below.
	 */
	private void doRequest() throws Exception {
		final View view = LayoutInflater.from(FOSScreenActivity.this).inflate(R.layout.remove_border_pdialog,null);
		final Dialog progressDialog = new Dialog(FOSScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(view);
		WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
		int windowHeight = getResources().getDisplayMetrics().heightPixels;
		// Moves the progress dialog by a quarter of the screen height along y; a 1920 px tall
		// screen gives y = 480.
		params.y = windowHeight / 4;
		progressDialog.getWindow().setAttributes(params);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread() {
			// Written by run on the worker thread and read by handleMessage after the message
			// arrives; it stays empty if the fetch throws.
			String res="";
			// The Handler is created while the thread object is constructed, which happens on the
			// calling UI thread, so it binds to that looper and handleMessage can touch dialogs.
			private Handler messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						if ((res != null) && (!res.equals(""))) {
							res="["+res+"]";
							try{
								JSONArray jsonarray = new JSONArray(res);
								String s="";
								String message="";
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonobject = jsonarray.getJSONObject(i);
									s=jsonobject.getString("Status").trim();
									message=jsonobject.getString("Message").trim();
								}
								// A True status shows the server's Message in an info dialog; any
								// other status or a parse failure shows nothing once the spinner
								// closes.
								if(s.equalsIgnoreCase("True")){
									getInfoDialog(message);
								}

							}catch(Exception e){

							}
						}
					}
				}
			};
			@Override
			public void run() {
				try {
					final String url = "http://recharge.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>"
							.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replaceAll("<imei>", AppUtils.getDeviceId(FOSScreenActivity.this));
					try {
						res = CustomHttpClient.executeHttpGet(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Only what = 2 is handled; the message is sent whether or not the fetch
				// succeeded, so the progress dialog is dismissed on failure too.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Sizes the grid tall enough to show its rows without inner scrolling, estimating from the
	 * first tile's measured height and three tiles per row.
	 */
	private void setDynamicHeight(GridView gridview) {
		ListAdapter gridViewAdapter = gridview.getAdapter();
		if (gridViewAdapter == null) {
			// pre-condition
			return;
		}
		int items = gridViewAdapter.getCount();
		System.out.println("items="+items);
		// measure(0, 0) measures tile 0 with unspecified constraints, giving one row's natural
		// height h.
		View listItem = gridViewAdapter.getView(0, null, gridview);
		listItem.measure(0, 0);
		int h=listItem.getMeasuredHeight();
		System.out.println("1Height="+h);
		int totalHeight = h;
		float rows=1;
		// For 13 tiles, items/3 is integer division, so x = 4, rows2 = 5 and totalHeight = 5h;
		// with three or fewer tiles the height stays a single row, h.
		if(items>3){
			float x=items/3;
			float y=items%3;
			System.out.println("x="+x);
			System.out.println("y="+y);
			rows = x;
			int rows2 =(int) (x+1);
			System.out.println("rows="+rows2);
			totalHeight = h*rows2;
		}

		System.out.println("totalHeight="+totalHeight);

		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		int scale = 0;
		try {
			// Padding of 20 dp converted to pixels: at density 2.0 scale is 40. If reading the
			// metrics throws, scale stays 0 and no padding is added.
			scale = (int) (getResources().getDisplayMetrics().density * 20);
		} catch (Exception e) {
		}
		// rows holds x from above; for 13 tiles rows = 4 > 3, so two paddings are added, giving 5h
		// + 80 at density 2.0.
		if(rows>3){
			params.height = totalHeight + (scale * (2));
		}else{
			params.height = totalHeight + (scale);
		}
		gridview.setLayoutParams(params);
	}
	/**
	 * Backs the child-account list in the downline dialog: items is what the ListView shows,
	 * fullItems is what the filter searches, and usertyp decides whether rows can drill further.
	 */
	public class ChildAdapter extends BaseAdapter {
		private Activity activity;
		/**
		 * Level from DealerListMethod, 4 for admin down to 0; any button tap on a row lowers it by
		 * one before acting.
		 */
		private int usertyp;
		private LayoutInflater inflater = null;
		private List<ChildBean> items;
		private List<ChildBean> fullItems;
		private Dialog viewdialog;
		Filter fRecords;
		public ChildAdapter(Activity a, List<ChildBean> detaillist, List<ChildBean> fullDetaillist, Dialog dialog, int type) {
			activity = a;
			items =detaillist;
			usertyp = type;
			fullItems =fullDetaillist;
			viewdialog = dialog;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// getView reads items directly rather than through getItem or getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Created on first use and then reused, so every search goes through one RecordFilter.
		 */
		public Filter getFilter() {
			if(fRecords == null){
				fRecords = new RecordFilter();
			}
			return fRecords;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows come back with old content and listeners, so every text, visibility
			// and listener is set again below for the current child.
			View vi = convertView;
			if(vi==null) {
				vi = inflater.inflate(R.layout.childtreelistrow, null);
			}
			TextView childname=vi.findViewById(R.id.childname);
			TextView childmobile=vi.findViewById(R.id.childmobile);
			TextView childbal=vi.findViewById(R.id.childbalance);
			Button btnchild= vi.findViewById(R.id.btnchild);
			Button btnrevert=vi.findViewById(R.id.btnrevert);
			Button btntransfer=vi.findViewById(R.id.btntransfer);
			final ChildBean child = items.get(position);
			String name=child.getUserName()+" ("+child.getFirstName()+" "+child.getLastName()+")";
			childname.setText(""+name);
			childmobile.setText(""+child.getMobileNo());
			childbal.setText(""+child.getBalance());
			// Transfer and revert always show; the drill-down button shows only above level 1, so
			// a level 2 list can open one more level and a level 1 list cannot.
			if(usertyp>1){
				btnchild.setVisibility(View.VISIBLE);
				btntransfer.setVisibility(View.VISIBLE);
				btnrevert.setVisibility(View.VISIBLE);
			}else{
				btnchild.setVisibility(View.GONE);
				btntransfer.setVisibility(View.VISIBLE);
				btnrevert.setVisibility(View.VISIBLE);
			}
			btntransfer.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Lowers the level, closes the list dialog and this screen, and opens
							// the transfer screen with the child's mobile number as paymobile.
							usertyp=usertyp-1;
							String mob=child.getMobileNo();
							viewdialog.dismiss();
							try{
								finish();
								Intent navigation = new Intent(FOSScreenActivity.this, PaytransferActivity.class);
								navigation.putExtra("paymobile",mob);
								startActivity(navigation);
								overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
							}catch(Exception y){}
						}
					}
			);
			btnrevert.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							usertyp=usertyp-1;
							String mob=child.getMobileNo();
							viewdialog.dismiss();
							try{
								finish();
								Intent navigation = new Intent(FOSScreenActivity.this, PayrevertActivity.class);
								navigation.putExtra("paymobile",mob);
								startActivity(navigation);
								overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
							}catch(Exception y){}
						}
					}
			);
			// Drills down: with the level lowered by one, closes the current list and fetches this
			// child's own accounts through doRequestChildTree. From a level 2 list the next list
			// opens at level 1 with this button hidden.
			btnchild.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							usertyp=usertyp-1;
							String mob=child.getMobileNo();
							String userid=child.getUserId();
							String uname=child.getUserName();
							viewdialog.dismiss();
							try{
								doRequestChildTree(usertyp,userid,mob,uname);
							}catch(Exception y){}
						}
					}
			);
			return vi;
		}
		/**
		 * Filters fullItems by a case-insensitive substring on user name, first name, last name or
		 * mobile number; publishResults swaps the result into items on the UI thread.
		 */
		private class RecordFilter extends Filter {
			@SuppressWarnings("unchecked")
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// Null or the sentinel - restores the full list; the search button sends - when
				// its box is empty, so a search for a lone hyphen also shows everything.
				if(constraint != null && !constraint.equals("-")) {
					List<ChildBean> filterList = new ArrayList<ChildBean>();
					for(ChildBean c : fullItems){
						// Both sides are upper-cased, so abc matches a first name containing ABC,
						// and 98 matches any mobile number containing 98.
						if((c.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())) || (c.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())) || (c.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())) || (c.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()))){
							filterList.add(c);
						}
					}
					results.values = filterList;
					results.count = filterList.size();
				} else {
					results.values = fullItems;
					results.count = fullItems.size();
				}
				return results;
			}
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Both branches assign the same way, so a search with no matches shows an empty
				// list.
				if (results.count == 0){
					items =(List<ChildBean>) results.values;
					notifyDataSetChanged();
				} else {
					items =(List<ChildBean>) results.values;
					notifyDataSetChanged();
				}
			}
		}
	}
	/**
	 * Lists child accounts for the logged-in user: builds the GetchiledTree request with UserId
	 * and UserMobileNo left empty and maps the stored ut_type to a level for the dialog.
	 */
	protected void DealerListMethod()
	{
		String url = "http://recharge.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=&UserMobileNo=" // Request to android api
				.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<imei>", AppUtils.getDeviceId(FOSScreenActivity.this));

		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(FOSScreenActivity.this);
		String utype=shared.getString("ut_type", "");
		String un=shared.getString("un_name", "");
		// Levels: admin 4, masterdistributor 3, distributor 2, dealer 1, any other type 0; only
		// levels above 1 show a drill-down button in the list.
		if(utype.toLowerCase().equalsIgnoreCase("admin")){
			try {
				doRequestChild(url,4,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}else if(utype.toLowerCase().equalsIgnoreCase("masterdistributor")){
			try {
				doRequestChild(url,3,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}else if(utype.toLowerCase().equalsIgnoreCase("distributor")){
			try {
				doRequestChild(url,2,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}else if(utype.toLowerCase().equalsIgnoreCase("dealer")){
			try {
				doRequestChild(url,1,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}else{
			try {
				doRequestChild(url,0,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}
	}
	/**
	 * Fetches url on a worker thread behind a progress dialog, parses the child accounts, and
	 * either reports that none exist or opens a full-screen searchable list titled mobileno -
	 * username at the given level.
	 */
	private void doRequestChild(final String url, final int usertyp, final String mobileno, final String username) throws Exception {
		final View view = LayoutInflater.from(FOSScreenActivity.this).inflate(R.layout.remove_border_pdialog,null);
		final Dialog progressDialog = new Dialog(FOSScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(view);
		WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
		int windowHeight = getResources().getDisplayMetrics().heightPixels;
		params.y = windowHeight / 4;
		progressDialog.getWindow().setAttributes(params);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread() {
			String res="";
			// Built on the calling UI thread along with the thread object, so handleMessage runs
			// there and may show dialogs.
			private Handler messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						List<ChildBean> items = new ArrayList<>();
						if ((res != null) && (!res.equals(""))) {
							try{
								// Wraps the single response object into a one-element array; the
								// last Status and Data read in the loop are the ones used.
								res="["+res+"]";
								JSONArray jsonarray = new JSONArray(res);
								String s="";
								String data="";
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonobject = jsonarray.getJSONObject(i);
									s=jsonobject.getString("Status").trim();
									data=jsonobject.getString("Data").trim();

								}
								if(s.equalsIgnoreCase("True")){
									items.clear();
									// Unlike the balance response, Data here must parse as a JSON
									// array of child objects.
									JSONArray dataArray = new JSONArray(data);

									for(int i=0;i<dataArray.length();i++){
										JSONObject jobj = dataArray.getJSONObject(i);
										ChildBean obj = new ChildBean();
										obj.setUserId(jobj.getString("UserId").trim());
										obj.setUserName(jobj.getString("UserName").trim());
										obj.setFirstName(jobj.getString("FirstName").trim());
										obj.setLastName(jobj.getString("LastName").trim());
										obj.setMobileNo(jobj.getString("MobileNo").trim());
										// Balance is optional and becomes 0 when reading it fails;
										// the other fields are required, and a missing one throws
										// into the catch below, discarding every child read so
										// far.
										try{
											obj.setBalance(jobj.getString("Balance").trim());
										}catch (Exception r){
											obj.setBalance("0");
										}
										items.add(obj);
									}

								}else{
									items.clear();
								}
							}catch (Exception e1){
								items.clear();
							}
						}else{
							items.clear();
						}
						// An empty list, whether from a failed fetch, a status other than True, a
						// parse error or simply no children, gives the same Child not available
						// message.
						if(items.size()<=0){
							getInfoDialog("Child not available.");
						}else{
							final Dialog viewdialog = new Dialog(FOSScreenActivity.this);
							viewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final View dialogView = inflater.inflate(R.layout.contactsearchh, null);
							viewdialog.setContentView(dialogView);
							viewdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							try{
								viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							}catch (Exception j){}
							viewdialog.show();
							final TextView texttitle= dialogView.findViewById(R.id.texttitle110);
							final EditText inputSearch = dialogView.findViewById(R.id.EditText01);
							final Button btnsearch=dialogView.findViewById(R.id.rechbtnhghtariff);
							final ListView list= dialogView.findViewById(R.id.ListView01);
							// The same list is passed as both the shown and the full list, so the
							// filter searches everything fetched and a reset shows it all again.
							final ChildAdapter adapterChild = new ChildAdapter(FOSScreenActivity.this, items,  items, viewdialog,usertyp);
							inputSearch.setText("");
							texttitle.setText(mobileno+" - "+username);
							list.setAdapter(adapterChild);
							adapterChild.notifyDataSetChanged();
							// Filtering runs only when the search button is tapped, not while
							// typing; an empty box sends the - sentinel to restore the full list.
							btnsearch.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String  search = inputSearch.getText().toString().trim();
									if(search.length()<=0){
										adapterChild.getFilter().filter("-");
									}else{
										adapterChild.getFilter().filter(search);
									}
								}
							});
						}
					}
				}
			};
			@Override
			public void run() {
				try {
					try {
						res = CustomHttpClient.executeHttpGet(url);
					} catch (Exception e) {
						res="";
						e.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Same flow as doRequestChild, but builds the GetchiledTree URL on the worker thread from the
	 * chosen child's id and mobile number, and shows the result at the lowered level.
	 */
	private void doRequestChildTree(final int usertyp, final String userid, final String mobileno, final String username) throws Exception {
		final View view = LayoutInflater.from(FOSScreenActivity.this).inflate(R.layout.remove_border_pdialog,null);
		final Dialog progressDialog = new Dialog(FOSScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(view);
		WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
		int windowHeight = getResources().getDisplayMetrics().heightPixels;
		params.y = windowHeight / 4;
		progressDialog.getWindow().setAttributes(params);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread() {
			String res="";
			private Handler messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						List<ChildBean>  items = new ArrayList<>();
						if ((res != null) && (!res.equals(""))) {
							try{
								res="["+res+"]";
								JSONArray jsonarray = new JSONArray(res);
								String s="";
								String data="";
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonobject = jsonarray.getJSONObject(i);
									s=jsonobject.getString("Status").trim();
									data=jsonobject.getString("Data").trim();

								}
								if(s.equalsIgnoreCase("True")){
									items.clear();
									JSONArray dataArray = new JSONArray(data);

									for(int i=0;i<dataArray.length();i++){
										JSONObject jobj = dataArray.getJSONObject(i);
										ChildBean obj = new ChildBean();
										obj.setUserId(jobj.getString("UserId").trim());
										obj.setUserName(jobj.getString("UserName").trim());
										obj.setFirstName(jobj.getString("FirstName").trim());
										obj.setLastName(jobj.getString("LastName").trim());
										obj.setMobileNo(jobj.getString("MobileNo").trim());
										try{
											obj.setBalance(jobj.getString("Balance").trim());
										}catch (Exception r){
											obj.setBalance("0");
										}
										items.add(obj);
									}

								}else{
									items.clear();
								}
							}catch (Exception e1){
								items.clear();
							}
						}else{
							items.clear();
						}

						if(items.size()<=0){
							getInfoDialog("Child not available.");
						}else{
							final Dialog viewdialog = new Dialog(FOSScreenActivity.this);
							viewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final View dialogView = inflater.inflate(R.layout.contactsearchh, null);
							viewdialog.setContentView(dialogView);
							viewdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							try{
								viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							}catch (Exception j){}
							viewdialog.show();
							final TextView texttitle= dialogView.findViewById(R.id.texttitle110);
							final EditText inputSearch = dialogView.findViewById(R.id.EditText01);
							final Button btnsearch=dialogView.findViewById(R.id.rechbtnhghtariff);
							final ListView list= dialogView.findViewById(R.id.ListView01);
							final ChildAdapter adapterChild = new ChildAdapter(FOSScreenActivity.this, items,  items, viewdialog,usertyp);
							inputSearch.setText("");
							texttitle.setText(mobileno+" - "+username);
							list.setAdapter(adapterChild);
							adapterChild.notifyDataSetChanged();
							btnsearch.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String  search = inputSearch.getText().toString().trim();
									if(search.length()<=0){
										adapterChild.getFilter().filter("-");
									}else{
										adapterChild.getFilter().filter(search);
									}
								}
							});
						}
					}
				}
			};
			@Override
			public void run() {
				try {
					// UserId and UserMobileNo carry the chosen child; DealerListMethod sends both
					// empty.
					final String url = "http://recharge.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=<uid>&UserMobileNo=<umob>" // Request to android api
							.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replaceAll("<uid>", userid)
							.replaceAll("<umob>", mobileno)
							.replaceAll("<imei>", AppUtils.getDeviceId(FOSScreenActivity.this));
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Finishes this screen and moves the whole task to the background instead of returning to an
	 * earlier screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
		moveTaskToBack(true);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}
	/**
	 * Downloads the banner list, rebuilds AppUtils.bannerlist from the active entries, and
	 * attaches the slider if any remain.
	 */
	private class GetBannerDetails extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result="";
			try{
				String url = "http://recharge.example/ReCharge/AndroidApi.asmx/MobileBannerList?MobileNo=<mobileno>&PinNo=<pinnumber>&ApiAuthKey=<imei>" // Request to android api
						.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
						.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<imei>", AppUtils.getDeviceId(FOSScreenActivity.this));
				result = CustomHttpClient.executeHttpGet(url);
			}catch (Exception r){
				result="";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The shared list is cleared first, so a failed fetch or parse leaves it empty and the
			// next visit fetches again.
			AppUtils.bannerlist.clear();
			try{
				// Unlike the other responses, this one is parsed directly as a JSON object whose
				// Data holds the banner array.
				JSONObject jsonobject = new JSONObject(result);
				String data=jsonobject.getString("Data");
				JSONArray jsonarray = new JSONArray(data);
				for(int i=0;i<jsonarray.length();i++){
					JSONObject jobj = jsonarray.getJSONObject(i);
					String Id = jobj.getString("Id").trim();
					String BannerUrl = jobj.getString("BannerUrl").trim();
					String ImageName = jobj.getString("ImageName").trim();
					String IsActive = jobj.getString("IsActive").trim();
					String banner = "http://recharge.example/Recharge/uploadimages/"+ImageName;
					// Keeps an entry only if IsActive is true and ImageName is non-empty; the
					// image is loaded from the upload folder plus ImageName, while BannerUrl is
					// kept as the click target.
					if((IsActive.equalsIgnoreCase("true"))&&(ImageName.length()>0)) {
						System.out.println(i + "==" + banner);
						BannerBean obj = new BannerBean();
						obj.setId(Id);
						obj.setBannerName(banner);
						obj.setBannerUrl(BannerUrl);
						obj.setImageName(ImageName);
						obj.setIsActive(IsActive);
						AppUtils.bannerlist.add(obj);
					}
				}
			}catch(Exception c){
				c.printStackTrace();
			}
			try {
				if (AppUtils.bannerlist.size() > 0) {
					try {
						BannerSliderAdapter adapter = new BannerSliderAdapter(FOSScreenActivity.this);
						sliderView.setSliderAdapter(adapter);
						sliderView.startAutoCycle();
					} catch (Exception r) {
						r.printStackTrace();
					}
				}
			}catch (Exception u){
				u.printStackTrace();
			}
		}
	}
	/**
	 * Feeds the slider from AppUtils.bannerlist: each page loads its image with Glide and opens
	 * the banner's link when tapped.
	 */
	public class BannerSliderAdapter extends SliderViewAdapter<BannerSliderAdapter.SliderAdapterVH> {

		private Context context;
		/**
		 * A reference to the shared static list, not a copy, so clearing or refilling it in
		 * GetBannerDetails changes what this adapter reports.
		 */
		private List<BannerBean> mSliderItems = AppUtils.bannerlist;
		public BannerSliderAdapter(Context context) {
			this.context = context;
		}

		@Override
		public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
			View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.customsliderimage, null);
			return new SliderAdapterVH(inflate);
		}

		@Override
		public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
			BannerBean sliderItem = mSliderItems.get(position);
			Glide.with(context).asBitmap().load(sliderItem.getBannerName()).fitCenter().into(viewHolder.imageViewBackground);
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						String url=mSliderItems.get(position).getBannerUrl();
						// Only http and https links are opened; any other BannerUrl, including an
						// empty one, makes the tap do nothing.
						if (url.startsWith("https://")||(url.startsWith("http://"))) {
							Uri webpage = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
							startActivity(intent);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public int getCount() {
			return mSliderItems.size();
		}

		/**
		 * Keeps the inflated page and its image view so onBindViewHolder can load into it without
		 * another lookup.
		 */
		class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

			View itemView;
			ImageView imageViewBackground;

			public SliderAdapterVH(View itemView) {
				super(itemView);
				imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
				this.itemView = itemView;
			}
		}

	}
}
