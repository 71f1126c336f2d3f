/*
 * Signs a user in to a remote recharge service with a mobile number and PIN, then opens one of
 * three screens chosen by the account type in the reply. Each network call runs on a new thread
 * whose Handler, built on the UI thread, parses the JSON reply there. A successful login stores
 * the number, PIN, type and name in default preferences and registers a Firebase token. An
 * "invalid apiauthkey" message starts an OTP round through getOTPMethod, openOTPdialog and
 * verifyOTP, which ends by calling loginMethod again; onResume repeats the login when remember-me
 * and stored credentials allow.
 */
package com.drasano.mobonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the FullCallback that PermissionManager reports to after askRequiredPermissions
 * passes this activity in.
 */
public class LoginActivity extends Activity implements FullCallback {
	/**
	 * Shared spinner for loginMethod, onResume's login and doRequest; getOTPMethod and verifyOTP
	 * build their own local dialogs under the same name.
	 */
	private Dialog progressDialog;
	private EditText un;
	private EditText pw;
	/**
	 * Set each time getNewRegi builds its dialog, and points at that dialog's mobile field.
	 */
	private EditText rechedtmobile;
	private TextView txtforgetpin, txtnewreg;
	private CheckBox chkbxremember;
	private Button ok;
	/**
	 * Firebase token used in the FCMRegistration URL; read from
	 * MyFirebaseMessagingService.refreshedToken after each successful login and replaced when the
	 * asynchronous token fetch completes.
	 */
	private String regId = "";
	/**
	 * Kept as a field so openOTPdialog can close a previous OTP dialog before it shows a new one;
	 * null until the first OTP round.
	 */
	private Dialog otpDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Lifts every thread-policy check on this thread for API levels above Gingerbread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		txtforgetpin = findViewById(R.id.txtforgetpin);
		txtnewreg = findViewById(R.id.txtnewreg);
		chkbxremember = findViewById(R.id.chkbxremember);
		un = findViewById(R.id.et_un);
		pw = findViewById(R.id.et_pw);
		ok = findViewById(R.id.btn_login);

		TextView privacy = findViewById(R.id.tvPrivacy);
		customTextView(privacy);

