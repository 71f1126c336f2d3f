/*
 * Runs the signed-in home dashboard. It copies the saved login from default SharedPreferences into
 * AppUtils static fields, then starts background HTTP GETs for the balance, a news ticker, the
 * dealer outstanding and the banners, and sends taps on a menu grid and on shortcut labels to
 * other screens. Replies come back in one of two ways: AsyncTask subclasses update views in
 * onPostExecute, and plain Threads post to a Handler built on the UI thread, which parses the
 * reply and opens dialogs. Every request URL reuses the same mobile number, PIN and device id, so
 * onCreate must load those before any fetch starts. A child-account browser lists downline users
 * in a searchable dialog and can go one level deeper per tap, while preference flags limit
 * Firebase topic setup and a Play Store version check.
 */
package com.drasano.mobonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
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

/**
 * Home screen activity. It owns the dashboard views and all the request helpers, and every other
 * screen it reaches is started only after this one finishes itself.
 */
public class HomeScreenActivity extends Activity{
	
	/**
	 * Menu grid whose height setDynamicHeight sets by hand, so every row shows inside the
	 * scrolling layout.
	 */
	private ScrollableGridView gridView;
	/**
	 * balancetext is filled by DownloadBal, outstandingtext by DownloadOutBal (visible only for
	 * dealers), and textnews runs as a marquee filled by DownloadNews.
	 */
	private TextView usertypetext,usernametext,balancetext,outstandingtext,textnews;
	private Button btnbalrefresh;
	private SliderView sliderView;
	/**
	 * Same object as this activity. Downloaderapp and getInfoDialogapp use it to read preferences,
	 * the package version and to build dialogs.
	 */
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmentdashboarduser);
		context=this;
		gridView=findViewById(R.id.gridmenu);
		sliderView = findViewById(R.id.banner_slider1);
		usertypetext=findViewById(R.id.usertypetext);
		usernametext=findViewById(R.id.usernametext);
		balancetext=findViewById(R.id.balancetext);
		outstandingtext=findViewById(R.id.outstandingtext);
		btnbalrefresh=findViewById(R.id.btnbalrefresh);
		textnews=findViewById(R.id.textnews);
		
		// Shortcut labels outside the grid. Each one only gets a click listener that opens another
		// screen.
		TextView textdashboardreport=findViewById(R.id.textdashboardreport);
		TextView textreportfree=findViewById(R.id.textreportfree);
		TextView searchmobilefree=findViewById(R.id.searchmobilefree);
		TextView paytransferfree=findViewById(R.id.paytransferfree);
		TextView textaddupi=findViewById(R.id.textaddupi);
		
		TextView textdashboard=findViewById(R.id.textdashboard);
		TextView textbalcode=findViewById(R.id.textbalcode);
		TextView textaboutu=findViewById(R.id.textaboutu);
		TextView textlogout=findViewById(R.id.textlogout);
		
		// The stored "username" and "pin" go into AppUtils statics, and every URL builder in this
		// class reads them there. They must be set before updatenews, balanceMethod or any task
		// below runs, or the requests go out with empty or stale credentials.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.RECHARGE_REQUEST_MOBILENO =preferences.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN =preferences.getString("pin", "");
		
		// utyp is the stored user type. It decides whether the outstanding row and fetch appear,
		// which Firebase topics are set and, by lowercase comparison, the refresh behaviour.
		final String utyp =preferences.getString("ut_type","");
		final String uname =preferences.getString("un_name","");
		
		usertypetext.setText(""+utyp);
		usernametext.setText(""+uname);
		
		try {
			// AppUtils.bannerlist is a static list shared across activity instances. If an earlier
			// fetch already filled it, the slider is built from that cache and no banner request
			// is sent.
			if(AppUtils.bannerlist.size()>0){
                try {
				    BannerSliderAdapter adapter = new BannerSliderAdapter(HomeScreenActivity.this);
				    sliderView.setSliderAdapter(adapter);
				    sliderView.startAutoCycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}else{
			    try{
                    GetBannerDetails bannerTask=new GetBannerDetails();
                    // From Honeycomb on, plain execute() runs AsyncTasks one at a time on a serial
                    // executor. THREAD_POOL_EXECUTOR lets this fetch run alongside the news and
                    // balance tasks started below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        bannerTask.execute();
                    }
                }catch (Exception e){
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Each shortcut follows the same pattern: finish this activity, start the target screen,
		// then apply the slide animation. The animation call must come after startActivity to
		// affect that change of screen.
		textaddupi.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				finish();
				Intent in = new Intent(HomeScreenActivity.this,ICICIActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
			}
		});
		
		textdashboardreport.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				finish();
				Intent in = new Intent(HomeScreenActivity.this,DashboardSummary.class);
				startActivity(in);
				overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
			}
		});
		
		textreportfree.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				finish();
				Intent in = new Intent(HomeScreenActivity.this,LastTransActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
			}
		});
		
		searchmobilefree.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				finish();
				Intent in = new Intent(HomeScreenActivity.this,RechEnqActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
			}
		});
		
		paytransferfree.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				finish();
				Intent in = new Intent(HomeScreenActivity.this,SharereferActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
			}
		});
		
		textdashboard.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				finish();
				Intent in = new Intent(HomeScreenActivity.this,ReportsActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
			}
		});
		
		textbalcode.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				    finish();
					Intent in = new Intent(HomeScreenActivity.this,OffersActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				
			}
		});
		
		textaboutu.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				finish();
				Intent in = new Intent(HomeScreenActivity.this,AboutusActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
			}
		});
		
		textlogout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				// commit() writes synchronously, so "rememberme" is false on disk before
				// LoginActivity starts and reads preferences.
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				Editor editor = sharedPrefs.edit();
				editor.putBoolean("rememberme", false);
				editor.commit();  
				finish();
				Intent in = new Intent(HomeScreenActivity.this,LoginActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
			}
		});
		
		// Dealers get the outstanding row and an immediate outstanding fetch. Other types hide the
		// row, and GONE removes its space from the layout. The menu arrays are currently the same
		// in both branches.
		if(utyp.toLowerCase().equalsIgnoreCase("dealer")){
			outstandingtext.setVisibility(View.VISIBLE);
			// icon and title are parallel arrays of 23 entries: title[i] labels icon[i], and the
			// grid click handler looks up title[position]. An entry added to one array must go in
			// at the same index in the other.
			icon = new int[] {R.drawable.ic_prepaid,R.drawable.ic_dth,R.drawable.ic_postpaid,R.drawable.ic_elect,R.drawable.ic_gas,R.drawable.fastag,R.drawable.insuranceicon,R.drawable.gpay,R.drawable.whatsappout,R.drawable.moneytrfr,R.drawable.crdlist,R.drawable.dblist,R.drawable.ic_bank,R.drawable.balanceinquiry,R.drawable.ic_user_req,R.drawable.changepin,R.drawable.ic_payrequest,R.drawable.outstanding,R.drawable.ic_profile,R.drawable.complist,R.drawable.payreq,R.drawable.alert,R.drawable.rechargeinquiry};
			title=new String[] {"Prepaid","DTH","Postpaid","Electricity","GAS","FasTAG","Insurance","GooglePlay Code","Complaint","Money Transfer","Credit List","Debit List","Payment Info","Balance Enquiry","Payment Request","Change PIN","MyPayment Req.List","Outstanding","My Profile","Complaint List","ChildPayment Req.List","Notification","General Info"};
			outstandingbalanceMethod();
		}else{
			outstandingtext.setVisibility(View.GONE);
			icon = new int[] {R.drawable.ic_prepaid,R.drawable.ic_dth,R.drawable.ic_postpaid,R.drawable.ic_elect,R.drawable.ic_gas,R.drawable.fastag,R.drawable.insuranceicon,R.drawable.gpay,R.drawable.whatsappout,R.drawable.moneytrfr,R.drawable.crdlist,R.drawable.dblist,R.drawable.ic_bank,R.drawable.balanceinquiry,R.drawable.ic_user_req,R.drawable.changepin,R.drawable.ic_payrequest,R.drawable.outstanding,R.drawable.ic_profile,R.drawable.complist,R.drawable.payreq,R.drawable.alert,R.drawable.rechargeinquiry};
			title=new String[] {"Prepaid","DTH","Postpaid","Electricity","GAS","FasTAG","Insurance","GooglePlay Code","Complaint","Money Transfer","Credit List","Debit List","Payment Info","Balance Enquiry","Payment Request","Change PIN","MyPayment Req.List","Outstanding","My Profile","Complaint List","ChildPayment Req.List","Notification","General Info"};
		}
		
		
		// The adapter must be set before setDynamicHeight, which measures the adapter's first cell
		// and reads its count.
		MenuArrayAdapter adapter=new MenuArrayAdapter(this, title, icon);
		gridView.setAdapter(adapter);
		setDynamicHeight(gridView);
		adapter.notifyDataSetChanged();
		
		// Initial loads: the ticker and the wallet balance, each on its own AsyncTask.
		updatenews();
		balanceMethod();	
		
		// Refresh starts fresh tasks each time. Dealers get the outstanding amount again as well
		// as the balance.
		btnbalrefresh.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {  
				
				if(utyp.toLowerCase().equalsIgnoreCase("dealer")){
					outstandingbalanceMethod();
				}
				
				balanceMethod();	
			}
		});
		
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				// Items are routed by label text, not by position, so reordering title together
				// with icon keeps every tap going to the right screen. Labels are matched
				// case-insensitively, and a label with no branch does nothing.
				String val=title[position];

				if(val.equalsIgnoreCase("Prepaid")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,RechargeActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("DTH")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,DTHActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("Special Offer")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,BannerActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("Postpaid")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,PostpaidActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(val.equalsIgnoreCase("Electricity")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,UtilityActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(val.equalsIgnoreCase("GAS")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,UtilityGASActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("Insurance")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,UtilityActivityInsurance.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("FasTAG")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,FastagActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("GooglePlay Code")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,VoucherActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);

				}else if(val.equalsIgnoreCase("Money Transfer")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,MoneyTransferActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(val.equalsIgnoreCase("Payment Info")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,BankDetailsActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("ChildPayment Req.List")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,PaymentreqlistActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("MyPayment Req.List")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,PaymentreqlistmyActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("Payment Transfer")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,PaytransferActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("Payment Revert")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,PayrevertActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(val.equalsIgnoreCase("Outstanding")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,OutstandingActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);

				}else	if(val.equalsIgnoreCase("DTH Booking")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,DTHBookingActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);

				}else if(val.equalsIgnoreCase("Debit List")){					
					finish();
					Intent in = new Intent(HomeScreenActivity.this,DebitTransActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("Credit List")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,CreditTransActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(val.equalsIgnoreCase("Create Downline")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,CreateDownlineActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(val.equalsIgnoreCase("Change PIN")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,ChangepinActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(val.equalsIgnoreCase("Balance Enquiry")){
					// Balance Enquiry is the one grid item that stays on this screen. It runs
					// doRequest, which shows the server's message in a dialog.
					try {
						doRequest();
					} catch (Exception e) {
					}
				}else if(val.equalsIgnoreCase("Complaint")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,ComplaintActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(val.equalsIgnoreCase("Complaint List")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,ComplainListFragment.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(val.equalsIgnoreCase("Payment Request")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,PayRequestActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("My Profile")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,MyProfile.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("General Info")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,GeninfoActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else	if(val.equalsIgnoreCase("Notification")){
					finish();
					Intent in = new Intent(HomeScreenActivity.this,FCMmessageActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}
			}

		});
		
		try {
            // "yesno" defaults to "yes", so the version check runs until Downloaderapp stores "no"
            // after its first completed run.
            String res=preferences.getString("yesno", "yes");
            String subscribeuser=preferences.getString("subscribepref", "no");
            // topics are set up only once, until "subscribepref" is marked as done
            try {
                if(subscribeuser.equalsIgnoreCase("no")){
                    // The flag is committed before any subscribe call, so topic setup is not
                    // repeated on later launches even if a call below throws.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("subscribepref", "yes");
                    editor.commit();
                    try{
                        // Every user type joins the Admin topic. The branches below then add the
                        // topic for the user's own role.
                        FirebaseMessaging.getInstance().subscribeToTopic("Admin");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        // Each recognised role subscribes to its own topic and unsubscribes from
                        // the other role topics, so at most one role topic remains besides Admin.
                        // An unrecognised type gets only Admin.
                        if(utyp.equalsIgnoreCase("user")){
                            try{
                                FirebaseMessaging.getInstance().subscribeToTopic("User");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else if(utyp.equalsIgnoreCase("masterdistributor")){
                            try{
                                FirebaseMessaging.getInstance().subscribeToTopic("MasterDistributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else if(utyp.equalsIgnoreCase("distributor")){
                            try{
                                FirebaseMessaging.getInstance().subscribeToTopic("Distributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else if(utyp.equalsIgnoreCase("dealer")){
                            try{
                                FirebaseMessaging.getInstance().subscribeToTopic("Dealer");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else if(utyp.equalsIgnoreCase("admin")){
                            // For admin the role topic is Admin itself, so it is subscribed again
                            // and all four other role topics are removed.
                            try{
                                FirebaseMessaging.getInstance().subscribeToTopic("Admin");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only when "yesno" is still "yes" does this scrape the store page, on the thread pool
            // like the other tasks.
            if(res.equalsIgnoreCase("yes")){
                    Downloaderapp versionTask =new Downloaderapp();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        versionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        versionTask.execute();
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Shows the update prompt. UPDATE opens the store listing and NOT NOW only dismisses.
	 */
	private void getInfoDialogapp(String msg){
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			try{
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
			}catch (Exception e){

			}
			TextView texttitle=dialog.findViewById(R.id.textViewtitle1);
			texttitle.setText("Update New Version");
			TextView text=dialog.findViewById(R.id.textViewmsg1);
			text.setText(msg);
			text.setMovementMethod(new ScrollingMovementMethod());
			// With no cancel on back or outside touch, only the two buttons close this dialog.
			dialog.setCancelable(false);
			Button btn_ok=dialog.findViewById(R.id.BTN_OK1);
			btn_ok.setText("UPDATE");
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					 try {
			                // The market: scheme needs an installed store app. If nothing handles
			                // it, startActivity throws, and the catch below opens the same listing
			                // over https in a browser instead.
			                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.drasano.mobonline"));
			                startActivity(intent);
			            } catch (Exception anfe) {
			                startActivity(new Intent(Intent.ACTION_VIEW,android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.drasano.mobonline")));
			            }
					 dialog.dismiss();
				}
			});
			Button btn_cancel=dialog.findViewById(R.id.BTN_CANCEL1);
			btn_cancel.setText("NOT NOW");
			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets textnews up as an endless marquee, then fetches the ticker text in the background.
	 */
	private void updatenews(){
		// A marquee only scrolls while its TextView is selected or focused. setSelected(true)
		// starts it without the view taking focus.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee repeat indefinitely.
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		textnews.setText("");
		
		// The command text is "news " plus the PIN. Only this part is URL-encoded, and the mobile
		// number and device id go into the query unencoded.
		String msg="news " + AppUtils.RECHARGE_REQUEST_PIN;	
		String url = "http://recharge-service.example/ReCharge/APIs.aspx?"+"Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>".replaceAll("<message>", URLEncoder.encode(msg))
				.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>",AppUtils.getDeviceId(HomeScreenActivity.this));

		DownloadNews newsTask=new DownloadNews();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			newsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
		} else {
			newsTask.execute(url);
		}
	}
	
	/**
	 * Fetches the ticker text off the UI thread. It returns "" on failure, which onPostExecute
	 * shows as an empty ticker.
	 */
	public class DownloadNews extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response="";
			// Only one URL is passed in practice. With several, only the last response would
			// survive the loop.
			for (String url : urls) {
				try {
					response=CustomHttpClient.executeHttpGet(url);
					System.out.println("news="+response);
				} catch (Exception e) {
					e.printStackTrace();
					response="";
				}
			}

			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				if (result!=null) {
					if(!result.equals("")){
						// The trimmed text is repeated three times with spaces between, so short
						// news still fills the marquee line, and Html.fromHtml lets the server
						// send simple markup.
						textnews.setText(Html.fromHtml(result.trim()+"                           "+result.trim()+"                                  "+result.trim()));
					}else{
						textnews.setText("");
					}
				}else{
					textnews.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
				textnews.setText("");
			}
		}
	}
	
	/**
	 * Requests the dealer's outstanding amount with the same mobile, PIN and device id parameters
	 * as the balance call.
	 */
	private void outstandingbalanceMethod(){

		String url = "http://recharge-service.example/Recharge/AndroidApi.asmx/OutstadingBalance?"+"MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>".replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>",AppUtils.getDeviceId(HomeScreenActivity.this));

		DownloadOutBal outBalTask=new DownloadOutBal();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			outBalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
		} else {
			outBalTask.execute(url);
		}
	}
	
	/**
	 * Sums the outstanding entries from the server reply into outstandingtext. Any parse error is
	 * swallowed and the previous text stays.
	 */
	public class DownloadOutBal extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response="";
			for (String url : urls) {
				try {
					response=CustomHttpClient.executeHttpGet(url);
					System.out.println("out bal="+response);
				} catch (Exception e) {
					e.printStackTrace();
					response="";
				}
			}

			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				if (result!=null) {
					if(!result.equals("")){
						
						// The reply is one JSON object. Wrapping it in brackets makes it a
						// one-element array, so the same loop style as the other parsers works.
						String ss="["+result+"]";
						JSONArray ja1=new JSONArray(ss);	
						
						String err="",json="";
						// If several objects came back, only the last Status and Data would count.
						for (int j = 0; j < ja1.length(); j++) {
							JSONObject jo=ja1.getJSONObject(j);
							err=jo.getString("Status").trim();		
							json=jo.getString("Data").trim();
						}
						String amt="";
						if(err.equalsIgnoreCase("True")){		
							
							// Here Data must already be a JSON array text. A single object would
							// throw and leave the display unchanged.
							JSONArray ja=new JSONArray(json);	
							double bal=0;
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo=ja.getJSONObject(i);
							    amt=jo.getString("Outstatding").trim();	
							    
							    // Negative amounts are subtracted after the '-' is removed, and
							    // others are added. For "-150.5" and "200" the total is -150.5 +
							    // 200 = 49.5.
							    if(amt.contains("-")){
							    	double bll=Double.parseDouble(amt.replace("-","").trim());
							    	System.out.println("bll=="+bll);
							    	bal=bal-bll;
							    }else{
							    	double bll=Double.parseDouble(amt);
							    	System.out.println("bll=="+bll);
							    	bal=bal+bll;
							    }
								
					    	}
							// The sign of the total picks the suffix: 49.5 shows "₹ 49.5 (Dr)" and
							// -100 shows "₹ -100.0 (Cr)", keeping the minus sign.
							if(bal<0){
								outstandingtext.setText("\u20B9 " + bal+ " (Cr)");	
							}else{
								outstandingtext.setText("\u20B9 " + bal+ " (Dr)");	
							}									
						}
					}
				}
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * Requests the wallet balance. DownloadBal posts the result to balancetext.
	 */
	private void balanceMethod(){

		String url = "http://recharge-service.example/ReCharge/AndroidApi.asmx/Balance?"+"MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>".replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>",AppUtils.getDeviceId(HomeScreenActivity.this));

		DownloadBal balTask=new DownloadBal();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			balTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
		} else {
			balTask.execute(url);
		}
	}
	
	/**
	 * Parses the balance reply into balancetext. Failures and a Status other than True leave the
	 * old text.
	 */
	public class DownloadBal extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response="";
			for (String url : urls) {
				try {
					response=CustomHttpClient.executeHttpGet(url);
					System.out.println("bal="+response);
				} catch (Exception e) {
					e.printStackTrace();
					response="";
				}
			}

			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				if (result!=null) {
					if(!result.equals("")){
						
						String ss="["+result+"]";
						JSONArray ja1=new JSONArray(ss);	
						
						String err="",json="";
						for (int j = 0; j < ja1.length(); j++) {
							JSONObject jo=ja1.getJSONObject(j);
							err=jo.getString("Status").trim();		
							json=jo.getString("Data").trim();
						}
						String bal="";
						if(err.equalsIgnoreCase("True")){		
							// Data is wrapped in brackets too, so an object becomes a one-element
							// array. If Data were already an array text, wrapping would nest it
							// and the inner getJSONObject would fail into the silent catch.
							String sss="["+json+"]";
							JSONArray ja=new JSONArray(sss);	
								
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo=ja.getJSONObject(i);
								bal=jo.getString("Balance").trim();									
							}
							// The last "Balance" in Data wins. An empty Data array would show just
							// the rupee sign.
							balancetext.setText("\u20B9 " + bal);						
						}
					}
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		moveTaskToBack(true);
		overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
	}

	/**
	 * Opens the top-level downline list. The user type becomes a numeric level passed to
	 * doRequestChild: admin 4, masterdistributor 3, distributor 2, dealer 1, anything else 0.
	 */
	protected void DealerListMethod(){

		// UserId and UserMobileNo are left empty, so the request asks for the logged-in user's own
		// children. doRequestChildTree fills them in for deeper levels.
		String url="http://recharge-service.example/ReCharge/AndroidApi.asmx/GetchiledTree?"+"MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=&UserMobileNo=".replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>",AppUtils.getDeviceId(HomeScreenActivity.this));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		final String userType =preferences.getString("ut_type","");
		final String userName =preferences.getString("un_name","");
		if(userType.toLowerCase().equalsIgnoreCase("admin")){
			try {
				doRequestChild(url,4,AppUtils.RECHARGE_REQUEST_MOBILENO,userName);
			} catch (Exception e) {
			}
		}else if(userType.toLowerCase().equalsIgnoreCase("masterdistributor")){
			try {
				doRequestChild(url,3,AppUtils.RECHARGE_REQUEST_MOBILENO,userName);
			} catch (Exception e) {
			}
		}else if(userType.toLowerCase().equalsIgnoreCase("distributor")){
			try {
				doRequestChild(url,2,AppUtils.RECHARGE_REQUEST_MOBILENO,userName);
			} catch (Exception e) {
			}
		}else if(userType.toLowerCase().equalsIgnoreCase("dealer")){
			try {
				doRequestChild(url,1,AppUtils.RECHARGE_REQUEST_MOBILENO,userName);
			} catch (Exception e) {
			}
		}else {
			try {
				doRequestChild(url,0,AppUtils.RECHARGE_REQUEST_MOBILENO,userName);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Balance enquiry for the grid item: shows a blocking spinner, fetches on a worker thread,
	 * then shows the server's Message text in an info dialog.
	 */
	private void doRequest(){
		try {
			final Dialog progressDialog = new Dialog(HomeScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
			LayoutInflater inflater = LayoutInflater.from(HomeScreenActivity.this);
			View v= inflater.inflate(R.layout.remove_border_pdialog, null);
			progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
			progressDialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(v);
			WindowManager .LayoutParams wmlp = progressDialog.getWindow().getAttributes();
			// Moves the spinner down by a quarter of the screen height from its gravity position,
			// for example 480 px on a display 1920 px tall.
			wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
			progressDialog.getWindow().setAttributes(wmlp);
			progressDialog.setCancelable(false);
			progressDialog.show();

			// The anonymous Thread keeps the reply in its field res. The worker thread writes it
			// and the Handler reads it after the message arrives.
			new Thread(){
				String res="";

				public void run(){
					try{
						String url = "http://recharge-service.example/ReCharge/AndroidApi.asmx/Balance?".concat("MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>".replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>",AppUtils.getDeviceId(HomeScreenActivity.this)));
						// If the GET throws, res keeps its initial "", the handler skips parsing
						// and only the spinner is dismissed.
						res=CustomHttpClient.executeHttpGet(url);
					}catch (Exception e) {
						e.printStackTrace();
					}

					// The message is sent even after a failure, so the spinner is always
					// dismissed. The bundle content is not read, because the handler only checks
					// what == 2.
					android.os.Message msg=android.os.Message.obtain();
					msg.what=2;
					Bundle bndle=new Bundle();
					bndle.putString("text", "done");
					msg.setData(bndle);
					messageHandler.sendMessage(msg);
				}
				// This field initialiser runs while the Thread object is being built on the UI
				// thread, so the no-argument Handler binds to the main Looper and handleMessage
				// may touch dialogs.
				private Handler messageHandler = new Handler() {
					public void handleMessage(android.os.Message msg)
					{
						super.handleMessage(msg);
						if(msg.what==2){						
							progressDialog.dismiss();		
							if (res!=null) {
								if(!res.equals("")){
									
									String ss="["+res+"]";
									res=ss;
									JSONArray ja = null;
									try {
										ja = new JSONArray(res);
										String err="",bal="";
										
										for (int i = 0; i < ja.length(); i++) {
											JSONObject jo=ja.getJSONObject(i);
											// This parser reads "Message", not "Balance", and
											// shows it only when Status is True. Otherwise the
											// user sees nothing beyond the spinner closing.
											err=jo.getString("Status").trim();	
											bal=jo.getString("Message").trim();										
										}
										
										if(err.equalsIgnoreCase("True")){	
											getInfoDialog(bal);
										}
									} catch (Exception e1) {

									}
								}
							}
						}
					}
				};
			}.start();
		} catch (Exception e) {

		}
	}
	/**
	 * Plain info dialog using the same layout as the update prompt. Both buttons only dismiss it,
	 * and it can't be cancelled any other way.
	 */
	private void getInfoDialog(String msg){
		
		final Dialog dialog = new Dialog(HomeScreenActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		try{
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		}catch (Exception e){

		}
		TextView texttitle=dialog.findViewById(R.id.textViewtitle1);
		texttitle.setText("Info");
		TextView text=dialog.findViewById(R.id.textViewmsg1);
		text.setText(msg);
		text.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button btn_ok=dialog.findViewById(R.id.BTN_OK1);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btn_cancel=dialog.findViewById(R.id.BTN_CANCEL1);
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}
	/**
	 * Fetches a children list from url and shows it in a full-screen searchable dialog. usertyp is
	 * handed to ChildAdapter and decides whether rows allow deeper drill-down.
	 */
	private void doRequestChild(final String url,final int usertyp, final String mobileno, final String userName) throws Exception {
		final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.remove_border_pdialog, null);
		progressDialog.getWindow().setBackgroundDrawableResource( R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(v);
		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
		wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
		progressDialog.getWindow().setAttributes(wmlp);
		progressDialog.setCancelable(false);
		progressDialog.show();

		new Thread(){
			String res="";

			public void run(){

				try{
					// A failed request sets res to "", which leads to the "Child not available."
					// dialog below.
					res=CustomHttpClient.executeHttpGet(url);		
				}catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				android.os.Message msg=android.os.Message.obtain();
				msg.what=2;
				Bundle bndle=new Bundle();
				bndle.putString("text", "done");
				msg.setData(bndle);
				messageHandler.sendMessage(msg);
			}
			private Handler messageHandler = new Handler() {
				public void handleMessage(android.os.Message msg)
				{
					super.handleMessage(msg);
					if(msg.what==2){						
						progressDialog.dismiss();	
						// Every failure path (null, empty, bad JSON, Status not True) ends with an
						// empty list, so the size check below has only two outcomes to handle.
						List<ChildBean> listdata=new ArrayList<ChildBean>();
						if (res!=null) {
							if(!res.equals("")){
								try {
									String ss="["+res+"]";
									res=ss;
									JSONArray ja = new JSONArray(res);
									String err="",json="";
									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo=ja.getJSONObject(i);
										err=jo.getString("Status").trim();	
										json=jo.getString("Data").trim();										
									}							
									if(err.equalsIgnoreCase("True")){	
										listdata.clear();							
										JSONArray JA = new JSONArray(json);
										for (int i = 0; i < JA.length(); i++) {
											JSONObject JO = JA.getJSONObject(i);
											String UserId=JO.getString("UserId").trim();
											String UserName=JO.getString("UserName").trim();
											String FirstName=JO.getString("FirstName").trim();
											String LastName=JO.getString("LastName").trim();
											String MobileNo=JO.getString("MobileNo").trim();
											ChildBean sb=new ChildBean();
											sb.setUserId(UserId);
											sb.setUserName(UserName);
											sb.setFirstName(FirstName);
											sb.setLastName(LastName);
											sb.setMobileNo(MobileNo);
											try {
												// Balance is optional per child. A missing key
												// throws inside this try and the row shows "0".
												String Balance=JO.getString("Balance").trim();
												sb.setBalance(Balance);
											} catch (Exception e) {
												sb.setBalance("0");
											}											
											listdata.add(sb);
										}
									}else{
										listdata.clear();
									}

								} catch (Exception e1) {
									listdata.clear();


								}
							}else{
								listdata.clear();
							}
						}else{
							listdata.clear();
						}
						final List<ChildBean> listDispbean=listdata;
						// An empty list shows an info dialog instead of an empty search dialog.
						if(listDispbean.size()<=0){
							getInfoDialog("Child not available.");
						}else{

							final Dialog dialog = new Dialog(HomeScreenActivity.this);
							dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

							LayoutInflater inflaterr = (LayoutInflater)HomeScreenActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
							View promptsView = inflaterr.inflate(R.layout.contactsearchh, null);
							dialog.setContentView(promptsView);
							dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
							try{
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							}catch (Exception e){

							}
							// The dialog is shown first. Its views are then found through
							// promptsView, which is the inflated content view and already holds
							// them.
							dialog.show();

							TextView textdialogtitle=promptsView.findViewById(R.id.texttitle110);
							final EditText inputSearch=promptsView.findViewById(R.id.EditText01);
							Button inputsearchbtn=promptsView.findViewById(R.id.rechbtnhghtariff);
							ListView listDisp=promptsView.findViewById(R.id.ListView01);
							inputSearch.setText("");
							textdialogtitle.setText(mobileno+" - "+userName);
							// The same list is passed as both items and fullItems. Filtering
							// replaces items with a new list and never changes fullItems, so the
							// full set can be restored.
							final ChildAdapter adp=new ChildAdapter(HomeScreenActivity.this,listDispbean,listDispbean,dialog,usertyp);
							listDisp.setAdapter(adp);
							adp.notifyDataSetChanged();

							inputsearchbtn.setOnClickListener(new OnClickListener() {
								public void onClick(View view) {  

									String str=inputSearch.getText().toString().trim();
									// Empty search text becomes "-", which RecordFilter treats as
									// show everything.
									if(str.length()<=0){
										str="-";
										adp.getFilter().filter(str);
									}else{
										adp.getFilter().filter(str);
									}
								}
							});

						}
					}
				}
			};
		}.start();
	}

	/**
	 * List adapter for child accounts. It binds each ChildBean to a row with transfer, revert and
	 * drill-down buttons and filters by text search through RecordFilter.
	 */
	public class ChildAdapter extends BaseAdapter {

		private Filter fRecords;
		/**
		 * items is what the list shows now and fullItems is the unfiltered source. getCount and
		 * getView read only items.
		 */
		private List<ChildBean> items,fullItems;
		private LayoutInflater inflater;
		private Activity activity;
		private Dialog viewdialog;
		/**
		 * Hierarchy level from DealerListMethod (4 admin down to 0). Rows offer the drill-down
		 * button only while it is above 1.
		 */
		private int usertyp;

		public ChildAdapter(Activity activity,List<ChildBean> items,List<ChildBean> fullItems,Dialog viewdialog,int usertyp) {
			this.activity=activity;
			this.items=items;
			this.usertyp=usertyp;
			this.fullItems=fullItems;
			this.viewdialog=viewdialog;
			this.inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * getFilter to can filter the list according to user input
		 */
		public Filter getFilter() {
			// The filter is created on first use and reused, so repeated searches share one
			// RecordFilter.
			if (fRecords == null){
				fRecords = new RecordFilter();
			}
			return fRecords;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their views, but every button listener is set again below so it
			// captures this position's child.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.childtreelistrow, null);			

			TextView textName = convertView.findViewById(R.id.childname);
			TextView textMobileno = convertView.findViewById(R.id.childmobile);
			TextView textBalance = convertView.findViewById(R.id.childbalance);
			Button transferPayment=convertView.findViewById(R.id.btntransfer);
			Button revertPayment=convertView.findViewById(R.id.btnrevert);
			Button childButton=convertView.findViewById(R.id.btnchild);

			final ChildBean child = items.get(position);
			String un=child.getUserName()+" ("+child.getFirstName()+" "+child.getLastName()+")";
			textName.setText(""+un);
			textMobileno.setText(""+child.getMobileNo());
			textBalance.setText(""+child.getBalance());

			// At level 2 and above, drill-down is offered. At 1 or 0 only transfer and revert
			// show, and GONE hides the drill-down button completely.
			if(usertyp>1){
				childButton.setVisibility(View.VISIBLE);
				transferPayment.setVisibility(View.VISIBLE);
				revertPayment.setVisibility(View.VISIBLE);
			}else{
				childButton.setVisibility(View.GONE);
				transferPayment.setVisibility(View.VISIBLE);
				revertPayment.setVisibility(View.VISIBLE);
			}

			transferPayment.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {  
					// Passes the child's mobile to PaytransferActivity as "paymobile" after
					// closing the list dialog and finishing this screen.
					usertyp=usertyp-1;
					String mob=child.getMobileNo();
					viewdialog.dismiss();
					try{
						finish();
						Intent intent = new Intent(HomeScreenActivity.this, PaytransferActivity.class);
						intent.putExtra("paymobile", mob);
						startActivity(intent);
						overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
					}catch (Exception e){

					}
				}
			});

			revertPayment.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {  
					// Same flow as transfer but opens PayrevertActivity with the child's mobile in
					// "paymobile".
					usertyp=usertyp-1;
					String mob=child.getMobileNo();
					viewdialog.dismiss();
					try{
						finish();
						Intent intent = new Intent(HomeScreenActivity.this, PayrevertActivity.class);
						intent.putExtra("paymobile", mob);
						startActivity(intent);
						overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
					}catch (Exception e){

					}
				}
			});

			childButton.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {  
					// Drill-down lowers the level by one before asking for this child's own
					// children. From a masterdistributor list (3) the next list gets 2, and from
					// there 1, where the drill-down button no longer shows.
					usertyp=usertyp-1;
					String mob=child.getMobileNo();
					String userid=child.getUserId();
					String uname=child.getUserName();
					viewdialog.dismiss();
					try {
						doRequestChildTree(usertyp,userid,mob,uname);
					} catch (Exception e) {

					}
				}
			});

			return convertView;
		}


		/**
		 * RecordFilter for filtering the list according to input
		 */
		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// Runs on a worker thread, as the note below says, so it reads fullItems but only
				// publishResults assigns items.
				final FilterResults results = new FilterResults();
				// A null constraint or the sentinel "-" returns the full list. Searching for a
				// literal "-" therefore also shows everything.
				if (constraint != null && !constraint .equals("-")) {
					List<ChildBean> filters = new ArrayList<ChildBean>();
					// NOTE: this function is *always* called from a background
					// thread, and
					// not the UI thread.
					ChildBean filterableString;
					for (int i = 0; i < fullItems.size(); i++) {
						filterableString =fullItems.get(i);
						// Case-insensitive substring match on user name, first name, last name or
						// mobile. For example "ra" matches a child with UserName "RAJ".
						if (filterableString.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())||filterableString.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())||filterableString.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())|| filterableString.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())){
							filters.add(filterableString);
						}
					}
					results.values = filters;
					results.count = filters.size();
				} else {
					results.values = fullItems;
					results.count = fullItems.size();
				}
				return results;
			}

			/**
			 * adjust items according to the result
			 */
			protected void publishResults(CharSequence contraint, FilterResults results) {
				// Both branches do the same thing: items becomes the result list (possibly empty)
				// and the ListView refreshes on the UI thread.
				if(results.count==0){
					items = (List<ChildBean>) results.values;
					notifyDataSetChanged();
				}else{
					items = (List<ChildBean>) results.values;
					notifyDataSetChanged();
				}
			}
		}

		@Override
		public int getCount() {
			// Counts the filtered list, so the ListView shows only matching rows.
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
	}

	/**
	 * Loads the children of one child account, identified by userid and mob, and shows them in the
	 * same kind of search dialog. usertyp is already lowered by the caller.
	 */
	private void doRequestChildTree(final int usertyp, final String userid, final String mob, final String uname) throws Exception {
		final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.remove_border_pdialog, null);
		progressDialog.getWindow().setBackgroundDrawableResource( R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(v);
		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
		wmlp.y = getResources().getDisplayMetrics().heightPixels/4;
		progressDialog.getWindow().setAttributes(wmlp);
		progressDialog.setCancelable(false);
		progressDialog.show();

		new Thread(){
			String res="";

			public void run(){

				try{
					// Same endpoint as DealerListMethod, but with UserId and UserMobileNo filled
					// in, so the server returns this child's downline instead of the caller's.
					String url="http://recharge-service.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=<uid>&UserMobileNo=<umob>".replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<uid>",userid).replaceAll("<umob>",mob).replaceAll("<imei>",AppUtils.getDeviceId(HomeScreenActivity.this));
					res=CustomHttpClient.executeHttpGet(url);		
				}catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				android.os.Message msg=android.os.Message.obtain();
				msg.what=2;
				Bundle bndle=new Bundle();
				bndle.putString("text", "done");
				msg.setData(bndle);
				messageHandler.sendMessage(msg);
			}
			private Handler messageHandler = new Handler() {
				public void handleMessage(android.os.Message msg)
				{
					super.handleMessage(msg);
					if(msg.what==2){						
						progressDialog.dismiss();	
						List<ChildBean> listdata=new ArrayList<ChildBean>();
						if (res!=null) {
							if(!res.equals("")){
								try {
									String ss="["+res+"]";
									res=ss;
									JSONArray ja = new JSONArray(res);
									String err="",json="";
									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo=ja.getJSONObject(i);
										err=jo.getString("Status").trim();	
										json=jo.getString("Data").trim();										
									}							
									if(err.equalsIgnoreCase("True")){	
										listdata.clear();							
										JSONArray JA = new JSONArray(json);
										for (int i = 0; i < JA.length(); i++) {
											JSONObject JO = JA.getJSONObject(i);
											String UserId=JO.getString("UserId").trim();
											String UserName=JO.getString("UserName").trim();
											String FirstName=JO.getString("FirstName").trim();
											String LastName=JO.getString("LastName").trim();
											String MobileNo=JO.getString("MobileNo").trim();
											ChildBean sb=new ChildBean();
											sb.setUserId(UserId);
											sb.setUserName(UserName);
											sb.setFirstName(FirstName);
											sb.setLastName(LastName);
											sb.setMobileNo(MobileNo);
											try {
												String Balance=JO.getString("Balance").trim();
												sb.setBalance(Balance);
											} catch (Exception e) {
												sb.setBalance("0");
											}											
											listdata.add(sb);
										}
									}else{
										listdata.clear();
									}

								} catch (Exception e1) {
									listdata.clear();


								}
							}else{
								listdata.clear();
							}
						}else{
							listdata.clear();
						}
						final List<ChildBean> listDispbean=listdata;
						// As in doRequestChild, an empty or failed result gives an info dialog
						// instead of a list.
						if(listDispbean.size()<=0){
							getInfoDialog("Child not available.");
						}else{

							final Dialog dialog = new Dialog(HomeScreenActivity.this);
							dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

							LayoutInflater inflaterr = (LayoutInflater)HomeScreenActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
							View promptsView = inflaterr.inflate(R.layout.contactsearchh, null);
							dialog.setContentView(promptsView);
							dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
							try{
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							}catch (Exception e){

							}
							dialog.show();

							TextView textdialogtitle=promptsView.findViewById(R.id.texttitle110);
							final EditText inputSearch=promptsView.findViewById(R.id.EditText01);
							Button inputsearchbtn=promptsView.findViewById(R.id.rechbtnhghtariff);
							ListView listDisp=promptsView.findViewById(R.id.ListView01);
							inputSearch.setText("");
							textdialogtitle.setText(mob+" - "+uname);
							// A new adapter carries the lowered level, so each drill-down decides
							// again whether its rows can go one level deeper.
							final ChildAdapter adp=new ChildAdapter(HomeScreenActivity.this,listDispbean,listDispbean,dialog,usertyp);
							listDisp.setAdapter(adp);
							adp.notifyDataSetChanged();

							inputsearchbtn.setOnClickListener(new OnClickListener() {
								public void onClick(View view) {  

									String str=inputSearch.getText().toString().trim();
									if(str.length()<=0){
										str="-";
										adp.getFilter().filter(str);
									}else{
										adp.getFilter().filter(str);
									}
								}
							});

						}
					}
				}
			};
		}.start();
	}
		
	// sizes the grid to show all rows (3 columns) inside the scrolling layout
	private void setDynamicHeight(GridView gridView) {
		// Without an adapter there is nothing to measure, and the grid keeps its layout height.
		ListAdapter gridViewAdapter = gridView.getAdapter();
		if (gridViewAdapter == null) {
        return;
    }
    int items = gridViewAdapter.getCount();
    System.out.println("items="+items);
    int rows = 0;
    float x=0;
    float y=0;
    // Every cell is assumed to be as tall as cell 0, which is built and measured with unspecified
    // size. An empty adapter would fail here, because position 0 is requested regardless of count.
    View listItem = gridViewAdapter.getView(0, null, gridView);
    listItem.measure(0, 0);
    int totalHeight = listItem.getMeasuredHeight();
    System.out.println("1Height="+totalHeight);
    // Rows are count/3 plus one, with integer division first. For the 23-item menu, x = 7 and y =
    // 2, so rows = 8 and the height is eight cell heights. With three or fewer items the height
    // stays one cell.
    if(items>3){
        x=items/3;
        y=items%3;
        System.out.println("x="+x);
        System.out.println("y="+y);
        if(x>3){
            rows=(int) (x+1);
            System.out.println("rows="+rows);
            totalHeight *=rows;
        }else{
            rows=(int) (x+1);
            System.out.println("rows="+rows);
            totalHeight *=rows;
        }
    }
    
    System.out.println("totalHeight="+totalHeight);
    ViewGroup.LayoutParams params = gridView.getLayoutParams();
    int margin=0;
    try {
        // 20dp in pixels. With density 2.0 the margin is 40 px, and if reading resources fails the
        // margin stays 0.
        margin= (int) (20 * getResources().getDisplayMetrics().density);
    } catch (Exception e) {
    }
    // For more than three full rows (x > 3) two margins are added, otherwise one. For 23 items: 8
    // × cell height + 80 px at density 2.0.
    if(x>3)
    params.height = totalHeight+(margin*2);
    else
    params.height = totalHeight+margin;
    gridView.setLayoutParams(params);
}
	/**
	 * Menu arrays filled in onCreate before the adapter is built. The grid click handler reads
	 * title by position.
	 */
	int[] icon;
	String[] title;
	/**
	 * Fetches the banner list, rebuilds the shared AppUtils.bannerlist from the active entries and
	 * starts the slider when any remain.
	 */
	private class GetBannerDetails extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String url="http://recharge-service.example/ReCharge/AndroidApi.asmx/MobileBannerList?".concat("MobileNo=<mobileno>&PinNo=<pinnumber>&ApiAuthKey=<imei>".replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
						.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<imei>",AppUtils.getDeviceId(HomeScreenActivity.this)));

				// On any failure the method returns "". JSONObject("") then throws in
				// onPostExecute, leaving the list empty.
				String res= CustomHttpClient.executeHttpGet(url);
				return res;
			} catch (Exception e) {

			}
			return "";
		}
		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			// The shared list is cleared before parsing. A failed parse leaves it empty, so the
			// next onCreate fetches again instead of using the cache.
			AppUtils.bannerlist.clear();
			try {
				// Unlike the other replies, this one is parsed as an object directly, and its Data
				// string must hold a JSON array of banners.
				JSONObject job = new JSONObject(res);

				String json=job.getString("Data");	
				JSONArray JA = new JSONArray(json);
				for (int i = 0; i < JA.length(); i++) {

					JSONObject JO = JA.getJSONObject(i);
					String Id=JO.getString("Id").trim();
					String BannerUrl=JO.getString("BannerUrl").trim();
					String ImageName=JO.getString("ImageName").trim();
					String IsActive=JO.getString("IsActive").trim();
					// The image address is the server's upload folder plus ImageName. BannerUrl is
					// kept separately as the click target.
					String banner="http://recharge-service.example/Recharge/uploadimages/"+ImageName;
					// Only entries with IsActive "true" (any case) and a non-empty ImageName are
					// kept. Inactive or imageless banners are dropped.
					if(IsActive.equalsIgnoreCase("true")&&ImageName.length()>0){
						System.out.println(i+"=="+banner);
						BannerBean rb=new BannerBean();
						rb.setId(Id);
						rb.setBannerName(banner);
						rb.setBannerUrl(BannerUrl);
						rb.setImageName(ImageName);
						rb.setIsActive(IsActive);
						AppUtils.bannerlist.add(rb);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			try {
				// With no banners the slider keeps whatever adapter it had, which is none on this
				// code path.
				if(AppUtils.bannerlist.size()>0){
                    try {
                        BannerSliderAdapter adapter = new BannerSliderAdapter(HomeScreenActivity.this);
                        sliderView.setSliderAdapter(adapter);
                        sliderView.startAutoCycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Slider adapter over the shared banner list. It loads each image with Glide and opens the
	 * banner's link when tapped.
	 */
	public class BannerSliderAdapter extends SliderViewAdapter<BannerSliderAdapter.SliderAdapterVH> {

		/**
		 * This field holds the same list object as AppUtils.bannerlist, not a copy, so clearing or
		 * refilling that list changes what this adapter reports.
		 */
		private List<BannerBean> mSliderItems = AppUtils.bannerlist;
		private Context context;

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
			final BannerBean sliderItem = mSliderItems.get(position);
			// Glide loads the full image address stored as the banner name, decodes it as a bitmap
			// and scales it with fitCenter into the slide's ImageView.
			Glide.with(context)
					.asBitmap()
					.load(sliderItem.getBannerName())
					.fitCenter()
					.into(viewHolder.imageViewBackground);

			viewHolder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						String msg=mSliderItems.get(position).getBannerUrl();
						if(msg.startsWith("https://")||msg.startsWith("http://")){
							Uri webpage = Uri.parse(msg);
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
		 * Holds the slide's root view and image so onBindViewHolder can bind without repeated
		 * lookups.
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

	/**
	 * Scrapes the public store page for the published version name and offers an update when the
	 * installed versionName is numerically lower.
	 */
	public class Downloaderapp extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String newVersion="";
			try {
				// Finds the last div whose text contains "Current Version", goes up to its parent
				// and takes the own text of the last span inside it, with a 10-second timeout. Any
				// missing element throws and leaves newVersion "".
				newVersion =
						Jsoup.connect
								("http://play.google.com/store/apps/details?id=com.drasano.mobonline" + "&hl=en")
								.timeout(10000)
								.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
								.referrer("http://www.google.com")
								.get()
								.select("div:contains(Current Version)").last()
								.parent()
								.select("span").last()
								.ownText();
			} catch (Exception e) {
				e.printStackTrace();
				newVersion="";
			}
			System.out.println("response="+newVersion);
			return newVersion;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
				Editor editor = sharedPrefs.edit();
				// "no" is stored whatever the result, so a failed or empty scrape still stops
				// later launches from checking again.
				editor.putString("yesno", "no");
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String gplayversion=null;
			String currentVersion=null;
			try {
				if(result!=null){
					if(!result.equals("")){
						// Only 3–5 character values go on to comparison. "2.1" or "10.15" pass,
						// while a three-part value such as "1.2.3" passes this check but fails
						// parseDouble below, and the catch shows no dialog.
						if(result.length()==3||result.length()==4||result.length()==5){
							try {
								PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
								currentVersion = pInfo.versionName;
								gplayversion=result;
								System.out.println("app_ver="+currentVersion+"=gplay="+gplayversion);
								// Equal strings, compared trimmed and case-insensitively, skip the
								// numeric comparison entirely.
								boolean isSame=currentVersion.trim().equalsIgnoreCase(gplayversion.trim());
								try {
									if(isSame==false){
										// Versions are compared as decimals. An installed "1.5"
										// against a store "1.6" gives 1.5 < 1.6, so the update
										// dialog appears. A higher installed value shows nothing.
										if(Double.parseDouble(currentVersion.trim())<Double.parseDouble(gplayversion.trim())){
											getInfoDialogapp("We have noticed that you are using an older version " +
                                                    "(" + currentVersion + ") of QuickRecharge+. So we reccommend you to upgrade to the latest version " +
                                                    "(" + gplayversion + ") for new features.");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
