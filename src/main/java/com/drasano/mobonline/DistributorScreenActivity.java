/*
 * Dashboard for a logged-in account. onCreate copies the stored mobile number and PIN from default
 * shared preferences into the AppUtils statics, builds the three-column menu grid, and starts
 * background requests for balance, outstanding amount, news ticker and banners; each one fills its
 * own view when it finishes. Most menu taps and side links finish this screen and start another
 * activity. The downline list is fetched on a worker thread and handed back through a Handler to a
 * searchable dialog, whose rows can drill one level down through doRequestChildTree. Preference
 * flags also gate a one-time store version check and per-role Firebase topic subscriptions.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
 * AsyncTask, PreferenceManager, the no-argument Handler constructor and Html.fromHtml(String) are
 * deprecated APIs used throughout, so warnings are silenced for the whole class.
 */
@SuppressWarnings("deprecation")
public class DistributorScreenActivity extends Activity
{
	private GridView gridView;
	private SliderView sliderView;
	/**
	 * These views are written from the onPostExecute methods of the download tasks, so they must
	 * be bound in onCreate before those tasks are started.
	 */
	private TextView usertypetext,usernametext,outstandingtext,balancetext,textnews;
	private Button btnbalrefresh;
	
	/**
	 * Holds this activity for use inside Downloaderapp.onPostExecute and getInfoDialogapp, where
	 * plain this would mean the task or the listener.
	 */
	private Context context;
	
	/**
	 * Parallel to menuTitles: icon i goes with title i, and both arrays hold 17 entries. Adding,
	 * removing or reordering an entry in one array needs the same change in the other, because the
	 * two are handed to MenuArrayAdapter together.
	 */
	private final int[] menuIcons = { R.drawable.ic_add, R.drawable.whatsappout, R.drawable.ic_list,
	    	  R.drawable.moneytrfr, R.drawable.dblist,R.drawable.crdlist,
	    	  R.drawable.paymenttransfer,R.drawable.paymentrevart,R.drawable.ic_bank,R.drawable.changepin, R.drawable.balanceinquiry,
	    	  R.drawable.ic_payrequest, R.drawable.ic_user_req, R.drawable.outstanding, R.drawable.ic_profile, R.drawable.payreq, R.drawable.alert
	    	  
	    };
	     
	     /**
	      * The titles are also the dispatch keys: the grid click handler compares the tapped title
	      * text case-insensitively with fixed strings. Renaming a title here means changing the
	      * matching branch as well, or the tap does nothing.
	      */
	     private final String[] menuTitles = { "Create Downline","Complaint","Downline List", "Money Transfer","Debit List","Credit List","Payment Transfer","Payment Revert","Payment Info","Change PIN", "Balance Enquiry", "MyPayment Req.List",
	    		"Payment Request", "Outstanding", "My Profile","ChildPayment Req.List", "Notification"
	     };
	     
