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
	private Context contt;
	private TextView usernametext;
	private TextView usertypetext;
	private TextView balancetext;
	private Button btnbalrefresh;
	private TextView textnews;
	private ScrollableGridView gridView1;
	private final int[] mThumbIds2usr = {
			R.drawable.ic_add,R.drawable.ic_list,R.drawable.spoffer,
			R.drawable.paymenttransfer,R.drawable.paymentrevart,R.drawable.ic_bank,
			R.drawable.crdlist,R.drawable.dblist,R.drawable.changepin,
			R.drawable.ic_profile,R.drawable.balanceinquiry,R.drawable.alert,R.drawable.sharecolor,

	};
	private final String[] defaultMenuItemsGPRSusr={"Create Downline","Downline List","Special Offer",
			"Payment Transfer","Payment Revert","Payment Info",
			"Credit List","Debit List","Change PIN",
			"My Profile","Balance Enquiry","Notification","Share Application"};
	private SliderView sliderView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.fragmentdashboardfos);
		contt=FOSScreenActivity.this;
		gridView1=findViewById(R.id.gridmenu);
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
		MenuArrayAdapter menuArrayAdapter=new MenuArrayAdapter(this,defaultMenuItemsGPRSusr,mThumbIds2usr);
		gridView1.setAdapter(menuArrayAdapter);
		setDynamicHeight(gridView1);
		menuArrayAdapter.notifyDataSetChanged();
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(FOSScreenActivity.this);
		AppUtils.RECHARGE_REQUEST_MOBILENO=shared.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN= shared.getString("pin", "");
		String utyp=shared.getString("ut_type", "");
		String uname=shared.getString("un_name", "");
		usertypetext.setText(""+utyp);
		usernametext.setText(""+uname);
		updatenews();
		balanceMethod();
		try {
			if (AppUtils.bannerlist.size() > 0) {
				try {
					SliderAdapterExample adapter = new SliderAdapterExample(FOSScreenActivity.this);
					sliderView.setSliderAdapter(adapter);
					sliderView.startAutoCycle();
				} catch (Exception r) {
					r.printStackTrace();
				}
			} else {
				try{
					GetBannerDetails getBannerDetails = new GetBannerDetails();
					if (Build.VERSION.SDK_INT >= 11){
						getBannerDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}else{
						getBannerDetails.execute();
					}

				}catch(Exception ef){

				}

			}
		}catch (Exception yr){
			yr.printStackTrace();
		}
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
		textlogout.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final SharedPreferences shared8 = PreferenceManager.getDefaultSharedPreferences(FOSScreenActivity.this);
						SharedPreferences.Editor edit4 = shared8.edit();
						edit4.putBoolean("rememberme",false);
						edit4.commit();
						finish();
						Intent navigation = new Intent(FOSScreenActivity.this, LoginActivity.class);
						startActivity(navigation);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
		);
		btnbalrefresh.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						balanceMethod();
					}
				}
		);
		gridView1.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String name1=defaultMenuItemsGPRSusr[position];
						if(name1.equalsIgnoreCase("Payment Transfer")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, PaytransferActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						} else if(name1.equalsIgnoreCase("Payment Revert")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, PayrevertActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name1.equalsIgnoreCase("Credit List")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, CreditTransActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name1.equalsIgnoreCase("Payment Info")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, BankDetailsActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name1.equalsIgnoreCase("My Profile")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, MyProfile.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name1.equalsIgnoreCase("Special Offer")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, BannerActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name1.equalsIgnoreCase("Debit List")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, DebitTransActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						} else if(name1.equalsIgnoreCase("Create Downline")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, CreateDownlineActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name1.equalsIgnoreCase("Change PIN")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, ChangepinActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						} else if(name1.equalsIgnoreCase("Balance Enquiry")){
							try {
								doRequest();
							}catch (Exception w){

							}
						}else if(name1.equalsIgnoreCase("Downline List")){
							DealerListMethod();
						}else if(name1.equalsIgnoreCase("Share Application")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, SharereferActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}else if(name1.equalsIgnoreCase("Notification")){
							finish();
							Intent navigation = new Intent(FOSScreenActivity.this, FCMmessageActivity.class);
							startActivity(navigation);
							overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}

					}

				}
		);
		String yesno=null;
		// On the first launch, subscribe to the FCM topics that match the user type
		try{
			SharedPreferences shared33;
			shared33 = PreferenceManager.getDefaultSharedPreferences(FOSScreenActivity.this);
			yesno=shared33.getString("yesno", "yes");
			String FirstTimesubscribe=shared33.getString("subscribepref", "no");
			String ut_type=shared33.getString("ut_type", "");
			try{
				if(FirstTimesubscribe.equalsIgnoreCase("no")){
					SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FOSScreenActivity.this).edit();
					edit.putString("subscribepref",""+"yes");
					edit.commit();
					try{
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
			if(yesno.equalsIgnoreCase("yes")){
				Downloaderapp converter_async = new Downloaderapp();
				if (Build.VERSION.SDK_INT >= 11){
					converter_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					converter_async.execute();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public class Downloaderapp extends AsyncTask<String,Void,String> {
		@Override
		protected String doInBackground(String... urls) {
			String newVersion="";
			try{
				String url="http://play.google.com/store/apps/details?id=com.drasano.mobonline&hl=en";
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
			try{
				SharedPreferences.Editor editors = PreferenceManager.getDefaultSharedPreferences(contt).edit();
				editors.putString("yesno",""+"no");
				editors.commit();
			}catch (Exception h){
				h.printStackTrace();
			}
			try{
				if ((result != null) && (!result.equals(""))) {
					if((result.length()==3)||(result.length()==4)||(result.length()==5)){
						try{
							String app_ver = contt.getPackageManager().getPackageInfo(contt.getPackageName(), 0).versionName;
							System.out.println("app_ver="+app_ver+"=gplay="+result);
							if(!app_ver.trim().equalsIgnoreCase(result.trim())){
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
	private void getInfoDialogapp(String msg){
		try{
			final Dialog dialog = new Dialog(contt);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			final TextView text11=(TextView)dialog.findViewById(R.id.textViewtitle1);
			text11.setText("Update New Version");
			try{
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
			}catch (Exception j){}

			TextView text=(TextView)dialog.findViewById(R.id.textViewmsg1);
			text.setText(msg);
			text.setMovementMethod(new ScrollingMovementMethod());
			dialog.setCancelable(false);
			Button dialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
			dialogButton.setText("UPDATE");
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						final String appPackageName = "com.drasano.mobonline";
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (Exception anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drasano.mobonline")));
					}
					dialog.dismiss();
				}
			});
			dialog.show();
			Button dialogButton2 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
			dialogButton2.setText("NOT NOW");
			dialogButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}catch(Exception r){
			r.printStackTrace();
		}
	}
	private void updatenews() {
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		textnews.setText("");
		String msg="news "+AppUtils.RECHARGE_REQUEST_PIN;
		String url_mrsale = new String("http://recharge.example/ReCharge/APIs.aspx?")
				+ new String("Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>")
				.replaceAll("<message>", URLEncoder.encode(msg))
				.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<imei>", AppUtils.getiIMEI(FOSScreenActivity.this));
		DownloadNews balRequest=new DownloadNews();
		if (Build.VERSION.SDK_INT >= 11){
			balRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_mrsale);
		}else{
			balRequest.execute(url_mrsale);
		}
	}
	public class DownloadNews extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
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
	private void balanceMethod() {
		String url_mrsale = new String("http://recharge.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>")
				.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<imei>", AppUtils.getiIMEI(FOSScreenActivity.this));
		DownloadBal balRequest=new DownloadBal();
		if (Build.VERSION.SDK_INT >= 11){
			balRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_mrsale);
		}else{
			balRequest.execute(url_mrsale);
		}
	}
	public class DownloadBal extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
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
				String res2="["+res+"]";
				try {
					JSONArray jsonarray = new JSONArray(res2);
					String status="";
					String msg="";
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						status=jsonobject.getString("Status").trim();
						msg=jsonobject.getString("Data").trim();
					}
					if(status.equalsIgnoreCase("True")){
						String res3="["+msg+"]";
						JSONArray jsonarray3 = new JSONArray(res3);
						for (int i = 0; i < jsonarray3.length(); i++) {
							JSONObject jsonobject = jsonarray3.getJSONObject(i);
							bal=jsonobject.getString("Balance").trim();
						}
						balancetext.setText("\u20B9"+" "+bal);
					}
				}catch(Exception o){
				}
			}// response not null
		}
	}
	private void getInfoDialog(String msg) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final TextView text11=(TextView)dialog.findViewById(R.id.textViewtitle1);
		text11.setText("Info");
		try{
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		}catch (Exception j){}
		TextView text=(TextView)dialog.findViewById(R.id.textViewmsg1);
		text.setText(msg);
		text.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button dialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button dialogButton2 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		dialogButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void doRequest() throws Exception {
		final View view1 = LayoutInflater.from(FOSScreenActivity.this).inflate(R.layout.remove_border_pdialog,null);
		final Dialog progressDialog = new Dialog(FOSScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(view1);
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
						if ((res != null) && (!res.equals(""))) {
							String res2="["+res+"]";
							res=res2;
							try{
								JSONArray jsonarray = new JSONArray(res);
								String s="";
								String message="";
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonobject = jsonarray.getJSONObject(i);
									s=jsonobject.getString("Status").trim();
									message=jsonobject.getString("Message").trim();
								}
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
					final String url = new String("http://recharge.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>")
							.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replaceAll("<imei>", AppUtils.getiIMEI(FOSScreenActivity.this));
					try {
						res = CustomHttpClient.executeHttpGet(url);
					} catch (Exception e) {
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
	private void setDynamicHeight(GridView gridview) {
		ListAdapter gridViewAdapter = gridview.getAdapter();
		if (gridViewAdapter == null) {
			// pre-condition
			return;
		}
		int items = gridViewAdapter.getCount();
		System.out.println("items="+items);
		View listItem = gridViewAdapter.getView(0, null, gridview);
		listItem.measure(0, 0);
		int h=listItem.getMeasuredHeight();
		System.out.println("1Height="+h);
		int totalHeight = h;
		float rows=1;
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
			scale = (int) (getResources().getDisplayMetrics().density * 20);
		} catch (Exception e) {
		}
		if(rows>3){
			params.height = totalHeight + (scale * (2));
		}else{
			params.height = totalHeight + (scale);
		}
		gridview.setLayoutParams(params);
	}
	public class ChildAdapter extends BaseAdapter {
		private Activity activity;
		private int usertyp;
		private LayoutInflater inflater = null;
		private List<ChildBean> items;
		private List<ChildBean> items22;
		private Dialog viewDialog112344;
		Filter fRecords;
		public ChildAdapter(Activity a, List<ChildBean> detaillist, List<ChildBean> detaillist22, Dialog viewDialog1123, int usertyp22) {
			activity = a;
			items =detaillist;
			usertyp = usertyp22;
			items22 =detaillist22;
			viewDialog112344 = viewDialog1123;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public Filter getFilter() {
			if(fRecords == null){
				fRecords = new RecordFilter();
			}
			return fRecords;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if(vi==null) {
				vi = inflater.inflate(R.layout.childtreelistrow, null);
			}
			TextView childname=(TextView)vi.findViewById(R.id.childname);
			TextView childmobile=(TextView)vi.findViewById(R.id.childmobile);
			TextView childbal=(TextView)vi.findViewById(R.id.childbalance);
			Button subbroker= vi.findViewById(R.id.btnchild);
			Button subbroker2=(Button)vi.findViewById(R.id.btnrevert);
			Button subbroker3=(Button)vi.findViewById(R.id.btntransfer);
			final ChildBean vmp = items.get(position);
			String name1=vmp.getUserName()+" ("+vmp.getFirstName()+" "+vmp.getLastName()+")";
			childname.setText(""+name1);
			childmobile.setText(""+vmp.getMobileNo());
			childbal.setText(""+vmp.getBalance());
			if(usertyp>1){
				subbroker.setVisibility(View.VISIBLE);
				subbroker3.setVisibility(View.VISIBLE);
				subbroker2.setVisibility(View.VISIBLE);
			}else{
				subbroker.setVisibility(View.GONE);
				subbroker3.setVisibility(View.VISIBLE);
				subbroker2.setVisibility(View.VISIBLE);
			}
			subbroker3.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							usertyp=usertyp-1;
							String txnno=vmp.getMobileNo();
							viewDialog112344.dismiss();
							try{
								finish();
								Intent navigation = new Intent(FOSScreenActivity.this, PaytransferActivity.class);
								navigation.putExtra("paymobile",txnno);
								startActivity(navigation);
								overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
							}catch(Exception y){}
						}
					}
			);
			subbroker2.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							usertyp=usertyp-1;
							String txnno=vmp.getMobileNo();
							viewDialog112344.dismiss();
							try{
								finish();
								Intent navigation = new Intent(FOSScreenActivity.this, PayrevertActivity.class);
								navigation.putExtra("paymobile",txnno);
								startActivity(navigation);
								overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
							}catch(Exception y){}
						}
					}
			);
			subbroker.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							usertyp=usertyp-1;
							String txn=vmp.getMobileNo();
							String uuid=vmp.getUserId();
							String unn=vmp.getUserName();
							viewDialog112344.dismiss();
							try{
								doRequestChildTree(usertyp,uuid,txn,unn);
							}catch(Exception y){}
						}
					}
			);
			return vi;
		}
		private class RecordFilter extends Filter {
			@SuppressWarnings("unchecked")
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				if(constraint != null && !constraint.equals("-")) {
					List<ChildBean> lRecordNew = new ArrayList<ChildBean>();
					for(ChildBean c : items22){
						if((c.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())) || (c.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())) || (c.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())) || (c.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()))){
							lRecordNew.add(c);
						}
					}
					results.values = lRecordNew;
					results.count = lRecordNew.size();
				} else {
					results.values = items22;
					results.count = items22.size();
				}
				return results;
			}
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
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
	protected void DealerListMethod()
	{
		String surl = new String("http://recharge.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=&UserMobileNo=") // Request to android api
				.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<imei>", AppUtils.getiIMEI(FOSScreenActivity.this));

		SharedPreferences shared33 = PreferenceManager.getDefaultSharedPreferences(FOSScreenActivity.this);
		String utype=shared33.getString("ut_type", "");
		String un=shared33.getString("un_name", "");
		if(utype.toLowerCase().equalsIgnoreCase("admin")){
			try {
				doRequestChild(surl,4,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}else if(utype.toLowerCase().equalsIgnoreCase("masterdistributor")){
			try {
				doRequestChild(surl,3,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}else if(utype.toLowerCase().equalsIgnoreCase("distributor")){
			try {
				doRequestChild(surl,2,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}else if(utype.toLowerCase().equalsIgnoreCase("dealer")){
			try {
				doRequestChild(surl,1,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}else{
			try {
				doRequestChild(surl,0,AppUtils.RECHARGE_REQUEST_MOBILENO,un);
			}catch(Exception e1){

			}
		}
	}
	private void doRequestChild(final String url, final int usertyp, final String mobileno, final String username) throws Exception {
		final View view1 = LayoutInflater.from(FOSScreenActivity.this).inflate(R.layout.remove_border_pdialog,null);
		final Dialog progressDialog = new Dialog(FOSScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(view1);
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
						List<ChildBean> items = new ArrayList<>();
						if ((res != null) && (!res.equals(""))) {
							try{
								String res2="["+res+"]";
								res=res2;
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
									JSONArray jsonobject = new JSONArray(data);

									for(int i=0;i<jsonobject.length();i++){
										JSONObject jobj = jsonobject.getJSONObject(i);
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
							final Dialog viewDialog112344 = new Dialog(FOSScreenActivity.this);
							viewDialog112344.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewDialog112344.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater33 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final View view123444 = inflater33.inflate(R.layout.contactsearchh, null);
							viewDialog112344.setContentView(view123444);
							viewDialog112344.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							try{
								viewDialog112344.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								viewDialog112344.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							}catch (Exception j){}
							viewDialog112344.show();
							final TextView texttitle= view123444.findViewById(R.id.texttitle110);
							final EditText editText1122 = view123444.findViewById(R.id.EditText01);
							final Button btnsearch=view123444.findViewById(R.id.rechbtnhghtariff);
							final ListView list= view123444.findViewById(R.id.ListView01);
							final ChildAdapter adapterChild = new ChildAdapter(FOSScreenActivity.this, items,  items, viewDialog112344,usertyp);
							editText1122.setText("");
							texttitle.setText(mobileno+" - "+username);
							list.setAdapter(adapterChild);
							adapterChild.notifyDataSetChanged();
							btnsearch.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String  s_parent = editText1122.getText().toString().trim();
									if(s_parent.length()<=0){
										adapterChild.getFilter().filter("-");
									}else{
										adapterChild.getFilter().filter(s_parent);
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
	private void doRequestChildTree(final int usertyp33, final String uuid, final String mobileno, final String username) throws Exception {
		final View view1 = LayoutInflater.from(FOSScreenActivity.this).inflate(R.layout.remove_border_pdialog,null);
		final Dialog progressDialog = new Dialog(FOSScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(view1);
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
								String res2="["+res+"]";
								res=res2;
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
									JSONArray jsonobject = new JSONArray(data);

									for(int i=0;i<jsonobject.length();i++){
										JSONObject jobj = jsonobject.getJSONObject(i);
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
							final Dialog viewDialog112344 = new Dialog(FOSScreenActivity.this);
							viewDialog112344.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewDialog112344.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater33 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final View view123444 = inflater33.inflate(R.layout.contactsearchh, null);
							viewDialog112344.setContentView(view123444);
							viewDialog112344.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							try{
								viewDialog112344.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								viewDialog112344.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							}catch (Exception j){}
							viewDialog112344.show();
							final TextView texttitle= view123444.findViewById(R.id.texttitle110);
							final EditText editText1122 = view123444.findViewById(R.id.EditText01);
							final Button btnsearch=view123444.findViewById(R.id.rechbtnhghtariff);
							final ListView list= view123444.findViewById(R.id.ListView01);
							final ChildAdapter adapterChild = new ChildAdapter(FOSScreenActivity.this, items,  items, viewDialog112344,usertyp33);
							editText1122.setText("");
							texttitle.setText(mobileno+" - "+username);
							list.setAdapter(adapterChild);
							adapterChild.notifyDataSetChanged();
							btnsearch.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String  s_parent = editText1122.getText().toString().trim();
									if(s_parent.length()<=0){
										adapterChild.getFilter().filter("-");
									}else{
										adapterChild.getFilter().filter(s_parent);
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
					final String url = new String("http://recharge.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=<uid>&UserMobileNo=<umob>") // Request to android api
							.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replaceAll("<uid>", uuid)
							.replaceAll("<umob>", mobileno)
							.replaceAll("<imei>", AppUtils.getiIMEI(FOSScreenActivity.this));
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
	@Override
	public void onBackPressed() {
		finish();
		moveTaskToBack(true);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}
	private class GetBannerDetails extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result="";
			try{
				String url = new String("http://recharge.example/ReCharge/AndroidApi.asmx/MobileBannerList?MobileNo=<mobileno>&PinNo=<pinnumber>&ApiAuthKey=<imei>") // Request to android api
						.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
						.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<imei>", AppUtils.getiIMEI(FOSScreenActivity.this));
				result = CustomHttpClient.executeHttpGet(url);
			}catch (Exception r){
				result="";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			AppUtils.bannerlist.clear();
			try{
				JSONObject jsonobject = new JSONObject(result);
				String msg=jsonobject.getString("Data");
				JSONArray jsonobject3 = new JSONArray(msg);
				for(int i=0;i<jsonobject3.length();i++){
					JSONObject jobj = jsonobject3.getJSONObject(i);
					String Id = jobj.getString("Id").trim();
					String BannerUrl = jobj.getString("BannerUrl").trim();
					String ImageName = jobj.getString("ImageName").trim();
					String IsActive = jobj.getString("IsActive").trim();
					String absPath = "http://recharge.example/Recharge/uploadimages/"+ImageName;
					String imgName= new String(absPath);
					if((IsActive.equalsIgnoreCase("true"))&&(ImageName.length()>0)) {
						System.out.println(i + "==" + imgName);
						BannerBean obj = new BannerBean();
						obj.setId(Id);
						obj.setBannerName(imgName);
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
						SliderAdapterExample adapter = new SliderAdapterExample(FOSScreenActivity.this);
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
	public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

		private Context context;
		private List<BannerBean> mSliderItems = AppUtils.bannerlist;
		public SliderAdapterExample(Context context) {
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