		// Spinner dialog with no title and a transparent window. The user cannot cancel it, so
		// each request path has to dismiss it itself.
		progressDialog = new Dialog(this,
				R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater factory = (LayoutInflater) LoginActivity.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View textEntryView = factory.inflate(
				R.layout.remove_border_pdialog, null);
		progressDialog.getWindow().setBackgroundDrawableResource(
				R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(textEntryView);
		WindowManager.LayoutParams params = progressDialog.getWindow()
				.getAttributes();
		// Offsets the window by a quarter of the display height, e.g. 480 px on a 1920 px tall
		// screen.
		params.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog.getWindow().setAttributes(params);
		progressDialog.setCancelable(false);

		// The fields are prefilled from the last successful login whatever the remember-me state;
		// remember-me only decides whether onResume logs in automatically.
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(LoginActivity.this);
		final String username = sharedPrefs.getString("username", "");
		final String pin = sharedPrefs.getString("pin", "");
		boolean rememberme = sharedPrefs.getBoolean("rememberme", false);

		chkbxremember.setChecked(rememberme);
		un.setText(username);
		pw.setText(pin);

		txtnewreg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getNewRegi();
			}
		});

		txtforgetpin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPin();
			}
		});
		// Asks for READ_PHONE_STATE once per creation of the activity, before any button has been
		// used.
		askRequiredPermissions();

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = un.getText().toString();
				// Only the PIN is trimmed; the number is checked and sent as typed, so a number
				// surrounded by spaces is not blank and reaches the server unchanged.
				String pin = pw.getText().toString().trim();
				if (username == null || username.equals("")) {
					Toast.makeText(LoginActivity.this,
							"Mobile No field is blank.", Toast.LENGTH_SHORT)
							.show();

				} else if (pin == null || pin.equals("")) {
					Toast.makeText(LoginActivity.this, "PIN field is blank.",
							Toast.LENGTH_SHORT).show();

				} else {
					// The remember-me choice is saved before the request is made, so it is kept
					// even when the login then fails.
					boolean result = chkbxremember.isChecked();
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(LoginActivity.this);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("rememberme", result);
					editor.commit();

					loginMethod(username, pin);

				}
			}

		});

		// Overwrites these two keys on every creation of the activity; this class never reads them
		// back.
		try {
			SharedPreferences prefsnot = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editornot = prefsnot.edit();
			editornot.putString("yesno", "yes");
			editornot.putString("subscribepref", "no");
			editornot.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the Authentication request for the given number and PIN and handles the reply on the
	 * UI thread. Success saves the credentials and user type, registers the messaging token and
	 * routes to a screen; a failure message containing "invalid apiauthkey" starts the OTP flow;
	 * any other failure shows the server's message as a toast.
	 */
	private void loginMethod(final String username, final String pin) {
		final String mess = getResources().getString(R.string.app_name);

		// Published to static AppUtils fields before the request, so they hold the last attempted
		// credentials even when the login fails.
		AppUtils.RECHARGE_REQUEST_MOBILENO = username;
		AppUtils.RECHARGE_REQUEST_PIN = pin;

		try {
			// Placeholders are swapped for URL-encoded values. Encoding also turns $ and \ into
			// percent escapes, which keeps them from acting as special characters in replaceAll's
			// replacement text.
			String fnlurl = "http://portal.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>"
					.replaceAll("<pin>", URLEncoder.encode(pin))
					.replaceAll("<mob>", URLEncoder.encode(username))
					.replaceAll("<imei>", URLEncoder.encode(AppUtils.getDeviceId(this)));
			// Shown before the thread starts; the handler dismisses it on every outcome, because
			// run() always sends its message, even after an exception.
			progressDialog.show();
			// The anonymous Thread is constructed here on the UI thread, so its messageHandler
			// field initializer binds the Handler to the main Looper. run() makes the HTTP call
			// off the UI thread, and handleMessage then runs back on it.
			new Thread() {
				// Written by run() and read directly by the handler; the "text" entry put into the
				// bundle is not what the handler reads.
				String res = "";

				@Override
				public void run() {
					Message message = Message.obtain();
					message.what = 2;
					try {
						// On any exception res is reset to "", and the handler treats that like an
						// empty reply.
						res = CustomHttpClient.executeHttpGet(fnlurl);
						System.out.println("Response----" + res);
						Bundle bundle = new Bundle();

						bundle.putString("text", res);
						message.setData(bundle);
					} catch (Exception e) {
						res = "";
						Bundle bundle = new Bundle();

						bundle.putString("text", res);
						message.setData(bundle);
						e.printStackTrace();
					}
					messageHandler.sendMessage(message);
				}

				private Handler messageHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 2) {
							progressDialog.dismiss();
							// An empty or failed reply shows the wrong-credentials toast without
							// any parsing.
							if (res != null && !res.equals("")) {
								// Wrapping the reply in brackets lets a single JSON object parse
								// as a one-element array, e.g. {"Status":"True",...} becomes
								// [{"Status":"True",...}]. If several elements arrive, the loop
								// keeps only the last one's values.
								res = "[" + res + "]";
								String utstatus = "", utmsg = "", utdata = "";
								try {
									JSONArray json = new JSONArray(res);

									for (int i = 0; i < json.length(); i++) {
										JSONObject jsonobj = json
												.getJSONObject(i);
										utstatus = jsonobj.getString("Status")
												.trim();
										utmsg = jsonobj.getString("Message")
												.trim();
										utdata = jsonobj.getString("Data")
												.trim();
									}
								} catch (Exception e) {
									// A parse failure replaces utmsg with this generic text;
									// unless Status had already been read as "True", this is the
									// text the user sees.
									utmsg = "Sorry!! Incorrect Mobile Number or PIN. Or Connection Problem.";
								}
								// Status is compared ignoring case, so "true" and "TRUE" also
								// count as success.
								if (utstatus.equalsIgnoreCase("True")) {
									try {
										// Data is parsed again as an array of user records. With
										// an empty array, type and name stay "Unknown", and the
										// routing below then opens the distributor screen.
										JSONArray jsonut = new JSONArray(utdata);
										String uttypet = "Unknown";
										String utnamet = "Unknown";
										for (int i1 = 0; i1 < jsonut.length(); i1++) {
											JSONObject jsonobjut = jsonut
													.getJSONObject(i1);
											uttypet = jsonobjut.getString(
													"Type").trim();
											utnamet = jsonobjut.getString("UserName").trim();
										}
										SharedPreferences prefsut = PreferenceManager
												.getDefaultSharedPreferences(LoginActivity.this);
										SharedPreferences.Editor editorut = prefsut
												.edit();
										editorut.putString("ut_type", uttypet);
										editorut.putString("un_name", utnamet);
										editorut.commit();
										Toast.makeText(LoginActivity.this, "Welcome To "+mess, Toast.LENGTH_LONG).show();

										// Number and PIN are saved only after a successful login,
										// and then whether or not remember-me is checked.
										SharedPreferences prefs = PreferenceManager
												.getDefaultSharedPreferences(LoginActivity.this);
										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putString("username", username);
										editor.putString("pin", pin);
										editor.commit();

										try {
											regId = MyFirebaseMessagingService.refreshedToken;
										}catch (Exception e)
										{
											e.printStackTrace();
										}

										try {
											System.out.println("regId0=="+regId);
											// A missing token, or one of five characters or fewer,
											// triggers an asynchronous fetch. Its listener
											// registers the new token itself, while the code below
											// goes on at once with the current regId.
											if(regId==null|| regId.length()<=5) {
												try {
													// The listener is registered with the activity, so
													// it is dropped if the activity stops before the
													// fetch completes.
													FirebaseInstanceId.getInstance().getInstanceId()
															.addOnSuccessListener(LoginActivity.this, new OnSuccessListener<InstanceIdResult>() {
																@Override
																public void onSuccess(InstanceIdResult instanceIdResult) {
																	String newToken = instanceIdResult.getToken();
																	Log.e("newToken", newToken);
																	// Stored under "regId" in a private "ah_firebase"
																	// preferences file, separate from the default
																	// preferences used everywhere else in this class.
																	SharedPreferences prefs2 = getSharedPreferences("ah_firebase",MODE_PRIVATE);
																	SharedPreferences.Editor editor2 = prefs2.edit();
																	editor2.putString("regId",newToken);
																	editor2.apply();
																	regId = newToken;
																	new SendTokenDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, AppUtils.SERVER_REGISTER_URL
																			.replaceAll("<mob>", URLEncoder.encode(username)).replaceAll("<pin>", URLEncoder.encode(pin))
																			.replaceAll("<imei>", URLEncoder.encode(AppUtils.getDeviceId(LoginActivity.this)))
																			.replaceAll("<imei2>", URLEncoder.encode(AppUtils.getDeviceId(LoginActivity.this)))
																			.replaceAll("<fkey>", URLEncoder.encode(newToken)));
																}
															});
												}catch (Exception e)
												{
													e.printStackTrace();
												}
											}

											System.out.println("regId1=="+regId);
											// If regId is still null here, URLEncoder.encode
											// throws and the catch below skips this request; the
											// listener above then registers the token once it
											// arrives.
											String fcmurl = "http://portal.example/ReCharge/AndroidApi.asmx/FCMRegistration?MobileNo=<mob>&PinNo=<pin>&ImeiNumber=<imei>&FCMKey=<fkey>&ApiAuthKey=<imei2>";
											fcmurl = fcmurl
													.replaceAll(
															"<mob>",
															URLEncoder
																	.encode(username));
											fcmurl = fcmurl.replaceAll("<pin>",
													URLEncoder.encode(pin));
											// "<imei>" does not match inside "<imei2>", because
											// the character after "imei" differs, so the two
											// placeholders are filled independently.
											fcmurl = fcmurl
													.replaceAll(
															"<imei>",
															URLEncoder
																	.encode(AppUtils
																			.getDeviceId(LoginActivity.this)));
											fcmurl = fcmurl
													.replaceAll(
															"<imei2>",
															URLEncoder
																	.encode(AppUtils
																			.getDeviceId(LoginActivity.this)));
											fcmurl = fcmurl.replaceAll("<fkey>",
													URLEncoder.encode(regId));

											SendTokenDetails sendTokenDetails = new SendTokenDetails();
											// Uses the thread-pool executor from Honeycomb on, so
											// this task does not queue behind other AsyncTasks;
											// older versions use plain execute.
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
												sendTokenDetails
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																fcmurl);
											else
												sendTokenDetails.execute(fcmurl);
										} catch (Exception e) {
											System.out
													.println("error fcm register------------");
											e.printStackTrace();
										}

										// Type is matched ignoring case: "dealer" or "user" open
										// HomeScreenActivity, "fos" opens FOSScreenActivity, and
										// any other value, including "Unknown", opens
										// DistributorScreenActivity. Finishing first keeps Back on
										// the new screen from returning to login.
										if (uttypet.toLowerCase().equalsIgnoreCase(
												"dealer")
												|| uttypet.toLowerCase().equalsIgnoreCase(
												"user")) {
											finish();
											Intent intent = new Intent(LoginActivity.this,
													HomeScreenActivity.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.backslide_in_left,
													R.anim.backslide_out_left);
										} else if (uttypet.toLowerCase().equalsIgnoreCase(
												"fos")) {
											finish();
											Intent intent = new Intent(LoginActivity.this,
													FOSScreenActivity.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.backslide_in_left,
													R.anim.backslide_out_left);
										} else {
											finish();
											Intent intent = new Intent(LoginActivity.this,
													DistributorScreenActivity.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.backslide_in_left,
													R.anim.backslide_out_left);
										}
									} catch (Exception e) {
										// Any failure in the success branch, such as a Data field
										// that does not parse as an array, is shown as the
										// exception's message.
										Toast.makeText(LoginActivity.this,
												"" + e.getMessage(),
												Toast.LENGTH_SHORT).show();
									}

								} else {
									// Only this server message switches to the device OTP flow;
									// the SendOTP URL carries the same number, PIN and device id
									// as the login request.
									if (utmsg.toLowerCase().contains("invalid apiauthkey")) {
										String fnlurl = "http://portal.example/ReCharge/AndroidAPI.asmx/SendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
										fnlurl = fnlurl.replaceAll("<pin>",
												URLEncoder.encode(pin));
										fnlurl = fnlurl.replaceAll("<mob>",
												URLEncoder.encode(username));
										fnlurl = fnlurl.replaceAll("<imei>",
												URLEncoder.encode(AppUtils
														.getDeviceId(LoginActivity.this)));
										getOTPMethod(fnlurl, username, pin);
									} else {
										Toast.makeText(LoginActivity.this,
												"" + utmsg, Toast.LENGTH_SHORT)
												.show();
									}
								}
							} else {
								Toast.makeText(
										LoginActivity.this,
										"Sorry!! Incorrect Mobile Number or PIN.",
										Toast.LENGTH_SHORT).show();
							}
						}

					}
				};
			}.start();

		} catch (Exception e) {
			// Catches failures while building the URL or starting the thread; errors inside the
			// thread are handled there.
			e.printStackTrace();
			Log.i("LoginActivity", "Exception :: " + e.toString());
			Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reapplies the PIN mask and AppUtils.filterspecial on every resume. Then, when remember-me is
	 * on and both number and PIN are stored, it repeats the login of loginMethod without a button
	 * press. Because onResume also runs right after onCreate, a remembered user is signed in as
	 * soon as the screen opens.
	 */
	protected void onResume() {
		super.onResume();
		pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// setFilters replaces any filters already set on the field rather than adding to them.
		pw.setFilters(new InputFilter[] { AppUtils.filterspecial });
		try {
			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(LoginActivity.this);
			final String username = sharedPrefs.getString("username", "");
			final String pin = sharedPrefs.getString("pin", "");
			boolean rememberme = sharedPrefs.getBoolean("rememberme", false);

			// If either stored value is empty, the screen just waits for a manual login.
			if (rememberme) {
				if (!username.equals("") && !pin.equals("")) {
					chkbxremember.setChecked(rememberme);
					un.setText(username);
					pw.setText(pin);
					final String mess = getResources().getString(
							R.string.app_name);

					AppUtils.RECHARGE_REQUEST_MOBILENO = username;
					AppUtils.RECHARGE_REQUEST_PIN = pin;

					try {
						String fnlurl = "http://portal.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>"
								.replaceAll("<pin>", URLEncoder.encode(pin))
								.replaceAll("<mob>", URLEncoder.encode(username))
								.replaceAll("<imei>", URLEncoder.encode(AppUtils.getDeviceId(this)));
						progressDialog.show();
						// Duplicates loginMethod's request and reply handling step for step, so a
						// change to one login path has to be made in the other as well.
						new Thread() {
							String res = "";

							@Override
							public void run() {
								Message message = Message.obtain();
								message.what = 2;
								try {
									res = CustomHttpClient.executeHttpGet(
											fnlurl);
									System.out.println("Response----" + res);
									Bundle bundle = new Bundle();

									bundle.putString("text", res);
									message.setData(bundle);
								} catch (Exception e) {
									res = "";
									Bundle bundle = new Bundle();

									bundle.putString("text", res);
									message.setData(bundle);
									e.printStackTrace();
								}
								messageHandler.sendMessage(message);
							}

							private Handler messageHandler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (msg.what == 2) {
										progressDialog.dismiss();
										// Replies are wrapped and parsed as in loginMethod. Status
										// "True" routes by type, an "invalid apiauthkey" message
										// starts the OTP flow, and anything else is shown as a
										// toast.
										if (res != null && !res.equals("")) {
											res = "[" + res + "]";
											String utstatus = "", utmsg = "", utdata = "";
											try {
												JSONArray json = new JSONArray(
														res);

												for (int i = 0; i < json
														.length(); i++) {
													JSONObject jsonobj = json
															.getJSONObject(i);
													utstatus = jsonobj.getString(
															"Status").trim();
													utmsg = jsonobj.getString(
															"Message").trim();
													utdata = jsonobj.getString(
															"Data").trim();
												}
											} catch (Exception e) {
												utmsg = "Sorry!! Incorrect Mobile Number or PIN. Or Connection Problem.";
											}
											if (utstatus
													.equalsIgnoreCase("True")) {
												try {
													JSONArray jsonut = new JSONArray(
															utdata);
													String uttypet = "Unknown";
													String utnamet = "Unknown";
													for (int i1 = 0; i1 < jsonut
															.length(); i1++) {
														JSONObject jsonobjut = jsonut
																.getJSONObject(i1);
														uttypet = jsonobjut
																.getString(
																		"Type")
																.trim();
														utnamet = jsonobjut.getString("UserName").trim();
													}
													SharedPreferences prefsut = PreferenceManager
															.getDefaultSharedPreferences(LoginActivity.this);
													SharedPreferences.Editor editorut = prefsut
															.edit();
													editorut.putString(
															"ut_type", uttypet);
													editorut.putString(
															"un_name", utnamet);
													editorut.commit();
													Toast.makeText(
															LoginActivity.this,
															"Welcome To "
																	+ mess,
															Toast.LENGTH_LONG)
															.show();

													SharedPreferences prefs = PreferenceManager
															.getDefaultSharedPreferences(LoginActivity.this);
													SharedPreferences.Editor editor = prefs
															.edit();
													editor.putString("username",
															username);
													editor.putString("pin", pin);
													editor.commit();

													try {
														regId = MyFirebaseMessagingService.refreshedToken;
													}catch (Exception e)
													{
														e.printStackTrace();
													}

													try {
														System.out.println("regId2=="+regId);
														if(regId==null|| regId.length()<=5) {
															try {
																FirebaseInstanceId.getInstance().getInstanceId()
																		.addOnSuccessListener(LoginActivity.this, new OnSuccessListener<InstanceIdResult>() {
																			@Override
																			public void onSuccess(InstanceIdResult instanceIdResult) {
																				String newToken = instanceIdResult.getToken();
																				Log.e("newToken", newToken);
																				SharedPreferences prefs2 = getSharedPreferences("ah_firebase",MODE_PRIVATE);
																				SharedPreferences.Editor editor2 = prefs2.edit();
																				editor2.putString("regId",newToken);
																				editor2.apply();
																				regId = newToken;
																				new SendTokenDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, AppUtils.SERVER_REGISTER_URL
																						.replaceAll("<mob>", URLEncoder.encode(username)).replaceAll("<pin>", URLEncoder.encode(pin))
																						.replaceAll("<imei>", URLEncoder.encode(AppUtils.getDeviceId(LoginActivity.this)))
																						.replaceAll("<imei2>", URLEncoder.encode(AppUtils.getDeviceId(LoginActivity.this)))
																						.replaceAll("<fkey>", URLEncoder.encode(newToken)));
																			}
																		});
															}catch (Exception e)
															{
																e.printStackTrace();
															}
														}

														System.out.println("regId3=="+regId);
														String fcmurl = "http://portal.example/ReCharge/AndroidApi.asmx/FCMRegistration?MobileNo=<mob>&PinNo=<pin>&ImeiNumber=<imei>&FCMKey=<fkey>&ApiAuthKey=<imei2>";
														fcmurl = fcmurl
																.replaceAll(
																		"<mob>",
																		URLEncoder
																				.encode(username));
														fcmurl = fcmurl
																.replaceAll(
																		"<pin>",
																		URLEncoder
																				.encode(pin));
														fcmurl = fcmurl
																.replaceAll(
																		"<imei>",
																		URLEncoder
																				.encode(AppUtils
																						.getDeviceId(LoginActivity.this)));
														fcmurl = fcmurl
																.replaceAll(
																		"<imei2>",
																		URLEncoder
																				.encode(AppUtils
																						.getDeviceId(LoginActivity.this)));
														fcmurl = fcmurl
																.replaceAll(
																		"<fkey>",
																		URLEncoder.encode(regId));

														SendTokenDetails sendTokenDetails = new SendTokenDetails();
														if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
															sendTokenDetails
																	.executeOnExecutor(
																			AsyncTask.THREAD_POOL_EXECUTOR,
																			fcmurl);
														else
															sendTokenDetails
																	.execute(fcmurl);
													} catch (Exception e) {
														System.out
																.println("error fcm register------------");
														e.printStackTrace();
													}

													if (uttypet.toLowerCase()
															.equalsIgnoreCase(
																	"dealer")
															|| uttypet.toLowerCase()
															.equalsIgnoreCase(
																	"user")) {
														finish();
														Intent intent = new Intent(
																LoginActivity.this,
																HomeScreenActivity.class);
														startActivity(intent);
														overridePendingTransition(
																R.anim.backslide_in_left,
																R.anim.backslide_out_left);
													} else if (uttypet
															.toLowerCase()
															.equalsIgnoreCase(
																	"fos")) {
														finish();
														Intent intent = new Intent(
																LoginActivity.this,
																FOSScreenActivity.class);
														startActivity(intent);
														overridePendingTransition(
																R.anim.backslide_in_left,
																R.anim.backslide_out_left);
													} else {
														finish();
														Intent intent = new Intent(
																LoginActivity.this,
																DistributorScreenActivity.class);
														startActivity(intent);
														overridePendingTransition(
																R.anim.backslide_in_left,
																R.anim.backslide_out_left);
													}
												} catch (Exception e) {
													Toast.makeText(
															LoginActivity.this,
															"" + e.getMessage(),
															Toast.LENGTH_SHORT)
															.show();
												}

											} else if (utmsg.toLowerCase().contains("invalid apiauthkey")) {
												getOTPMethod("http://portal.example/ReCharge/AndroidAPI.asmx/SendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>"
														.replaceAll("<pin>", URLEncoder.encode(pin)).replaceAll("<mob>", URLEncoder.encode(username))
														.replaceAll("<imei>", URLEncoder.encode(AppUtils.getDeviceId(LoginActivity.this))), username, pin);
											} else {
												Toast.makeText(
														LoginActivity.this,
														"" + utmsg,
														Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											Toast.makeText(
													LoginActivity.this,
													"Sorry!! Incorrect Mobile Number or PIN.",
													Toast.LENGTH_SHORT).show();
										}
									}

								}
							};
						}.start();

					} catch (Exception e) {
						e.printStackTrace();
						Log.i("LoginActivity",
								"Exception :: " + e.toString());
						Toast.makeText(this, "" + e.toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (Exception e) {
			// Any exception while reading preferences or setting up the request is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Clears remember-me so the next onResume does not sign in automatically, then finishes and
	 * sends the whole task to the background instead of returning to an earlier screen.
	 */
	public void onBackPressed() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(LoginActivity.this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("rememberme", false);
		editor.commit();

		finish();
		moveTaskToBack(true);
		overridePendingTransition(R.anim.backslide_in_left,
				R.anim.backslide_out_left);
	}

	/**
	 * Shows a full-screen registration dialog that takes a 10-digit mobile number and a name, and
	 * sends them through doRequest as one text command.
	 */
	private void getNewRegi() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.newreg_screen);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		try {
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			// Background and animation are only styling; a failure here is ignored and the dialog
			// is still shown.
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		} catch (Exception e) {
		}
		dialog.setCancelable(false);

		rechedtmobile = dialog.findViewById(R.id.rechedtmobile);
		// rechedtamount holds the user name in this dialog.
		final EditText rechedtamount = dialog.findViewById(R.id.rechedtamount);
		Button rechbtnphbook = dialog.findViewById(R.id.rechbtnphbook);
		Button rechbtnproceed = dialog
				.findViewById(R.id.rechbtnproceed);
		Button rechbtnproceedcancel = dialog
				.findViewById(R.id.rechbtnproceedcancel);

		// LengthFilter stops input at 10 characters; the check in onClick still rejects shorter
		// entries.
		rechedtmobile.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				10) });

		rechbtnphbook.setVisibility(View.GONE);

		rechbtnproceed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String mob = rechedtmobile.getText().toString().trim();
				String name = rechedtamount.getText().toString().trim();

				if (mob.length() != 10) {
					Toast.makeText(LoginActivity.this,
							"Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else if (name.length() <= 0) {
					Toast.makeText(LoginActivity.this, "Invalid User Name.",
							Toast.LENGTH_LONG).show();
				} else {
					dialog.dismiss();
					String message = "http://portal.example/ReCharge/APIs.aspx?";

					// Spaces in the name become underscores so the command keeps its
					// space-separated fields, e.g. name "Shop One" and number 9876543210 give
					// "RegAc Shop_One 9876543210 2411".
					String dtmessage = "RegAc " + name.replace(" ", "_") + " "
							+ mob + " 2411";
					String postraw = "Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>";
					postraw = postraw.replaceAll("<message>",
							URLEncoder.encode(dtmessage));
					// The Mob parameter gets a fixed value here; the typed number travels inside
					// the message text instead.
					postraw = postraw.replaceAll("<mobile_number>", "9000000000");
					postraw = postraw.replaceAll("<imei>",
							URLEncoder.encode(AppUtils.getDeviceId(LoginActivity.this)));
					try {
						doRequest(message + postraw, "new");
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(LoginActivity.this,
								"Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		rechbtnproceedcancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Shows the PIN reset dialog. A 10-character number is sent with the fixed command "Rstpin",
	 * and doRequest clears the stored PIN once the server answers.
	 */
	private void getPin() {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.resetpin);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		try {
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		} catch (Exception e) {
		}
		dialog.setCancelable(false);

		final EditText et_frgtmobile = dialog
				.findViewById(R.id.et_frgtmobile);
		Button btn_frgtsubmit = dialog.findViewById(R.id.btn_frgtsubmit);
		Button btn_frgtcancel = dialog.findViewById(R.id.btn_frgtcancel);

		et_frgtmobile.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				10) });

		btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String mob = et_frgtmobile.getText().toString().trim();

				// Only the length is checked here, after trimming.
				if (mob.length() != 10) {
					Toast.makeText(LoginActivity.this, "Invalid Mobile No.",
							Toast.LENGTH_LONG).show();
				} else {
					dialog.dismiss();
					String message = "http://portal.example/ReCharge/APIs.aspx?";

					String dtmessage = "Rstpin";
					String postraw = "Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>";
					postraw = postraw.replaceAll("<message>",
							URLEncoder.encode(dtmessage));
					postraw = postraw.replaceAll("<mobile_number>",
							URLEncoder.encode(mob));
					postraw = postraw.replaceAll("<imei>",
							URLEncoder.encode(AppUtils.getDeviceId(LoginActivity.this)));
					try {
						doRequest(message + postraw, "rst");
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(LoginActivity.this,
								"Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Runs one GET for getNewRegi or getPin and shows the raw reply text as a toast. fromstr
	 * chooses the follow-up: "rst" with a non-empty reply clears the saved PIN and remember-me and
	 * restarts this activity, while "new" only shows the toast.
	 */
	private void doRequest(final String message, final String fromstr)
			throws Exception {
		progressDialog.show();
		new Thread() {
			String response = "";

			public void run() {
				try {
					// On failure, response stays "" and the toast shows the generic error text.
					response = CustomHttpClient.executeHttpGet(message);
				} catch (Exception e1) {

					e1.printStackTrace();
					System.out.println("error to reset pin=======");
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				// The handler reads response directly; this bundle only carries a fixed marker.
				bundle.putString("text", "done");
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}

			private Handler messageHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						Toast.makeText(LoginActivity.this, response.equals("") ? "Error in sending request." : response,
								Toast.LENGTH_LONG).show();
						// Restarting LoginActivity makes onCreate refill the fields from
						// preferences, so the PIN field comes up empty.
						if (fromstr.equalsIgnoreCase("rst") && !response.equals("")) {
							try {
								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(LoginActivity.this);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("pin", "");
								editor.putBoolean("rememberme", false);
								editor.commit();

								finish();
								Intent intent = new Intent(LoginActivity.this,
										LoginActivity.class);
								startActivity(intent);
								overridePendingTransition(
										R.anim.backslide_in_left,
										R.anim.backslide_out_left);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

			};
		}.start();
	}

	/**
	 * Forwards the system's result to PermissionManager, which was given this activity as its
	 * callback in askRequiredPermissions.
	 */
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		PermissionManager.handleResult(requestCode, permissions, grantResults);
		PermissionUtils.isGranted(this, PermissionEnum.READ_PHONE_STATE);
	}


	/**
	 * Asks only when READ_PHONE_STATE is missing and the device runs Android 6.0 or later, where
	 * runtime permissions apply. The askagain callback routes the repeat-request prompt to
	 * showDialog.
	 */
	private void askRequiredPermissions() {
		if (!PermissionUtils.isGranted(this, PermissionEnum.READ_PHONE_STATE)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				ArrayList<PermissionEnum> permissionList = new ArrayList<PermissionEnum>();
				permissionList.add(PermissionEnum.READ_PHONE_STATE);

				PermissionManager
						.with(this)
						.permissions(permissionList)
						.askagain(true)
						.askagainCallback(
								new AskagainCallback() {
									@Override
									public void showRequestPermission(
											UserResponse response) {
										showDialog(response);

									}
								}).callback(LoginActivity.this)
						.ask();
			}
		}
	}

	/**
	 * Explains the request and reports the choice back through response.result: true for ALLOW,
	 * false for CANCEL.
	 */
	private void showDialog(final AskagainCallback.UserResponse response) {
		new AlertDialog.Builder(this)
				.setTitle("Permission Request")
				.setMessage(
						"Application really needs this permission to run all function properly, Allow this permission?")
				.setPositiveButton("ALLOW",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
												int i) {
								dialogInterface.dismiss();
								response.result(true);
							}
						}).setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						response.result(false);
					}
				}).show();
	}

	/**
	 * Only permissionsAsked and permissionsDenied are checked. When something was asked and
	 * something was denied, the dialog offers ALLOW, which runs askRequiredPermissions again, or
	 * CANCEL, which just closes the dialog.
	 */
	@Override
	public void result(ArrayList<PermissionEnum> permissionsGranted,
					   ArrayList<PermissionEnum> permissionsDenied,
					   ArrayList<PermissionEnum> permissionsDeniedForever,
					   ArrayList<PermissionEnum> permissionsAsked) {
		boolean askRequest = false;
		if (!permissionsAsked.isEmpty()) {
			askRequest = true;
		}
		boolean deniedRequest = false;
		if (!permissionsDenied.isEmpty()) {
			deniedRequest = true;
		}

		if (askRequest && deniedRequest) {
			String message = "You haven't allowed all permission requested by "
					+ getString(R.string.app_name);
			new AlertDialog.Builder(this)
					.setTitle("Permission Request")
					.setMessage(message)
					.setPositiveButton("ALLOW",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									askRequiredPermissions();
								}
							})
					.setNegativeButton("CANCEL",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();

								}
							}).show();
		}

	}

	/**
	 * Sends a SendOTP or ResendOTP request with its own spinner and opens the OTP entry dialog
	 * when Status is "True"; otherwise it shows the server message as a toast. The local
	 * progressDialog hides the field of the same name, so this spinner is independent of the login
	 * one.
	 */
	private void getOTPMethod(final String fnlurl, final String username, final String pass) {
		final Dialog progressDialog = new Dialog(this,
				R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater factory = (LayoutInflater) LoginActivity.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View textEntryView = factory.inflate(
				R.layout.remove_border_pdialog, null);
		progressDialog.getWindow().setBackgroundDrawableResource(
				R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(textEntryView);
		WindowManager.LayoutParams params = progressDialog.getWindow()
				.getAttributes();
		params.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog.getWindow().setAttributes(params);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread() {
			String res = "";

			@Override
			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent whether or not the request failed; an empty res then shows
				// the generic error.
				Message message = Message.obtain();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				message.setData(bundle);

				messageHandler.sendMessage(message);
			}

			private Handler messageHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {
						progressDialog.dismiss();
						if (res != null && !res.equals("")) {
							try {
								// Bracket wrapping as in loginMethod, so a single object parses as
								// a one-element array whose last Status and Message win.
								res = "[" + res + "]";
								JSONArray json = new JSONArray(res);
								String bstatus = "", bmsg = "";
								for (int i = 0; i < json.length(); i++) {
									JSONObject jsonobj = json.getJSONObject(i);
									bstatus = jsonobj.getString("Status").trim();
									bmsg = jsonobj.getString("Message").trim();
								}
								if (bstatus.equalsIgnoreCase("True")) {
									openOTPdialog(username, pass);
								} else {
									Toast.makeText(LoginActivity.this,
											"" + bmsg, Toast.LENGTH_LONG).show();
								}

							} catch (Exception e) {
								// A reply that does not parse is only logged, and the screen stays
								// as it was.
								e.printStackTrace();
							}
						} else {
							Toast.makeText(LoginActivity.this,
									"Error in sending request.", Toast.LENGTH_LONG).show();
						}
					}
				}

			};
		}.start();
	}

	/**
	 * Replaces any open OTP dialog with a new one whose three buttons verify the entered code,
	 * request a new code, or cancel. Send and resend both close the dialog first; the next step
	 * then either logs in (verify) or opens a fresh dialog (resend).
	 */
	private void openOTPdialog(final String username, final String pin) {
		try {
			// On the first call otpDialog is null, and the exception from dismiss is ignored.
			otpDialog.dismiss();
		} catch (Exception e) {
		}
		otpDialog = new Dialog(this);
		// FLAG_DIM_BEHIND is passed as both value and mask, so only that one flag changes.
		otpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.otp, null);
		otpDialog.setContentView(layout);
		otpDialog.setCancelable(false);
		otpDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		try {
			otpDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		} catch (Exception e) {
		}

		otpDialog.show();

		// Views are looked up in the inflated layout, which is the dialog's content view, so the
		// lookups work after show().
		final EditText edtotp = layout.findViewById(R.id.edtotp);
		Button btnotpsend = layout.findViewById(R.id.btnotpsend);
		Button btnotpcancel = layout.findViewById(R.id.btnotpcancel);
		Button btnotpsendresend = layout
				.findViewById(R.id.btnotpsendresend);

		btnotpsend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any non-empty trimmed text is accepted; format and length are left to the
				// server.
				String strotp = edtotp.getText().toString().trim();
				if (strotp.length() <= 0) {
					Toast.makeText(LoginActivity.this, "Incorrect OTP.",
							Toast.LENGTH_LONG).show();
				}

				else {
					String fnlurl = "http://portal.example/ReCharge/AndroidAPI.asmx/VerifyDevice?MobileNo=<mob>&PinNo=<pin>&OTP=<otp>&ApiAuthKey=<imei>";
					fnlurl = fnlurl.replaceAll("<pin>", URLEncoder.encode(pin));
					fnlurl = fnlurl.replaceAll("<mob>", URLEncoder.encode(username));
					fnlurl = fnlurl.replaceAll(
							"<imei>",
							URLEncoder.encode(AppUtils
									.getDeviceId(LoginActivity.this)));
					fnlurl = fnlurl.replaceAll("<otp>", URLEncoder.encode(strotp));
					otpDialog.dismiss();
					try {
						verifyOTP(fnlurl, username, pin);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Resend goes through getOTPMethod, which opens a new OTP dialog when the server returns
		// Status "True".
		btnotpsendresend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fnlurl = "http://portal.example/ReCharge/AndroidAPI.asmx/ResendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
				fnlurl = fnlurl.replaceAll("<pin>", URLEncoder.encode(pin));
				fnlurl = fnlurl.replaceAll("<mob>", URLEncoder.encode(username));
				fnlurl = fnlurl.replaceAll(
						"<imei>",
						URLEncoder.encode(AppUtils
								.getDeviceId(LoginActivity.this)));
				otpDialog.dismiss();
				try {
					getOTPMethod(fnlurl, username, pin);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Cancelling leaves the user on the login screen, and no further request is made.
		btnotpcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				otpDialog.dismiss();
			}
		});
	}

	/**
	 * Sends the VerifyDevice request with its own spinner. On Status "True" it puts the number and
	 * PIN back into the fields and calls loginMethod again; otherwise it shows the server message
	 * as a toast.
	 */
	private void verifyOTP(final String fnlurl, final String username, final String pass) {
		final Dialog progressDialog = new Dialog(this,
				R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater factory = (LayoutInflater) LoginActivity.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View textEntryView = factory.inflate(
				R.layout.remove_border_pdialog, null);
		progressDialog.getWindow().setBackgroundDrawableResource(
				R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(textEntryView);
		WindowManager.LayoutParams params = progressDialog.getWindow()
				.getAttributes();
		params.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog.getWindow().setAttributes(params);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread() {
			String res = "";

			@Override
			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = Message.obtain();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				message.setData(bundle);

				messageHandler.sendMessage(message);
			}

			private Handler messageHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {
						progressDialog.dismiss();
						if (res != null && !res.equals("")) {
							try {
								res = "[" + res + "]";
								JSONArray json = new JSONArray(res);
								String bstatus = "", bmsg = "";
								for (int i = 0; i < json.length(); i++) {
									JSONObject jsonobj = json.getJSONObject(i);
									bstatus = jsonobj.getString("Status").trim();
									bmsg = jsonobj.getString("Message").trim();
								}
								if (bstatus.equalsIgnoreCase("True")) {
									// Refilling un and pw keeps the screen in step with the
									// credentials that loginMethod is about to send.
									un.setText(username);
									pw.setText(pass);
									loginMethod(username, pass);
								} else {
									Toast.makeText(LoginActivity.this,
											"" + bmsg, Toast.LENGTH_LONG).show();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(LoginActivity.this,
									"Error in sending request.", Toast.LENGTH_LONG).show();
						}
					}
				}

			};
		}.start();
	}


	/**
	 * Sends one token-registration GET in the background and only logs the reply; nothing on the
	 * screen depends on it.
	 */
	private class SendTokenDetails extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays null when the request throws, and onPostExecute then logs "response : null".
			String res = null;
			try {
				res = CustomHttpClient.executeHttpGet(params[0]);
			} catch (Exception e) {
				Log.e("fcmlogin","fcm id get loginscreen Error :  " + e.getMessage());
			}
			return res;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			try {
				Log.e("fcmlogin", "response : " + res);
			} catch (Exception e) {
				Log.e("fcmlogin","fcm response Error :  " + e.getMessage());
			}

		}

	}

	/**
	 * Appends a clickable "Privacy Policy" to a fixed sentence. The span covers the last 14
	 * characters, positions 44 to 58, and tapping it closes login and opens WebViewActivity.
	 */
	private void customTextView(TextView view) {
		SpannableStringBuilder spanTxt = new SpannableStringBuilder(
				"By clicking on Login Button, You accept our ");
		spanTxt.append("Privacy Policy");
		spanTxt.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				finish();
				Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
				startActivity(intent);

			}
		}, spanTxt.length() - "Privacy Policy".length(), spanTxt.length(), 0);
		// LinkMovementMethod is what delivers taps to the ClickableSpan; without it the text would
		// not respond to clicks.
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setText(spanTxt, TextView.BufferType.SPANNABLE);

	}

}