	     /**
	      * Order matters here: layout, view binding, then credentials into AppUtils, then the grid
	      * and network requests that read those credentials, then click listeners. The version
	      * check and topic subscriptions come last because that block can return early from
	      * onCreate.
	      */
	     @Override
	 	public void onCreate(Bundle savedInstanceState)
	     {
	 		super.onCreate(savedInstanceState);
	     	
	     	setContentView(R.layout.fragmentdashboard);

	     	context=this;
	     	
	     	gridView=findViewById(R.id.gridmenu);
	     	sliderView = findViewById(R.id.banner_slider1);
	     	usertypetext=findViewById(R.id.usertypetext);
	     	usernametext=findViewById(R.id.usernametext);
	     	outstandingtext=findViewById(R.id.outstandingtext);
	     	balancetext=findViewById(R.id.balancetext);
	     	btnbalrefresh=findViewById(R.id.btnbalrefresh);
	     	textnews=findViewById(R.id.textnews);
	     	
	     	TextView textdashboardreport=findViewById(R.id.textdashboardreport);
	     	TextView textreportfree=findViewById(R.id.textreportfree);
	     	TextView searchmobilefree=findViewById(R.id.searchmobilefree);
	     	TextView paytransferfree=findViewById(R.id.paytransferfree);
	     	TextView textaddupi=findViewById(R.id.textaddupi);
	     	TextView textdashboard=findViewById(R.id.textdashboard);
	     	TextView textbalcode=findViewById(R.id.textbalcode);
	     	TextView textaboutu=findViewById(R.id.textaboutu);
	     	TextView textlogout=findViewById(R.id.textlogout);
	     	
	     	// Missing keys yield empty strings. The URL builders in balanceMethod, updatenews,
	     	// outstandingbalanceMethod, DealerListMethod and the banner task all read
	     	// AppUtils.RECHARGE_REQUEST_MOBILENO and RECHARGE_REQUEST_PIN, so these assignments
	     	// must come before any of them run.
	     	SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
	     	AppUtils.RECHARGE_REQUEST_MOBILENO = pref.getString("username", "");
	    	AppUtils.RECHARGE_REQUEST_PIN = pref.getString("pin", "");
	    	final String userType = pref.getString("ut_type", "");
	    	final String userName = pref.getString("un_name", "");
	    	
	    	// setDynamicHeight reads the adapter back from the grid and returns early if none is
	    	// set, so setAdapter must come first.
	    	MenuArrayAdapter menuArrayAdapter=new MenuArrayAdapter(this, menuTitles, menuIcons);
	      	gridView.setAdapter(menuArrayAdapter);
	      	setDynamicHeight(gridView);
	      	menuArrayAdapter.notifyDataSetChanged();
	      	
	      	usertypetext.setText(""+userType);
	      	usernametext.setText(""+userName);
	      	
	      	// Starts the ticker request; the text stays empty until DownloadNews finishes.
	      	updatenews();
	      	
	      	// Fills balancetext asynchronously through DownloadBal.
	      	balanceMethod();
	      	
	      	// The match ignores case, so "Admin" or "ADMIN" also hides the outstanding line and
	      	// skips its request; every other type, including an empty one, shows it and loads it.
	      	if(userType.toLowerCase().equalsIgnoreCase("admin"))
	      	{
	      		outstandingtext.setVisibility(View.GONE);
	      	}
	      	else
	      	{
	      		outstandingtext.setVisibility(View.VISIBLE);
	      		outstandingbalanceMethod();
	      	}
	      	
	      	
	      	try
	      	{
	      		
	      		// AppUtils.bannerlist is static and outlives this activity. If an earlier visit
	      		// already filled it, the slider is built straight from it with no network call;
	      		// otherwise GetBannerDetails fetches the list and builds the slider in its
	      		// onPostExecute.
	      		if(AppUtils.bannerlist.size()>0)
	      		{
	      			try
	      			{
		       			BannerSliderAdapter adapter = new BannerSliderAdapter(DistributorScreenActivity.this);
		
	        			sliderView.setSliderAdapter(adapter);
	                    sliderView.startAutoCycle();
			            }
	      			catch(Exception e)
	      			{
	      				e.printStackTrace();
	      			}
	      		}
	      		else
	      		{
	      			try
	      			{
	      				GetBannerDetails bannerTask = new GetBannerDetails();
	      				// From API 11 onward, executeOnExecutor with the thread pool lets this
	      				// task run beside the other download tasks instead of queuing behind them
	      				// on the serial executor.
	      				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	      					bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	      				else
	      					bannerTask.execute();
	      			}
	      			catch (Exception e)
	      			{

	      			}
	      		}
			}
	      	catch(Exception e)
	      	{
				e.printStackTrace();
			}
	      	
	      	
	      	// The refresh button repeats the same requests as onCreate: outstanding only for
	      	// non-admin types, and balance for everyone.
	      	btnbalrefresh.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					if(userType.toLowerCase().equalsIgnoreCase("admin"))
				      {
				      	
				      }
				      else
				      {
				      	outstandingbalanceMethod();
				      }
					balanceMethod();
				}
			});
	      	
	      	
	        // Dispatches on the title at the tapped position. Every branch that opens a screen
	        // calls finish() first, so this dashboard is not left on the back stack. Balance
	        // Enquiry and Downline List stay on this screen and open dialogs instead.
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	            {
	            	if(menuTitles[position].equalsIgnoreCase("Payment Transfer"))
		            {
		            	
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,PaytransferActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
	            	else if(menuTitles[position].equalsIgnoreCase("Payment Revert"))
		            {
		            	
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,PayrevertActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
	            	else if(menuTitles[position].equalsIgnoreCase("Payment Info"))
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,BankDetailsActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
	            	else if(menuTitles[position].equalsIgnoreCase("ChildPayment Req.List"))
		            {
		            	
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,PaymentreqlistActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
	            	else if(menuTitles[position].equalsIgnoreCase("MyPayment Req.List"))
		            {
		            	
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,PaymentreqlistmyActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Money Transfer"))
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,MoneyTransferActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Special Offer")) 
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,BannerActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Outstanding"))
		            {
		            	// For admin the Outstanding entry opens the downline outstanding screen;
		            	// for every other type it opens the account's own outstanding screen.
		            	if(userType.toLowerCase().equalsIgnoreCase("admin"))
		            	{
		            		finish();
			        		Intent i=new Intent(DistributorScreenActivity.this,OutstandingDownlineActivity.class);
		    	  			startActivity(i);
		    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	}
		            	else
		            	{
		            		finish();
			        		Intent i=new Intent(DistributorScreenActivity.this,OutstandingActivity.class);
		    	  			startActivity(i);
		    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	}
		            }
		            else if(menuTitles[position].equalsIgnoreCase("DTH Booking")) 
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,DTHBookingActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Debit List")) 
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,DebitTransActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Credit List"))
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,CreditTransActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Create Downline")) 
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,CreateDownlineActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Change PIN")) 
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,ChangepinActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            }
	            	else if(menuTitles[position].equalsIgnoreCase("Balance Enquiry")) 
		            {
	            		
	            		// Balance Enquiry shows the server's message in a dialog through
	            		// doRequest. Exceptions thrown while setting up the progress dialog are
	            		// swallowed, and the screen stays as it is.
	            		try
	            		{
	            			doRequest();
	            		}
	            		catch(Exception e)
	            		{
	            			
	            		}
	                	
                	}
		            else if(menuTitles[position].equalsIgnoreCase("Complaint")) 
		            {
		            	
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,ComplaintActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Complaint List")) 
		            {
		            	
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,ComplainListFragment.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            	
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Payment Request")) 
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,PayRequestActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Downline List")) 
		            {
		            	// Opens the first level of the downline in a dialog; the depth allowed
		            	// depends on the stored account type (see DealerListMethod).
		            	DealerListMethod();
		            }
		            else if(menuTitles[position].equalsIgnoreCase("My Profile")) 
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,MyProfile.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            }
		            else if(menuTitles[position].equalsIgnoreCase("Notification")) 
		            {
		            	finish();
		        		Intent i=new Intent(DistributorScreenActivity.this,FCMmessageActivity.class);
	    	  			startActivity(i);
	    	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		            }
		            

	            }
	        });
	        
	      	
	      	// Each side link in this and the following listeners follows the same pattern: finish
	      	// this screen, start the target activity, and apply the shared slide animation.
	      	textaddupi.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					finish();
            		Intent i=new Intent(DistributorScreenActivity.this,ICICIActivity.class);
	  				startActivity(i);
	  				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					
				}
			});
	      	
	      	
	      	textdashboardreport.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					finish();
            		Intent i=new Intent(DistributorScreenActivity.this,DashboardSummary.class);
	  				startActivity(i);
	  				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					
				}
			});
	      	textreportfree.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					finish();
            		Intent i=new Intent(DistributorScreenActivity.this,LastTransActivity.class);
	  				startActivity(i);
	  				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					
				}
			});
	      	
	      	
	      	searchmobilefree.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					finish();
            		Intent i=new Intent(DistributorScreenActivity.this,RechEnqActivity.class);
	  				startActivity(i);
	  				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					
				}
			});
	      	
	      	
	      	paytransferfree.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					finish();
            		Intent i=new Intent(DistributorScreenActivity.this,SharereferActivity.class);
	  				startActivity(i);
	  				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					
				}
			});
	      	
	      	
	      	textdashboard.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					finish();
            		Intent i=new Intent(DistributorScreenActivity.this,ReportsActivity.class);
	  				startActivity(i);
	  				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					
				}
			});
	      	
	      	textbalcode.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					finish();
            		Intent i=new Intent(DistributorScreenActivity.this,OffersActivity.class);
	  				startActivity(i);
	  				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					
				}
			});
	      	
	      	
	      	textaboutu.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					finish();
            		Intent i=new Intent(DistributorScreenActivity.this,AboutusActivity.class);
	  				startActivity(i);
	  				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					
				}
			});
	      	
	      	// Logout clears only the "rememberme" flag; the stored username and PIN stay in
	      	// preferences.
	      	textlogout.setOnClickListener(new OnClickListener() 
	      	{
				
				@Override
				public void onClick(View v) 
				{
					SharedPreferences pref1=PreferenceManager.getDefaultSharedPreferences(DistributorScreenActivity.this);
					SharedPreferences.Editor edit=pref1.edit();
					edit.putBoolean("rememberme", false);
					// commit() writes synchronously, so the cleared flag is stored before the
					// login screen is started.
					edit.commit();
	             
					finish();
            		Intent i=new Intent(DistributorScreenActivity.this,LoginActivity.class);
	  				startActivity(i);
	  				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					
				}
			});
	     	
	     	
	     	// "yesno" defaults to "yes", so the store check runs on first launch.
	     	// Downloaderapp.onPostExecute then stores "no", which stops later launches from
	     	// repeating it unless something sets the flag back.
	     	try 
	     	{
	             SharedPreferences savesettingval = PreferenceManager.getDefaultSharedPreferences(this);
	             final String isyesno = savesettingval.getString("yesno", "yes");
	             String isApproved = savesettingval.getString("subscribepref", "no");
	     	  	if(isyesno.equalsIgnoreCase("yes"))
	     	  	{
	     	  		Downloaderapp versionTask = new Downloaderapp();
	     	  		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	     	  			versionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	     	  		else
	     	  			versionTask.execute();
	     	  	}
	             
	             // topic subscriptions are only set up while not yet subscribed
	             if(!isApproved.equalsIgnoreCase("no"))
	             {
	               return;
	             }
	              
	             // The flag is set to "yes" before any subscribe call, so later launches skip the
	             // topic block even if the calls below fail.
	             SharedPreferences.Editor edit1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
	             edit1.putString("subscribepref", "yes");
	             edit1.commit();
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    		// Any exception while reading or writing these preferences also ends onCreate
	    		// without changing topic subscriptions.
	    		return;
	    	}
	    	
	    	
	    	try
	        {
	        	// Every account type is first subscribed to the Admin topic. The role block below
	        	// then subscribes to the role's own topic and unsubscribes from the other role
	        	// topics. A type matching none of the five names ends up with only the Admin
	        	// topic.
	        	FirebaseMessaging.getInstance().subscribeToTopic("Admin");
	        }catch(Exception e){e.printStackTrace();}
	    	
	    	
	    	try
	        {
	    		// Each Firebase call sits in its own try block, so one failing call does not stop
	    		// the remaining subscribe and unsubscribe calls for that role.
	    		if(userType.equalsIgnoreCase("user"))
		    	{
	    			try
			        {
	    				FirebaseMessaging.getInstance().subscribeToTopic("User");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
	    			
	    			try
			        {
	    				FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
		    	}
		        else if(userType.equalsIgnoreCase("masterdistributor"))
		        {
		        	try
			        {
		        		FirebaseMessaging.getInstance().subscribeToTopic("MasterDistributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
		        	try
			        {
		        		FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
		        }
		        else if(userType.equalsIgnoreCase("distributor"))
		        {
		        	try
			        {
		        		FirebaseMessaging.getInstance().subscribeToTopic("Distributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
		        	try
			        {
		        		FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
		        }
		        else if(userType.equalsIgnoreCase("dealer"))
		        {
		        	try
			        {
		        		FirebaseMessaging.getInstance().subscribeToTopic("Dealer");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
		        	try
			        {
		        		FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
		        }
		        else if(userType.equalsIgnoreCase("admin"))
		        {
		        	try
			        {
		        		FirebaseMessaging.getInstance().subscribeToTopic("Admin");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
		        	try
			        {
		        		FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			        try
			        {
			        	FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
		        }
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	     	
	 		
	 	}
	     
	     
	    /**
	     * Builds the upgrade prompt shown by Downloaderapp. The dialog is not cancelable, so the
	     * user must choose UPDATE or NOT NOW. Both buttons close it.
	     */
	    private void getInfoDialogapp(final String infomsg)
	     {
	     	try
	     	{
				 final Dialog dialog=new Dialog(context);
				 dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				 dialog.setContentView(R.layout.customdialog);
				 dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						 LayoutParams.WRAP_CONTENT);
				 try
				 {
					 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					 dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
				 }
				 catch(Exception e)
				 {
											
				 }
				 TextView titletxt=dialog.findViewById(R.id.textViewtitle1);
				 titletxt.setText("Update New Version");
				 TextView infomsgtext=dialog.findViewById(R.id.textViewmsg1);
				 infomsgtext.setText(infomsg);
				 infomsgtext.setMovementMethod(new ScrollingMovementMethod());
				 dialog.setCancelable(false);
				 final Button okbtn=dialog.findViewById(R.id.BTN_OK1);
				 okbtn.setText("UPDATE");
				 okbtn.setOnClickListener(new View.OnClickListener() 
				 {
					
				    	@Override
						public void onClick(View v) 
				    	{
				    			try
				    			{
					    		// If no installed app handles the market scheme, startActivity
					    		// throws; the catch then opens the store's web page in a browser.
					    		// The dialog is dismissed in both cases.
					    		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.drasano.mobonline"));
								startActivity(marketIntent);
				    			}
				    			catch (Exception exc) 
					    		{
				    				
					    			   startActivity(new Intent(Intent.ACTION_VIEW,
					    			     Uri.parse("https://play.google.com/store/apps/details?id="+"com.drasano.mobonline")));
					    		  
					    		}
				    			dialog.dismiss();
				    	}
				 });
				 Button cancelbtn=dialog.findViewById(R.id.BTN_CANCEL1);
				 cancelbtn.setText("NOT NOW");
				 cancelbtn.setOnClickListener(new View.OnClickListener() 
				 {
					
				    	@Override
						public void onClick(View v) 
				    	{
				    		dialog.dismiss();
				    	}
				 });
				 dialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

	     }
	     
    /**
     * Fills in the placeholders in the template with the PIN, the mobile number and the device id
     * from AppUtils.getDeviceId, then fetches the result off the main thread. DownloadOutBal
     * writes the summed result into outstandingtext.
     */
    private void outstandingbalanceMethod() 
     {
         String outstandingurl = "http://recharge-portal.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
                 
         String  url= outstandingurl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getDeviceId(DistributorScreenActivity.this));
         
         DownloadOutBal outBalTask = new DownloadOutBal();
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
         {
        	 outBalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
         }
         else
         {
        	 outBalTask.execute(url);
         }
     }
     
     /**
      * Reads outstanding rows from the server and shows their signed total. doInBackground fetches
      * every URL it is given but keeps only the last response; a failed fetch gives an empty
      * string, and onPostExecute then leaves the text unchanged.
      */
     public class DownloadOutBal extends AsyncTask<String, Void, String> 
	 {
		
		@Override
		protected String doInBackground(String... urls) 
		{
			String bal= "";
			
			for (String url : urls) 
			{
	    		try 
				{
					bal = CustomHttpClient.executeHttpGet(url);
					
					System.out.println("out bal="+bal);
		        } 
				catch (Exception e) 
				{
	    			e.printStackTrace();
	        		bal= "";
		        }
	            
	    	}
	        
	        return bal;
		}
		
		@Override
		protected void onPostExecute(String response)
		{
			// Any parse failure, a missing Status or Data key, or a Status other than "True"
			// leaves outstandingtext as it was.
			if(response!=null)
	    	{
	    		if(!response.equals(""))
	    		{
	    			
	    			// The response is one JSON object; wrapping it in brackets lets JSONArray
	    			// parse it, and the loop below then reads that single element.
	    			response="["+response+"]";
	    			
	    			try
	    			{
	    				JSONArray jarray=new JSONArray(response);
						String status="", data="";

						for(int i=0;i<jarray.length();i++)
						{
						
							JSONObject jobj=jarray.getJSONObject(i);
							
							status=jobj.getString("Status").trim();
							data=jobj.getString("Data").trim();
						}
						
						if(status.equalsIgnoreCase("True"))
						{
							try
							{
								// Data holds a JSON array in string form, with one element per
								// outstanding row.
								JSONArray jarrayy=new JSONArray(data);
								double total=0.0;
								
								for(int i=0;i<jarrayy.length();i++)
								{
								
									JSONObject jobjj=jarrayy.getJSONObject(i);
									
									// The key must match the server's spelling exactly; getString
									// throws if it is absent, which ends the parse silently.
									String outstandingbal=jobjj.getString("Outstatding").trim();
       								
       								// Any minus sign marks an amount to subtract. Example: rows
       								// "-150.5" and "100" give total = 0 - 150.5 + 100 = -50.5.
       								if(outstandingbal.contains("-"))
       								{
    									outstandingbal = outstandingbal.replace("-", "").trim();
    									
    									double out = Double.parseDouble(outstandingbal);
    									
    									System.out.println("bll=="+out);
    									
    									total -= out;
       								}
       								else
       								{
       									double out = Double.parseDouble(outstandingbal);
       									
       									System.out.println("bll=="+out);
       									
       									total += out;
       								}
								}
								
								// The sign picks the label: -50.5 is shown as "₹ -50.5 (Cr)",
								// while 0 or any positive total gets "(Dr)". The number is printed
								// as Double.toString gives it, so 100 appears as "100.0".
								if(total<0)
								{
									outstandingtext.setText("₹ "+total+" (Cr)");
								}
								else
								{
									outstandingtext.setText("₹ "+total+" (Dr)");
								}
							}
							catch(Exception e)
							{
								
							}
						}
	    			}
					catch(Exception e)
					{
					}
	    		}
	    	}
		}
	 }
     
     /**
      * Builds the child-tree URL with UserId and UserMobileNo left empty, unlike
      * doRequestChildTree, which fills them with a chosen child. It also maps the stored account
      * type to a level: admin 4, masterdistributor 3, distributor 2, dealer 1, anything else 0.
      * ChildAdapter shows the drill-down button only while the level is above 1.
      */
     protected void DealerListMethod()
     {
    	 String childTreeUrl = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=&UserMobileNo=";
     	
     	String  url= childTreeUrl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getDeviceId(DistributorScreenActivity.this));
  		
  		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
  		
  		String userType = pref.getString("ut_type", "");
    	String userName = pref.getString("un_name", "");

    	if(userType.toLowerCase().equalsIgnoreCase("admin"))
      	{
      		try
      		{
      			// The header of the list dialog shows the logged-in mobile number with the stored
      			// display name. Exceptions from building the dialog are swallowed.
      			doRequestChild(url, 4, AppUtils.RECHARGE_REQUEST_MOBILENO, userName);
    		}
      		catch(Exception e)
      		{
      			
      		}
      	}
      	else if(userType.toLowerCase().equalsIgnoreCase("masterdistributor"))
      	{
      		try
      		{
      			doRequestChild(url, 3, AppUtils.RECHARGE_REQUEST_MOBILENO, userName);
    		}
      		catch(Exception e)
      		{
      			
      		}
      	}
      	else if(userType.toLowerCase().equalsIgnoreCase("distributor"))
      	{
      		try
      		{
      			doRequestChild(url, 2, AppUtils.RECHARGE_REQUEST_MOBILENO, userName);
    		}
      		catch(Exception e)
      		{
      			
      		}
      	}
      	else if(userType.toLowerCase().equalsIgnoreCase("dealer"))
      	{
      		try
      		{
      			doRequestChild(url, 1, AppUtils.RECHARGE_REQUEST_MOBILENO, userName);
    		}
      		catch(Exception e)
      		{
      			
      		}
      	}
      	else
      	{
      		try
      		{
      			doRequestChild(url, 0, AppUtils.RECHARGE_REQUEST_MOBILENO, userName);
      		}
      		catch(Exception e)
      		{
      			
      		}
      	}
     }
     
     
     /**
      * Shows a non-cancelable progress dialog, runs the GET on a plain thread, and passes control
      * back to the main thread by sending message code 2 to a Handler. The handler parses the
      * child list and shows it in a searchable dialog, or shows "Child not available." when the
      * list is empty.
      */
     private void doRequestChild(final String url, final int utype,final String mobno, final String username) throws Exception 
   	{

   		final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
   	   	View v = LayoutInflater.from(this).inflate(R.layout.remove_border_pdialog, null);
   		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
   		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
   		progressDialog.setContentView(v);
   		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
   		// Offsets the progress dialog vertically by a quarter of the screen height; for example, a
   		// 2000-pixel-high display gives y = 500.
   		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4; //y position
   		progressDialog.getWindow().setAttributes(wmlp);
   		progressDialog.setCancelable(false);
           progressDialog.show();
   	   	       
           Thread requestThread = new Thread()
           {
        	   // Written on the worker thread before sendMessage and read in handleMessage
        	   // afterwards; it starts as "" so a thread that fails still hands over an empty
        	   // response.
        	   String res = "";
        	   
        	   // Field initializers run while the Thread object is constructed, and that happens
        	   // on the main thread inside doRequestChild. So this no-argument Handler is bound to
        	   // the main looper, and handleMessage may touch views.
        	   private Handler messageHandler = new Handler() {
        		   
        		   @Override
        		   public void handleMessage(Message msg) 
        		   {
        			   super.handleMessage(msg);
        			   
        			   // 2 is the only code run() sends; anything else is ignored and would leave
        			   // the progress dialog open.
        			   if(msg.what==2)
        			   {
        				   progressDialog.dismiss();
        				   
        				   List<ChildBean> viewitems=new ArrayList<ChildBean>();
        				   
        				   // An empty response, a Status other than "True", or any parse error
        				   // leaves viewitems empty, which leads to the "Child not available."
        				   // dialog below.
        				   if(res!=null)
        				   {
        					   String response=res;
        					   
        					   if(!response.equals(""))
        					   {
        						   response="["+response+"]";
        						   
        						   res=response;
        						   
        						   try
        						   {
        							   JSONArray jarray=new JSONArray(response);
        							   
        							   String status="",data="";
        							   for(int i=0;i<jarray.length();i++)
        							   {
        								   JSONObject jobj=jarray.getJSONObject(i);
        								   
        								   status=jobj.getString("Status").trim();
        								   data=jobj.getString("Data").trim();
        							   }
        							   
        							   if(status.equalsIgnoreCase("True"))
        							   {
        								   viewitems.clear();
        								   
        								   JSONArray jarray2=new JSONArray(data);
        								   
        								   for(int j=0;j<jarray2.length();j++)
        								   {
        									   JSONObject jobjj=jarray2.getJSONObject(j);
        									   
        									   ChildBean cb=new ChildBean();
        									   
        									   // UserId, UserName, FirstName, LastName and MobileNo
        									   // are required. If any one is missing on any row,
        									   // getString throws, and the outer catch clears the
        									   // whole list, including rows already parsed.
        									   cb.setUserId(jobjj.getString("UserId").trim());
        									   cb.setUserName(jobjj.getString("UserName").trim());
        									   cb.setFirstName(jobjj.getString("FirstName").trim());
        									   cb.setLastName(jobjj.getString("LastName").trim());
        									   cb.setMobileNo(jobjj.getString("MobileNo").trim());
        									   
        									   // Balance is optional per row; when it is missing
        									   // the row shows "0".
        									   try
        									   {
        										   cb.setBalance(jobjj.getString("Balance").trim());
        									   }
        									   catch(Exception e)
        									   {
        										   cb.setBalance("0");
        									   }
        									   
        									   viewitems.add(cb);
        								   }
        							   }
        							   else
        							   {
        								   viewitems.clear();
        							   }
        							   
        						   }catch(Exception e){viewitems.clear();}
        						   
        					   }
        					   else
        					   {
        						   viewitems.clear();
        					   }
        				   }
        				   else
        				   {
        					   viewitems.clear();
        				   }
        				   
        				   if(viewitems.size()<=0)
        				   {
        					   getInfoDialog("Child not available.");
        				   }
        				   else
        				   {
        					   // Opens a full-screen dialog that dims the screen behind it; the
        					   // list and search controls come from the inflated contactsearchh
        					   // layout.
        					   final Dialog viewdialog=new Dialog(DistributorScreenActivity.this);
        					   
        					   final Window viewdialogWindow = viewdialog.getWindow();
        					   viewdialogWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 
        							   WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        					   
        					   // requestWindowFeature must be called before setContentView, or the
        					   // platform throws; keep this order.
        					   viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        					   
        					   LayoutInflater layoutInflater = (LayoutInflater)DistributorScreenActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        					   View mview = layoutInflater.inflate(R.layout.contactsearchh, null);
        					   viewdialog.setContentView(mview);
        					   viewdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
        							   LayoutParams.MATCH_PARENT);
        					   
        					   try
        					   {
        						   viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        						   viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        					   }
        					   catch(Exception e)
        					   {
        						   
        					   }
        					   
        					   viewdialog.show();
        					   
        					   TextView headertext=mview.findViewById(R.id.texttitle110);
        					   
        					   final EditText searcheditText=mview.findViewById(R.id.EditText01);
        					   Button rechbtnhghtariff=mview.findViewById(R.id.rechbtnhghtariff);
        					   ListView viewlistView=mview.findViewById(R.id.ListView01);  
        					   
        					   searcheditText.setText("");
        					   
        					   headertext.setText(mobno+" - "+username);
        					   
        					   // The same list object is passed both as the shown items and as the
        					   // full list. The filter builds a new list for matches and never
        					   // edits fullItems, so each search starts again from every child.
        					   final ChildAdapter adapterChild = new ChildAdapter(DistributorScreenActivity.this, viewitems, viewitems,viewdialog,utype);
        					   viewlistView.setAdapter(adapterChild);
        					   adapterChild.notifyDataSetChanged();
        					   
        					   rechbtnhghtariff.setOnClickListener(new OnClickListener()
        					   {
        						   @Override
        						   public void onClick(View v)
        						   {
        							   String stt=searcheditText.getText().toString().trim();
        							   // A blank search sends "-", which RecordFilter treats as
        							   // "show all". Typing a single "-" therefore also shows
        							   // every child.
        							   if(stt.length()<=0)
        							   {
        								   adapterChild.getFilter().filter("-");
        							   }
        							   else
        							   {
        								   adapterChild.getFilter().filter(stt);
        							   }
        						   }
        					   });
        				   }
        			   }
        		   }
        	   };
        	   
           	// Runs on the worker thread; an exception leaves res empty. The message is sent either
           	// way, so the progress dialog is always dismissed by the handler.
           	@Override
           	public void run()
               {
                   try
                   {
                	   res = CustomHttpClient.executeHttpGet(url);
                   }
                   catch (Exception e)
                   {
                       res = "";
                       e.printStackTrace();
                   }
                   Message msg = Message.obtain();
   				msg.what = 2;
   				Bundle data = new Bundle();
   			    data.putString("text", "done");
   			    msg.setData(data);
   				messageHandler.sendMessage(msg);
               }
           };
           requestThread.start();
   				
   	}
     
   /**
    * Same flow and parsing as doRequestChild, but it lists the children of one chosen child. uid
    * and mobno identify that child, utype is the level already lowered by the caller, and the
    * dialog header shows that child's mobile number and user name.
    */
   private void doRequestChildTree(final int utype,final String uid,final String mobno, final String username) throws Exception 
 	{

 		final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
 	   	View v = LayoutInflater.from(this).inflate(R.layout.remove_border_pdialog, null);
 		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
 		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 		progressDialog.setContentView(v);
 		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
 		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4; //y position
 		progressDialog.getWindow().setAttributes(wmlp);
 		progressDialog.setCancelable(false);
         progressDialog.show();
 	   	       
         Thread requestThread = new Thread()
         {
        	 String res = "";
        	 
        	 private Handler messageHandler = new Handler() {
        		 
        		 @Override
        		 public void handleMessage(Message msg) 
        		 {
        			 super.handleMessage(msg);
        			 
        			 if(msg.what==2)
        			 {
        				 progressDialog.dismiss();
        				 
        				 List<ChildBean> viewitems=new ArrayList<ChildBean>();
        				 
        				 if(res!=null)
        				 {
        					 String response=res;
        					 
        					 if(!response.equals(""))
        					 {
        						 response="["+response+"]";
        						 
        						 res=response;
        						 
        						 try
        						 {
        							 JSONArray jarray=new JSONArray(response);
        							 
        							 String status="",data="";
        							 for(int i=0;i<jarray.length();i++)
        							 {
        								 JSONObject jobj=jarray.getJSONObject(i);
        								 
        								 status=jobj.getString("Status").trim();
        								 data=jobj.getString("Data").trim();
        							 }
        							 
        							 if(status.equalsIgnoreCase("True"))
        							 {
        								 viewitems.clear();
        								 
        								 JSONArray jarray2=new JSONArray(data);
        								 
        								 for(int j=0;j<jarray2.length();j++)
        								 {
        									 JSONObject jobjj=jarray2.getJSONObject(j);
        									 
        									 ChildBean cb=new ChildBean();
        									 
        									 cb.setUserId(jobjj.getString("UserId").trim());
        									 cb.setUserName(jobjj.getString("UserName").trim());
        									 cb.setFirstName(jobjj.getString("FirstName").trim());
        									 cb.setLastName(jobjj.getString("LastName").trim());
        									 cb.setMobileNo(jobjj.getString("MobileNo").trim());
        									 
        									 try
        									 {
        										 cb.setBalance(jobjj.getString("Balance").trim());
        									 }
        									 catch(Exception e)
        									 {
        										 cb.setBalance("0");
        									 }
        									 
        									 viewitems.add(cb);
        								 }
        							 }
        							 else
        							 {
        								 viewitems.clear();
        							 }
        							 
        						 }catch(Exception e){viewitems.clear();}
        						 
        					 }
        					 else
        					 {
        						 viewitems.clear();
        					 }
        				 }
        				 else
        				 {
        					 viewitems.clear();
        				 }
        				 
        				 if(viewitems.size()<=0)
        				 {
        					 getInfoDialog("Child not available.");
        				 }
        				 else
        				 {
        					 final Dialog viewdialog=new Dialog(DistributorScreenActivity.this);
        					 
        					 final Window viewdialogWindow = viewdialog.getWindow();
        					 viewdialogWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 
        							 WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        					 
        					 viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        					 
        					 LayoutInflater layoutInflater = (LayoutInflater)DistributorScreenActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        					 View mview = layoutInflater.inflate(R.layout.contactsearchh, null);
        					 viewdialog.setContentView(mview);
        					 viewdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
        							 LayoutParams.MATCH_PARENT);
        					 
        					 try
        					 {
        						 viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        						 viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        					 }
        					 catch(Exception e)
        					 {
        						 
        					 }
        					 
        					 viewdialog.show();
        					 
        					 TextView headertext=mview.findViewById(R.id.texttitle110);
        					 
        					 final EditText searcheditText=mview.findViewById(R.id.EditText01);
        					 Button rechbtnhghtariff=mview.findViewById(R.id.rechbtnhghtariff);
        					 ListView viewlistView=mview.findViewById(R.id.ListView01);  
        					 
        					 searcheditText.setText("");
        					 
        					 headertext.setText(mobno+" - "+username);
        					 
        					 final ChildAdapter adapterChild = new ChildAdapter(DistributorScreenActivity.this, viewitems, viewitems,viewdialog,utype);
        					 viewlistView.setAdapter(adapterChild);
        					 adapterChild.notifyDataSetChanged();
        					 
        					 rechbtnhghtariff.setOnClickListener(new OnClickListener()
        					 {
        						 @Override
        						 public void onClick(View v)
        						 {
        							 String stt=searcheditText.getText().toString().trim();
        							 if(stt.length()<=0)
        							 {
        								 adapterChild.getFilter().filter("-");
        							 }
        							 else
        							 {
        								 adapterChild.getFilter().filter(stt);
        							 }
        						 }
        					 });
        				 }
        			 }
        		 }
        	 };
        	 
         	@Override
         	public void run()
             {
                 try
                 {
                	 // The URL is built inside run(), so AppUtils.getDeviceId is called on the
                	 // worker thread. Any exception while building the URL lands in the same catch
                	 // that empties res.
                	 String childTreeUrl = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=<uid>&UserMobileNo=<umob>";
             	
             	  	String  url= childTreeUrl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<uid>", uid).replaceAll("<umob>", mobno).replaceAll("<imei>", AppUtils.getDeviceId(DistributorScreenActivity.this));
                	   
                	   res = CustomHttpClient.executeHttpGet(url);
                    
                 }
                 catch (Exception e)
                 {
                     res = "";
                     e.printStackTrace();
                 }
                 Message msg = Message.obtain();
 				msg.what = 2;
 				Bundle data = new Bundle();
 			    data.putString("text", "done");
 			    msg.setData(data);
 				messageHandler.sendMessage(msg);
             }
         };
         requestThread.start();
 				
 	}
   
		/**
		 * List adapter for one level of the downline. items is the currently shown (possibly
		 * filtered) list, fullItems is the complete list the filter searches, userType is the
		 * level that decides whether rows can drill deeper, and viewdialog is closed before any
		 * row action runs.
		 */
		public class ChildAdapter extends BaseAdapter 
		{
			
			private Activity activity;
			private List<ChildBean> items;
			private int userType;
			private List<ChildBean> fullItems;
			private LayoutInflater inflater;
			private Dialog viewdialog;
			/**
			 * Created on first getFilter call and reused afterwards, so the search button always
			 * talks to the same RecordFilter.
			 */
			private Filter fRecords;
			
			public ChildAdapter(Activity activity, List<ChildBean> items, List<ChildBean> fullItems, Dialog viewdialog, int userType) 
			{
				this.activity = activity;
				this.items = items;
				this.userType = userType;
				this.fullItems = fullItems;
				this.viewdialog = viewdialog;
				
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			
			public Filter getFilter() 
			{

				if (fRecords == null) 
				{
					fRecords = new RecordFilter();
				}
				return fRecords;
			}

			@Override
			public int getCount() {
				return items.size();
			}

			/**
			 * getView reads rows directly from items; this adapter hands out no item object or
			 * stable id.
			 */
			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				// Row views are recycled, so every listener below is set again on each bind; this
				// makes a reused row act on the child now shown in it, not on an earlier one.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.childtreelistrow, null);
				}

				TextView tcname=convertView.findViewById(R.id.childname);
				TextView tcmobile=convertView.findViewById(R.id.childmobile);
				TextView tcbalance=convertView.findViewById(R.id.childbalance);
				
				Button btntransfer=convertView.findViewById(R.id.btntransfer);
				Button btnrevert=convertView.findViewById(R.id.btnrevert);
				Button btnchild=convertView.findViewById(R.id.btnchild);
				
				
				final ChildBean child = items.get(position);
				
				// Example: user name "u1", first name "A", last name "B" give "u1 (A B)".
				String comname=child.getUserName()+" ("+child.getFirstName()+" "+child.getLastName()+")";
				
				tcname.setText(""+comname);
				tcmobile.setText(""+child.getMobileNo());
				tcbalance.setText(""+child.getBalance());
				
				
				// Transfer and revert buttons are always shown; the drill-down button appears only
				// above level 1. Example: admin starts at 4, so its list and the next two drill
				// levels (3 and 2) show it, and the list opened from level 2 arrives at level 1
				// and does not.
				if(userType>1)
				{
					btnchild.setVisibility(View.VISIBLE);
					btntransfer.setVisibility(View.VISIBLE);
					btnrevert.setVisibility(View.VISIBLE);
				}
				else
				{
					btnchild.setVisibility(View.GONE);
					btntransfer.setVisibility(View.VISIBLE);	
					btnrevert.setVisibility(View.VISIBLE);
				}

				
				btntransfer.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v) 
					{
						// Each tap on any row button lowers this adapter's level by one. Because
						// the dialog is dismissed right away, the new value only matters for the
						// drill-down call below.
						userType=userType-1;
						
						String mobno=child.getMobileNo();
						
						viewdialog.dismiss();
						
						try
						{
							// Passes the child's mobile number to the payment transfer screen
							// under the "paymobile" extra and finishes this dashboard.
							finish();
	                        Intent i=new Intent(DistributorScreenActivity.this,PaytransferActivity.class);
	                        i.putExtra("paymobile", mobno);
	        	  			startActivity(i);
	        	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}
						catch(Exception e)
						{
							
						}
					}
				});
				
				
				btnrevert.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v) 
					{
						userType=userType-1;
						
						String mobno=child.getMobileNo();
						
						viewdialog.dismiss();
						
						try
						{
							// Same as transfer, but opens the payment revert screen with the
							// child's mobile number under "paymobile".
							finish();
	                        Intent i=new Intent(DistributorScreenActivity.this,PayrevertActivity.class);
	                        i.putExtra("paymobile", mobno);
	        	  			startActivity(i);
	        	  			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
						}
						catch(Exception e)
						{
							
						}
					}
				});
				
				
				btnchild.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v) 
					{
						userType=userType-1;
						
						String mobno=child.getMobileNo();
						String uid=child.getUserId();
						String uname=child.getUserName();
						
						viewdialog.dismiss();
						
						try
						{
							// Opens the next level with the already-lowered level. Example: a
							// distributor starts at 2, the drill passes 1, and rows in the new
							// list no longer offer a drill-down button.
							doRequestChildTree(userType, uid, mobno,uname);   
						}
						catch(Exception e)
						{
							
						}
					}
				});

				return convertView;
			}

				
				/**
				 * Filter runs performFiltering on a worker thread and publishResults on the main
				 * thread. Only publishResults replaces items, so the list the adapter reads
				 * changes on the UI thread.
				 */
				private class RecordFilter extends Filter 
				{

					@Override
					protected FilterResults performFiltering(CharSequence constraint) 
					{

						FilterResults results = new FilterResults();

						// Null or the "-" marker returns the full list; any other text keeps
						// children whose user name, first name, last name or mobile number
						// contains it, ignoring case. Example: "98" keeps every child whose mobile
						// number contains 98.
						if ((constraint != null) && (!constraint.equals("-"))) {

							List<ChildBean> filterList = new ArrayList<ChildBean>();

							for (ChildBean childBean : fullItems) 
							{
								if (childBean.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())
										|| childBean.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())
										|| childBean.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())
										|| childBean.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()))
								{
									filterList.add(childBean);
								}
							}

							results.values = filterList;
							results.count = filterList.size();

						} 
						else 
						{
							results.values = fullItems;
							results.count = fullItems.size();
						}
							return results;
						}

							/**
							 * Both branches do the same thing: an empty match list is shown as an
							 * empty list rather than leaving the earlier rows on screen.
							 */
							@Override
							protected void publishResults(CharSequence constraint, FilterResults results) 
							{

								if (results.count == 0) 
								{
									items = (List<ChildBean>) results.values;
									notifyDataSetChanged();
								} else {
									items = (List<ChildBean>) results.values;
									notifyDataSetChanged();
								}
							}

						}
		}
		 
		    /**
		     * Sets up the news line as a single endlessly scrolling marquee (repeat limit -1),
		     * then fetches its text through DownloadNews. The view must be selected for the
		     * marquee to move.
		     */
		    private void updatenews()
		     {
		    	 textnews.setSelected(true);
		    	 textnews.setSingleLine(true);
		    	 textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		    	 textnews.setMarqueeRepeatLimit(-1);
		    	 textnews.setHorizontallyScrolling(true);
		    	 textnews.setFocusableInTouchMode(true);
		    	 textnews.setText("");
		    	 
		    	 // The request text is "news" followed by the PIN. URLEncoder turns the space into
		    	 // "+", so the message parameter becomes "news+" followed by the PIN.
		    	 String newsmsg = "news " + AppUtils.RECHARGE_REQUEST_PIN;
		    	 
		    	 // replaceAll binds tighter than +, so the placeholders are replaced in the query
		    	 // template only and the base address is prefixed afterwards. The result is the
		    	 // same because the prefix holds no placeholders.
		    	 String  url= "http://recharge-portal.example/ReCharge/APIs.aspx?" + "Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>".replaceAll("<message>", URLEncoder.encode(newsmsg)).replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getDeviceId(DistributorScreenActivity.this));
		    	 
		    	 DownloadNews newsTask = new DownloadNews();
		    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		    		 newsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		    	 else
		    		 newsTask.execute(url);
		     }
		     
		    /**
		     * Builds the balance URL from the AppUtils credentials and device id; DownloadBal
		     * writes the parsed amount into balancetext.
		     */
		    private void balanceMethod() 
		     {
		         String infourl = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
		                 
		         String  url= infourl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getDeviceId(DistributorScreenActivity.this));
		         
		         DownloadBal balTask = new DownloadBal();
		         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		      	      balTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		         else
		      	     balTask.execute(url);
		     }
		    
		    /**
		     * Balance Enquiry: calls the same balance endpoint as balanceMethod, but shows the
		     * server's Message text in an info dialog instead of updating the balance line. A
		     * Status other than "True", an empty response or a parse error only closes the
		     * progress dialog.
		     */
		    private void doRequest() throws Exception 
		 	{
		 		final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
		 	   	View v = LayoutInflater.from(this).inflate(R.layout.remove_border_pdialog, null);
		 		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		 		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 		progressDialog.setContentView(v);
		 		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
		 		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4; //y position
		 		progressDialog.getWindow().setAttributes(wmlp);
		 		progressDialog.setCancelable(false);
		 		progressDialog.show();
		 		
		 		Thread balthread = new Thread()
		 		{
		 			String res = "";
		 			
		 			// Built while the thread object is constructed on the main thread, so
		 			// handleMessage runs there and can show dialogs.
		 			private Handler messageHandler = new Handler() {
		 				
		 				@Override
		 				public void handleMessage(Message msg) 
		 				{
		 					super.handleMessage(msg);
		 					
		 					if(msg.what==2)
		 					{
		 						progressDialog.dismiss();
		 						
		 						if(res!=null)
		 						{
		 							String response=res;
		 							String status="";
		 							
		 							if(!response.equals(""))
		 							{
		 								// Wraps the single response object in brackets so
		 								// JSONArray can read it; the loop keeps Status and Message
		 								// from the last element, which is the only one.
		 								response="["+res+"]";
		 								
		 								res=response;
		 								
		 								try
		 								{
		 									JSONArray jarray=new JSONArray(res);
		 									String message="";
		 									for(int i=0;i<jarray.length();i++)
		 									{
		 										JSONObject jobj=jarray.getJSONObject(i);
		 										
		 										status=jobj.getString("Status").trim();
		 										message=jobj.getString("Message").trim();
		 									}
		 									
		 									if(status.equalsIgnoreCase("True"))
		 									{
		 										getInfoDialog(message);
		 									}
		 								}
		 								catch(Exception e)
		 								{
		 									
		 								}
		 							}
		 						}
		 					}
		 				}
		 			};
		 			
		 			@Override
		 			public void run()
		 			{
		 				try
		 				{
		 					// A failed GET is only logged; res keeps its initial empty string, and
		 					// the handler then shows nothing.
		 					String balurl = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>".replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getDeviceId(DistributorScreenActivity.this));
		 					
		 					try
		 					{
		 						res = CustomHttpClient.executeHttpGet(balurl);
		 					}
		 					catch (Exception e)
		 					{
		 						e.printStackTrace();
		 					}
		 				}
		 				catch (Exception e)
		 				{
		 					e.printStackTrace();
		 				}
		 				Message msg = Message.obtain();
		 				msg.what = 2;
		 				Bundle data = new Bundle();
		 				data.putString("text", "done");
		 				msg.setData(data);
		 				messageHandler.sendMessage(msg);
		 			}
		 		};
		 		balthread.start();
		 	}
		    
		    /**
		     * Generic info dialog with title "Info". It is not cancelable, so only its OK or
		     * cancel button closes it, and both simply dismiss it.
		     */
		    private void getInfoDialog(final String infomsg)
		     {
		    	 final Dialog dialog=new Dialog(this);
		    	 // requestFeature has to come before setContentView, or the window throws.
		    	 dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		    	 dialog.setContentView(R.layout.customdialog);
		    	 dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
		    			 LayoutParams.WRAP_CONTENT);
		    	 try
		    	 {
		    		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		    		 dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		    	 }
		    	 catch(Exception e)
		    	 {
		    		 
		    	 }
		    	 TextView titletxt=dialog.findViewById(R.id.textViewtitle1);
		    	 titletxt.setText("Info");
		    	 TextView infomsgtext=dialog.findViewById(R.id.textViewmsg1);
		    	 infomsgtext.setText(infomsg);
		    	 infomsgtext.setMovementMethod(new ScrollingMovementMethod());
		    	 dialog.setCancelable(false);
		    	 Button okbtn=dialog.findViewById(R.id.BTN_OK1);
		    	 okbtn.setOnClickListener(new View.OnClickListener() 
		    	 {
		    		 @Override
		    		 public void onClick(View v) 
		    		 {
		    			 dialog.dismiss();
		    		 }
		    	 });
		    	 Button cancelbtn=dialog.findViewById(R.id.BTN_CANCEL1);
		    	 cancelbtn.setOnClickListener(new View.OnClickListener() 
		    	 {
		    		 @Override
		    		 public void onClick(View v) 
		    		 {
		    			 dialog.dismiss();
		    		 }
		    	 });
		    	 dialog.show();
		     }
		     
		     
		  /**
		   * Fetches the balance and shows it as "₹ " plus the server's Balance string.
		   * doInBackground keeps the last response and turns failures into "". onPostExecute
		   * leaves the text unchanged on empty input, a Status other than "True", or any parse
		   * error.
		   */
		  public class DownloadBal extends AsyncTask<String, Void, String> 
		 	 {
		 		
		 		@Override
		 		protected String doInBackground(String... urls) 
		 		{
		 			String bal= "";
		 			
		 			for (String url : urls) 
		 			{
		 	    		try 
		 				{
		 					bal = CustomHttpClient.executeHttpGet(url);
		 					
		 					System.out.println("bal="+bal);
		 		        } 
		 				catch (Exception e) 
		 				{
		 	    			e.printStackTrace();
		 	        		bal= "";
		 		        }
		 	            
		 	    	}
		 	        
		 	        return bal;
		 		}
		    
		 		
		 		@Override
		 		protected void onPostExecute(String response)
		 		{
		 			
		 			String bal = "";
		 			
		 			if(response!=null)
		 	    	{
		 	    		if(!response.equals(""))
		 	    		{
		 	    			
		 	    			// Wraps the outer object in brackets so it can be read as a
		 	    			// one-element JSONArray.
		 	    			response="["+response+"]";
		 	    			
		 	    			try
		 	    			{
		 	    				  JSONArray jarray=new JSONArray(response);
		 	    				  String status="";
		 	    				  
		 	    				  String data="";
		 						for(int i=0;i<jarray.length();i++)
		 						{
		 						
		 							JSONObject jobj=jarray.getJSONObject(i);
		 							
		 							status=jobj.getString("Status").trim();
		 							data=jobj.getString("Data").trim();
		 							
		 						}
		 						
		 						if(status.equalsIgnoreCase("True"))
		 						{
									// Data is expected to hold one JSON object; wrapping it lets
									// it be read as an array, and the last element's Balance wins.
									// Example: Data {"Balance":"250.00"} shows "₹ 250.00".
									data="["+data+"]";
									
									JSONArray jarray2=new JSONArray(data);
									for(int j=0;j<jarray2.length();j++)
									{
										JSONObject jobj2=jarray2.getJSONObject(j);
										bal=jobj2.getString("Balance").trim();
										
									}
									
									balancetext.setText("₹ "+bal);
				    			  }
		 	    			}
		 					catch(Exception e)
		 					{
		 						
		 					}
		 	    		}
		 	    	}
		 		}
		 	 }
		     
		 /**
		  * Downloads the banner list and, when it holds at least one active banner, attaches a new
		  * BannerSliderAdapter and starts auto-cycling. Results are stored in the static
		  * AppUtils.bannerlist, so later visits to the dashboard reuse them without a request.
		  */
		 private class GetBannerDetails extends AsyncTask<Void, Void, String>
         {
		 	 @Override
	         protected void onPreExecute()
	         {
	             super.onPreExecute();
	         	
	         }

	         @Override
	         protected String doInBackground(Void... params)
	         {
	             try
	             {
					 String url = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/MobileBannerList?MobileNo=<mobileno>&PinNo=<pinnumber>&ApiAuthKey=<imei>";
							 
					 url  =  url.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getDeviceId(DistributorScreenActivity.this));

					 return CustomHttpClient.executeHttpGet(url);
					
	             }
	             catch (Exception e)
	             {
	                 // Any failure returns "", which makes the JSONObject constructor in
	                 // onPostExecute throw, leaving the banner list empty.
	                 return "";
	             }
	             
	         }

	         @Override
	         protected void onPostExecute(String res)
	         {
	              super.onPostExecute(res);
	              
	              // The shared list is cleared before parsing. After a failed fetch it stays
	              // empty, so the next onCreate goes to the network again instead of reusing stale
	              // banners.
	              AppUtils.bannerlist.clear();
	              
	              try 
	              {
					  // Unlike the other responses here, this one is parsed directly as an object,
					  // without wrapping it in brackets.
					  JSONObject parent = new JSONObject(res);
					  String json = parent.getString("Data");
					  
					  JSONArray array=new JSONArray(json);
					  for(int i = 0;i<array.length(); i++)
					  {
						  JSONObject obj=array.getJSONObject(i);
						  
						  // Id, BannerUrl, ImageName and IsActive are required. A missing key
						  // throws and ends the loop, but banners already added stay in the list
						  // because the catch sits outside the loop.
						  String id = obj.getString("Id").trim();
						  String bannurl = obj.getString("BannerUrl").trim();
						  String bannname = obj.getString("ImageName").trim();
						  String activee = obj.getString("IsActive").trim();
						  
						  // Image URLs are the upload folder plus ImageName; this full URL is
						  // stored as the banner name and is what BannerSliderAdapter loads.
						  String serverUrl = "http://recharge-portal.example/Recharge/uploadimages/"+bannname;
		                    
	 	                  
	 	                  // Only entries whose IsActive is "true" in any case and whose ImageName
	 	                  // is not empty are kept; BannerUrl is kept as the tap target.
	 	                  if(activee.equalsIgnoreCase("true")&&bannname.length()>0)
	 	                  {
	 	                	  System.out.println(i+"=="+serverUrl);
	 	                	  
	 	                	BannerBean bb=new BannerBean();
				                bb.setId(id);
				                bb.setBannerName(serverUrl);
				                bb.setBannerUrl(bannurl);
				                bb.setImageName(bannname);
				                bb.setIsActive(activee);
				                
				                AppUtils.bannerlist.add(bb);
	 	                  }
	 	                  
					  }
				  } 
	              catch (Exception e)
	              {
					e.printStackTrace();
				  }
	              
	              try 
	              {
	      			// With no active banners the slider is left without an adapter.
	      			if(AppUtils.bannerlist.size()>0)
		      		{
	      				try
		      			{
		      				BannerSliderAdapter adapter = new BannerSliderAdapter(DistributorScreenActivity.this);
		
		        			sliderView.setSliderAdapter(adapter);
		                    sliderView.startAutoCycle();
				            }
		      			catch(Exception e)
		      			{
		      				e.printStackTrace();
		      			}
		      		}
	              } catch (Exception e) {
	      				e.printStackTrace();
	              }
	         }

	     }
		     /**
		      * Fetches the ticker text. onPostExecute parses the response as HTML and repeats the
		      * trimmed text three times with runs of spaces between, so the marquee keeps showing
		      * text. A null, empty or failing response clears the ticker.
		      */
		     public class DownloadNews extends AsyncTask<String, Void, String> 
			 {
				
				@Override
				protected String doInBackground(String... urls) 
				{
					String news= "";
					
					for (String url : urls) 
					{
			    		try 
						{
							news = CustomHttpClient.executeHttpGet(url);
							
							System.out.println("news="+news);
				        } 
						catch (Exception e) 
						{
			    			e.printStackTrace();
			        		news= "";
				        }
			            
			    	}
			        
			        return news;
				}
			    
				
				@Override
				protected void onPostExecute(String response)
				{
					try
					{
						if(response!=null)
						{
							if(!response.equals(""))
								textnews.setText(Html.fromHtml(""+response.trim()+"                           "+response.trim()+"                                  "+response.trim()));
							else
								textnews.setText("");
						}
						else
							textnews.setText("");
					}
					catch(Exception e)
					{
						e.printStackTrace();
						textnews.setText("");
					}
					
				}
			 }
		     
		     /**
		      * One-time store version check. doInBackground reads the version string from the
		      * store page; onPostExecute marks the check as done and shows the upgrade dialog only
		      * when the installed version is numerically lower.
		      */
		     public class Downloaderapp extends AsyncTask<String, Void, String> 
		     {
		    	 @Override
		    	 protected String doInBackground(String... urls) 
		    	 {
		    		 String storeversion;
		    		 // Jsoup gives up after 10000 ms. If no matching div or span exists, the
		    		 // select chain throws, and the catch turns that into an empty result.
		    		 try
		    		 {
		    			 // reads the version shown on the store page of this app
		    			 storeversion = Jsoup.connect("http://play.google.com/store/apps/details?id=com.drasano.mobonline&hl=en")
		    					 .timeout(10000)
		    					 .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
		    					 .referrer("http://www.google.com").get().select("div:contains(Current Version)").last().parent()
		    					 .select("span").last().ownText();
		    		 }
		    		 catch(Exception e)
		    		 {
		    			 e.printStackTrace();
		    			 storeversion = "";
		    		 }
		    		 System.out.println("response="+storeversion);
		    		 return storeversion;
		    	 }
		    	 
		    	 @Override
		    	 protected void onPostExecute(String result)
		    	 {
		    		 try
		    		 {
		    			 // "yesno" is set to "no" before the result is checked, so the check
		    			 // counts as done even when the fetch or parse failed.
		    			 SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		    			 edit.putString("yesno", "no");
		    			 edit.commit();
		    		 }
		    		 catch(Exception e)
		    		 {
		    			 e.printStackTrace();
		    		 }
		    		 
		    		 try
		    		 {
		    			 // An empty result skips the comparison. The length rule after this
		    			 // accepts strings such as "1.2" (3 characters) or "1.2.3" (5).
		    			 if(result==null || result.equals(""))
		    			 {
		    				 return;
		    			 }
		    			 // only short version strings are compared
		    			 if(result.length()!=3 && result.length()!=4 && result.length()!=5)
		    			 {
		    				 return;
		    			 }
		    			 String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		    			 System.out.println("app_ver="+versionName+"=gplay="+result);
		    			 boolean sameversion = versionName.trim().equalsIgnoreCase(result.trim());
		    			 
		    			 // Both versions are parsed as doubles. Example: installed "1.4" and store
		    			 // "1.5" give 1.4 < 1.5, so the dialog appears. A string like "1.2.3"
		    			 // makes parseDouble throw, and the catch shows nothing.
		    			 if(!sameversion && Double.parseDouble(versionName.trim()) < Double.parseDouble(result.trim()))
		    			 {
		    				 getInfoDialogapp("We have noticed that you are using an older version ("+versionName+") of QuickTopup+. So we reccommend you to upgrade to the latest version ("+result+") for new features.");
		    			 }
		    		 }
		    		 catch(Exception e)
		    		 {
		    			 e.printStackTrace();
		    		 }
		    	 }
		     }
		     
		     
		 /**
		  * Back closes this dashboard and sends the whole task to the background instead of
		  * returning to an earlier screen.
		  */
		 @Override
	     public void onBackPressed()
		{
			finish();
			
			moveTaskToBack(true);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			
		}
		 
		 /**
		  * Sets the grid's height from the height of one cell so it can sit inside a scrolling
		  * layout. The cell is measured with unspecified size specs (measure(0, 0)). getView(0)
		  * needs the adapter to have at least one item.
		  */
		 private void setDynamicHeight(GridView mGridView) 
		 {
		        ListAdapter mGridViewAdapter = mGridView.getAdapter();
		        if (mGridViewAdapter == null) 
		        {
		            return;
		        }

		        int totalHeight = 0;
		        int items = mGridViewAdapter.getCount();
		        int rows = 0;

		        System.out.println("items="+items);
		        
		        View listItem = mGridViewAdapter.getView(0, null, mGridView);
		        listItem.measure(0, 0);
		        totalHeight = listItem.getMeasuredHeight();
		        
		        System.out.println("1Height="+totalHeight);
                
                int col=3;
                float x = 1;
                
                if(items>col)
                {
                	// With the 17 menu entries and 3 columns, integer division gives x = 5 and y =
                	// 2, so rows = 6 and totalHeight becomes six cell heights. With 3 items or
                	// fewer, x stays 1 and the height of one cell is used.
                	x = items/col;
                    float y = items%col;
                    
                    System.out.println("x="+x);
                    System.out.println("y="+y);

                    // height of one item times the number of rows of the 3-column grid
                    rows = (int) (x + 1);
                    System.out.println("rows="+rows);
                    
                    totalHeight *= rows;
                }
		        
		        System.out.println("totalHeight="+totalHeight);
		        

		        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
		        
		        int scale=0;
		        try
		        {
		        	// scale is 20 dp in pixels; for example, density 2.0 gives 40 px.
		        	scale = (int) (getResources().getDisplayMetrics().density * 20);
		        }
		        catch(Exception e)
		        {
		        	
		        }
		        
		        // x above 3 (more than 12 items) adds two scale steps, otherwise one. For 17 items
		        // at density 2.0 that is six cell heights plus 80 px.
		        if(x>col)
	            {
		        	params.height = totalHeight + (scale*(2));
	            }
		        else
		        	params.height = totalHeight + scale;
		        
		        mGridView.setLayoutParams(params);
		        
		    }

