/*
 * Collects bank-transfer details in one of three modes (IMPS, NEFT, IMPS-MMID), turns them into
 * one space-separated text command, and sends it as an HTTP GET on a background thread. onCreate
 * loads the saved username and pin into AppUtils statics, which the command builders and doRequest
 * read later, then opens IMPS mode. Each mode method shows one of two form layouts and re-installs
 * that form's button listeners; IMPS and NEFT share the same views, so whichever ran last decides
 * the command keyword. doRequest shows a blocking progress dialog, and the worker stores the reply
 * in res and posts message 2 to messageHandler, which closes the dialog and shows the reply. Both
 * back paths route to a screen picked from the saved ut_type.
 */
package com.drasano.mobonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

public class MoneyTransferActivity extends Activity {
	private ImageView imageViewback;
	/**
	 * Exactly one container is visible at a time: linlayneftimps holds the shared IMPS/NEFT form,
	 * linlaymmid the MMID form.
	 */
	private LinearLayout linlayneftimps,linlaymmid;
	private TextView textmoneytitle;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moneytransfermannual);

		imageViewback = findViewById(R.id.imageViewback);
		ImageView imageimps = findViewById(R.id.imageimps);
		ImageView imageneft = findViewById(R.id.imageneft);
		ImageView imagemmid = findViewById(R.id.imagemmid);
		textmoneytitle = findViewById(R.id.textmoneytitle);
		linlayneftimps=findViewById(R.id.linlayneftimps);
		linlaymmid=findViewById(R.id.linlaymmid);
		// Must run before any proceed tap, because the pin goes into every command and the
		// username into the request URL; a missing key yields an empty string.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
		// Opening in IMPS mode means the shared form has a working proceed listener before the
		// user picks any mode.
		methodIMPS();

		imageimps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				methodIMPS();
			}
		});

		imageneft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				methodNEFT();
			}
		});

		imagemmid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				methodMMID();
			}
		});

		// Same routing as onBackPressed, so the on-screen back image and the hardware back key
		// lead to the same screen.
		imageViewback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MoneyTransferActivity.this);
				String type=sp.getString("ut_type", "");
				// Matching ignores case, so "Dealer" or "USER" also go home; "fos" goes to the FOS
				// screen, and any other value, including an empty or missing type, falls through
				// to the distributor screen.
				if (type.toLowerCase().equalsIgnoreCase("dealer") || type.toLowerCase().equalsIgnoreCase("user")) {
					// finish() removes this screen from the back stack before the next one starts,
					// so pressing back there does not return here.
					finish();
					Intent intent = new Intent(MoneyTransferActivity.this, HomeScreenActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (type.toLowerCase().equalsIgnoreCase("fos")) {
					finish();
					Intent intent = new Intent(MoneyTransferActivity.this, FOSScreenActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else {
					finish();
					Intent intent = new Intent(MoneyTransferActivity.this, DistributorScreenActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
			}
		});
	}

	/**
	 * Switches to the MMID form and wires its buttons. Calling it again finds the same views and
	 * replaces their listeners, so repeated taps on the mode icon do not pile up handlers.
	 */
	protected void methodMMID() {
		textmoneytitle.setText("IMPS-MMID");
		linlayneftimps.setVisibility(View.GONE);
		linlaymmid.setVisibility(View.VISIBLE);
		final EditText mmmidedtsendermob=findViewById(R.id.mmmidedtsendermob);
		Button mmidbtnsenderbook=findViewById(R.id.mmidbtnsenderbook);
		final EditText mmidedtaccname=findViewById(R.id.mmidedtaccname);
		final EditText mmidedtaccno=findViewById(R.id.mmidedtaccno);
		final EditText mmidedtreceivermob=findViewById(R.id.mmidedtreceivermob);
		Button mmidbtnreceiverbook=findViewById(R.id.mmidbtnreceiverbook);
		final EditText mmidedtamnt=findViewById(R.id.mmidedtamnt);
		final EditText mmidedtremark=findViewById(R.id.mmidedtremark);
		Button mmidbtnproceed=findViewById(R.id.mmidbtnproceed);
		Button mmidbtncancel=findViewById(R.id.mmidbtncancel);

		// The sender and receiver book buttons are hidden and given empty listeners, so they have
		// no effect.
		mmidbtnsenderbook.setVisibility(View.GONE);
		mmidbtnreceiverbook.setVisibility(View.GONE);
		mmidbtnsenderbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		mmidbtnreceiverbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		mmidbtnproceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String MobNo=mmmidedtsendermob.getText().toString().trim();
				String AccName=mmidedtaccname.getText().toString().trim();
				String AccNo=mmidedtaccno.getText().toString().trim();
				String ReceiverMob=mmidedtreceivermob.getText().toString().trim();
				String Amount=mmidedtamnt.getText().toString().trim();
				String Remark=mmidedtremark.getText().toString().trim();
				// Checks run in order and only the first failure is shown. Mobile numbers must be
				// exactly 10 characters after trimming; the other fields only need to be
				// non-empty, and their contents are not inspected.
				if(MobNo.length()!=10){
					Toast.makeText(MoneyTransferActivity.this,"Invalid Sender Mobile No",Toast.LENGTH_LONG).show();
				}else if(AccName.length()<=0){
					Toast.makeText(MoneyTransferActivity.this,"Invalid Account Name",Toast.LENGTH_LONG).show();
				}else if(AccNo.length()<=0){
					Toast.makeText(MoneyTransferActivity.this,"Invalid MMID",Toast.LENGTH_LONG).show();
				}else if(ReceiverMob.length()!=10){
					Toast.makeText(MoneyTransferActivity.this,"Invalid Receiver Mobile No",Toast.LENGTH_LONG).show();
				}else if(Amount.length()<=0){
					Toast.makeText(MoneyTransferActivity.this,"Invalid Amount",Toast.LENGTH_LONG).show();
				}else{
					// An empty remark becomes NA so the command always has its last
					// space-separated token.
					if(Remark.length()<=0){
						Remark="NA";
					}
					// Spaces inside the name and remark become underscores because single spaces
					// split the command's fields. For example, name "A B", MMID 1234567 and amount
					// 500 give "BP IMPS-MMID 9999999999-A_B-1234567-8888888888 500", then the pin,
					// then NA.
					String strMob = "BP IMPS-MMID "+MobNo+"-"+AccName.replace(" ", "_")+"-"+AccNo+"-"+ReceiverMob+" "+Amount+" "+AppUtils.RECHARGE_REQUEST_PIN+" "+Remark.replace(" ", "_");
					try {
						// doRequest returns as soon as the thread starts, so this catch only sees
						// failures while building the dialog or starting the thread; network
						// errors are handled inside the thread.
						doRequest(strMob);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(MoneyTransferActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// Cancel only clears the six inputs; the screen stays in MMID mode.
		mmidbtncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mmmidedtsendermob.setText("");
				mmidedtaccname.setText("");
				mmidedtaccno.setText("");
				mmidedtreceivermob.setText("");
				mmidedtamnt.setText("");
				mmidedtremark.setText("");
			}
		});
	}

	/**
	 * Shows the shared form under the NEFT title and replaces its proceed listener, so from now on
	 * the form sends NEFT commands. methodIMPS wires the same view ids, and whichever ran last
	 * wins.
	 */
	protected void methodNEFT()
	{
		textmoneytitle.setText("NEFT");
		linlayneftimps.setVisibility(View.VISIBLE);
		linlaymmid.setVisibility(View.GONE);
		final EditText mtedtsendermob=findViewById(R.id.mtedtsendermob);
		Button mtbtnsenderbook=findViewById(R.id.mtbtnsenderbook);
		final EditText mtedtaccname=findViewById(R.id.mtedtaccname);
		final EditText mtedtaccno=findViewById(R.id.mtedtaccno);
		final EditText mtedtifsc=findViewById(R.id.mtedtifsc);
		final EditText mtedtreceivermob=findViewById(R.id.mtedtreceivermob);
		Button mtbtnreceiverbook=findViewById(R.id.mtbtnreceiverbook);
		final EditText mtedtamnt=findViewById(R.id.mtedtamnt);
		final EditText mtedtremark=findViewById(R.id.mtedtremark);
		Button mtbtnproceed=findViewById(R.id.mtbtnproceed);
		Button mtbtncancel=findViewById(R.id.mtbtncancel);

		mtbtnsenderbook.setVisibility(View.GONE);
		mtbtnreceiverbook.setVisibility(View.GONE);
		mtbtnsenderbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mtbtnreceiverbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mtbtnproceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mob = mtedtsendermob.getText().toString().trim();
				String acc_name = mtedtaccname.getText().toString().trim();
				String acc_no = mtedtaccno.getText().toString().trim();
				String ifsc = mtedtifsc.getText().toString().trim();
				String rec_mob = mtedtreceivermob.getText().toString().trim();
				String amnt = mtedtamnt.getText().toString().trim();
				String remark = mtedtremark.getText().toString().trim();
				// Same order as the MMID checks, with an IFSC check added after the account
				// number; only the first failing field is reported.
				if (mob.length() != 10) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Sender Mobile No", Toast.LENGTH_LONG).show();
				} else if (acc_name.length() <= 0) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Account Name", Toast.LENGTH_LONG).show();
				} else if (acc_no.length() <= 0) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Account Number", Toast.LENGTH_LONG).show();
				} else if (ifsc.length() <= 0) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid IFSC Code", Toast.LENGTH_LONG).show();
				} else if (rec_mob.length() != 10) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Receiver Mobile No", Toast.LENGTH_LONG).show();
				} else if (amnt.length() <= 0) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Amount", Toast.LENGTH_LONG).show();
				} else {
					if (remark.length() <= 0) {
						remark = "NA";
					}
					// The first token joins five values with hyphens. For example, mobile
					// 9999999999, name "A B", account 12345, IFSC X1, receiver 8888888888 and
					// amount 1000 give "BP NEFT 9999999999-A_B-12345-X1-8888888888 1000", then the
					// pin and the remark.
					String strMobNEFT = "BP NEFT " + mob + "-" + acc_name.replace(" ", "_")
							+ "-" + acc_no + "-" + ifsc + "-" + rec_mob + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + remark.replace(" ", "_");
					try {
						doRequest(strMobNEFT);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(MoneyTransferActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// Clears all seven shared inputs; because IMPS uses the same views, this also empties
		// whatever was typed in IMPS mode.
		mtbtncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mtedtsendermob.setText("");
				mtedtaccname.setText("");
				mtedtaccno.setText("");
				mtedtifsc.setText("");
				mtedtreceivermob.setText("");
				mtedtamnt.setText("");
				mtedtremark.setText("");
			}
		});
	}

	/**
	 * Same as methodNEFT except for the title and the IMPS keyword; it also runs from onCreate, so
	 * it is the default mode.
	 */
	private void methodIMPS()
	{
		textmoneytitle.setText("IMPS");
		linlayneftimps.setVisibility(View.VISIBLE);
		linlaymmid.setVisibility(View.GONE);
		final EditText mtedtsendermob=findViewById(R.id.mtedtsendermob);
		Button mtbtnsenderbook=findViewById(R.id.mtbtnsenderbook);
		final EditText mtedtaccname=findViewById(R.id.mtedtaccname);
		final EditText mtedtaccno=findViewById(R.id.mtedtaccno);
		final EditText mtedtifsc=findViewById(R.id.mtedtifsc);
		final EditText mtedtreceivermob=findViewById(R.id.mtedtreceivermob);
		Button mtbtnreceiverbook=findViewById(R.id.mtbtnreceiverbook);
		final EditText mtedtamnt=findViewById(R.id.mtedtamnt);
		final EditText mtedtremark=findViewById(R.id.mtedtremark);
		Button mtbtnproceed=findViewById(R.id.mtbtnproceed);
		Button mtbtncancel=findViewById(R.id.mtbtncancel);

		mtbtnsenderbook.setVisibility(View.GONE);
		mtbtnreceiverbook.setVisibility(View.GONE);
		mtbtnsenderbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mtbtnreceiverbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mtbtnproceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mob = mtedtsendermob.getText().toString().trim();
				String acc_name = mtedtaccname.getText().toString().trim();
				String acc_no = mtedtaccno.getText().toString().trim();
				String ifsc = mtedtifsc.getText().toString().trim();
				String rec_mob = mtedtreceivermob.getText().toString().trim();
				String amnt = mtedtamnt.getText().toString().trim();
				String remark = mtedtremark.getText().toString().trim();
				if (mob.length() != 10) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Sender Mobile No", Toast.LENGTH_LONG).show();
				} else if (acc_name.length() <= 0) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Account Name", Toast.LENGTH_LONG).show();
				} else if (acc_no.length() <= 0) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Account Number", Toast.LENGTH_LONG).show();
				} else if (ifsc.length() <= 0) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid IFSC Code", Toast.LENGTH_LONG).show();
				} else if (rec_mob.length() != 10) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Receiver Mobile No", Toast.LENGTH_LONG).show();
				} else if (amnt.length() <= 0) {
					Toast.makeText(MoneyTransferActivity.this, "Invalid Amount", Toast.LENGTH_LONG).show();
				} else {
					if (remark.length() <= 0) {
						remark = "NA";
					}
					// Same layout as the NEFT command, differing only in the IMPS keyword after
					// BP.
					String strMobIMPS = "BP IMPS " + mob + "-" + acc_name.replace(" ", "_")
							+ "-" + acc_no + "-" + ifsc + "-" + rec_mob + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + remark.replace(" ", "_");
					try {
						doRequest(strMobIMPS);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(MoneyTransferActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		mtbtncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mtedtsendermob.setText("");
				mtedtaccname.setText("");
				mtedtaccno.setText("");
				mtedtifsc.setText("");
				mtedtreceivermob.setText("");
				mtedtamnt.setText("");
				mtedtremark.setText("");
			}
		});
	}

	/**
	 * Written by the worker thread and read by messageHandler on the main thread only after
	 * message 2 arrives; cleared at the start of each request.
	 */
	String res;
	/**
	 * Replaced on every doRequest call; the handler dismisses whichever dialog was created last.
	 */
	private Dialog progressDialog;
	/**
	 * Shows the progress dialog first, then starts a thread that builds the URL, performs the GET
	 * and always posts message 2 when done.
	 */
	private void doRequest(final String message) throws Exception
	{
		res = "";
		progressDialog =new Dialog(MoneyTransferActivity.this,R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater li = LayoutInflater.from(MoneyTransferActivity.this);
		View dialogView = li.inflate(R.layout.remove_border_pdialog, null);
		// A transparent window background leaves only the inflated layout visible.
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(dialogView);
		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
		// Moves the dialog down by a quarter of the display height; on a 1920-pixel-tall screen y
		// becomes 480.
		wmlp.y = getResources().getDisplayMetrics().heightPixels /4;
		progressDialog.getWindow().setAttributes(wmlp);
		// The dialog cannot be cancelled, so it stays up until the handler dismisses it after the
		// request ends.
		progressDialog.setCancelable(false);
		progressDialog.show();
		Thread requestThread = new Thread()
		{
			public void run() 
			{
				try
				{
					String httpUrl = "http://recharge-api.example/ReCharge/APIs.aspx?";
					String httpAction = "Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>";
					// The three placeholders are filled in turn. Only the message is URL-encoded,
					// because its spaces would otherwise break the query; the mobile number and
					// device id are inserted as they are.
					httpAction = httpAction.replaceAll("<message>", URLEncoder.encode(message));
					httpAction = httpAction.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
					httpAction = httpAction.replaceAll("<imei>", AppUtils.getDeviceId(MoneyTransferActivity.this));
					try 
					{
						// The reply text becomes res. A failed GET replaces it with a fixed error
						// message, so the info dialog always has text to show.
						res = CustomHttpClient.executeHttpGet(httpUrl+httpAction);
					} 
					catch (Exception e) 
					{
						res = "Error in sending request.";
						e.printStackTrace();
					}                            
				}
				catch (Exception e)
				{
					// If building the URL fails before the GET, res keeps its empty value and the
					// info dialog appears empty.
					e.printStackTrace();  
				}
				// Sent after every outcome, so the progress dialog is always dismissed.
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
	 * Created without a Looper argument while the activity is being built, so it runs on the main
	 * thread and may touch the dialogs.
	 */
	private Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
             // what == 2 signals that the request thread has finished
             super.handleMessage(msg);
             switch (msg.what)
             {
                 // Only what == 2 is handled; any other message is ignored.
                 case 2:
                	        progressDialog.dismiss();
                	        // Each "</br>" marker becomes a newline, a dashed separator and
                	        // another newline, so "OK</br>Txn 5" shows as two lines split by
                	        // dashes.
                	        res=res.replace("</br>","\n------------------------\n");
							getInfoDialog(res);
                     break;
             }
         }
     };

	 /**
	  * Shows str in a dialog titled Info that cannot be cancelled from outside; the OK and Cancel
	  * buttons both just dismiss it.
	  */
	 private void getInfoDialog(final String str) {
		 final Dialog mdialog = new Dialog(MoneyTransferActivity.this);
		 mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 mdialog.setContentView(R.layout.customdialog);
		 mdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 TextView text = mdialog.findViewById(R.id.textViewtitle1);
		 text.setText("Info");
		 TextView textmsg = mdialog.findViewById(R.id.textViewmsg1);
		 textmsg.setText(str);
		 // Lets long replies scroll inside the message view instead of being cut off.
		 textmsg.setMovementMethod(new ScrollingMovementMethod());
		 mdialog.setCancelable(false);
		 Button okButton = mdialog.findViewById(R.id.BTN_OK1);
		 okButton.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 mdialog.dismiss();
			 }
		 });
		 Button cancelButton = mdialog.findViewById(R.id.BTN_CANCEL1);
		 cancelButton.setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 mdialog.dismiss();
			 }
		 });
		 
		 mdialog.show();
	 }
	 
	 /**
	  * Does not call super; it finishes explicitly and opens the screen for the saved ut_type,
	  * with the same routing as the back image.
	  */
	 @Override
	  public void onBackPressed() {		
		 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MoneyTransferActivity.this);
		 String type=sp.getString("ut_type", "");
		if (type.toLowerCase().equalsIgnoreCase("dealer") || type.toLowerCase().equalsIgnoreCase("user")) {
			finish();
			Intent intent = new Intent(MoneyTransferActivity.this, HomeScreenActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}else if(type.toLowerCase().equalsIgnoreCase("fos")){
			finish();
			Intent intent = new Intent(MoneyTransferActivity.this, FOSScreenActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}else{
			finish();
			Intent intent = new Intent(MoneyTransferActivity.this, DistributorScreenActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}	
	  }
}