/**
 * Inner adapter for the banner slider; as an inner class it can call the activity's startActivity
 * when a banner is tapped.
 */
public class BannerSliderAdapter extends SliderViewAdapter<BannerSliderAdapter.SliderAdapterVH> 
{
 
    private Context context;
    /**
     * Holds the list object that AppUtils.bannerlist points to at construction, so clear or add
     * calls on that list change what the slider shows.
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

    /**
     * Glide loads the full image URL kept in the banner name field into the slide, scaled with
     * fitCenter.
     */
    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position)
    {
    	final BannerBean baa = mSliderItems.get(position);
    	
    	Glide.with(context)
        .asBitmap()
        .load(baa.getBannerName())
        .fitCenter()
        .into(viewHolder.imageViewBackground);
    	
    	viewHolder.itemView.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				try
				{
					// The banner is looked up again at tap time by position. A non-web BannerUrl
					// is ignored, and a failure to start a viewer is caught and logged.
					BannerBean banbean = mSliderItems.get(position);
					String bannurl = banbean.getBannerUrl();
					// only absolute web links are opened
					if(bannurl.startsWith("https://") || bannurl.startsWith("http://"))
					{
						Uri uri = Uri.parse(bannurl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}
				catch (Exception e)
				{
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
     * Keeps the slide's root view for the click listener and finds the image view once per
     * inflated slide, so binding does not search the layout again.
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
