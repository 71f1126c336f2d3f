/*
 * Collects the app's shared constants and small helpers as static members of one class. Most
 * strings are request templates in which angle-bracket tokens such as <mob>, <pin> and <imei>
 * stand where values go, so a template is not usable until each token is replaced. Other strings
 * are stored-setting keys and message templates with the same kind of tokens. Two parallel arrays
 * pair provider names with logo resources by position. Four independent helpers join strings,
 * stamp the current time, show a blocking spinner dialog and read the device identifier, and none
 * of them depends on another's state.
 */
package com.drasano.mobonline;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Window;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.DoubleBounce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every member is static, so each field here holds a single value for the whole app process, and
 * any class can read it without creating an instance.
 */
public class AppUtils {


    /**
     * The tokens <mob>, <pin> and <imei> are plain text inside the string, and the query keeps no
     * value for them until each token is replaced with real data.
     */
    public static final String RESEND_OTP = "http://rechargehub.example/ReCharge/AndroidAPI.asmx/ResendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";


    /**
     * Holds both <imei> and <imei2>. Replacing "<imei>" leaves "<imei2>" untouched, because the
     * closing bracket makes "<imei>" not a substring of "<imei2>". The two slots therefore have to
     * be filled separately.
     */
    public static final String SERVER_REGISTER_URL = "http://rechargehub.example/ReCharge/AndroidApi.asmx/FCMRegistration?MobileNo=<mob>&PinNo=<pin>&ImeiNumber=<imei>&FCMKey=<fkey>&ApiAuthKey=<imei2>";

    public static final String SUBSCRIBE_PREFERENCE = "subscribepref";


    /**
     * Carries only the <imei2> token and no <imei>, so code that fills <imei> alone would leave
     * this key unfilled.
     */
    public static final String UNREGISTERALL_URL = "http://rechargehub.example/ReCharge/androidapi.asmx/UnregisterAllFCMRecord?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei2>";
    /**
     * Unlike the template above, this one needs both a device-number slot (<imei>) and an auth-key
     * slot (<imei2>).
     */
    public static final String UNREGISTER_URL = "http://rechargehub.example/ReCharge/androidapi.asmx/UnregisterFCM?MobileNo=<mob>&PinNo=<pin>&ImeiNo=<imei>&ApiAuthKey=<imei2>";


    public static final String LOGIN_URL = "http://rechargehub.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    /**
     * Ends with "?" and carries no parameters, so it is a prefix: appending
     * RECHARGE_REQUEST_URL_PARAMETERS directly gives a complete query with no extra separator.
     */
    public static final String RECHARGE_REQUEST_URL = "http://rechargehub.example/ReCharge/APIs.aspx?";

    /**
     * Has no leading "?" or "&" because the prefix above already ends with "?". Joining the two
     * gives "...APIs.aspx?Mob=...&message=...". The source value is fixed and is not a token.
     */
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>";

    /**
     * Uses the tokens <mobileno> and <pinnumber>, not <mob> and <pin>. Token names differ between
     * templates, so substitution has to use the exact spelling each template holds.
     */
    public static final String BANNER_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/MobileBannerList?MobileNo=<mobileno>&PinNo=<pinnumber>&ApiAuthKey=<imei>";

    /**
     * Ends with "/" and has no query, so an image file name is appended straight after it to build
     * the download path.
     */
    public static final String BANNERDOWNLOAD_URL_PARAMETERS = "http://rechargehub.example/Recharge/uploadimages/";

    /**
     * Uses the <mobile_number> spelling of the mobile token, shared with the debit, refund, state,
     * city and profile templates.
     */
    public static final String CREDIT_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>";

    public static final String DEBIT_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>";

    /**
     * Identical to LASTTRANSACTION_PARAMETERS5 except for the fixed PageSize, which is 25 here and
     * 10 there.
     */
    public static final String LASTTRANSACTION_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&PageSize=25";

    public static final String LASTTRANSACTION_PARAMETERS5 = "http://rechargehub.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&PageSize=10";

    /**
     * The command is fixed as FosStatement. The generic Reports template below leaves <cmd> open
     * instead, so one template can serve several statement types.
     */
    public static final String FOS_Statements = "http://rechargehub.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&ApiAuthKey=<imei>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";

    /**
     * Besides the user tokens, this takes a start date, an end date and a command. The server
     * reads the dates in whatever format it expects, and this string does not show that format.
     */
    public static final String Reports = "http://rechargehub.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&ApiAuthKey=<imei>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID";

    public static final String REFUND_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>";

    public static final String GETSTATE_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>";

    /**
     * The same as the state list template plus a <stid> token, so the chosen state's id has to be
     * known before cities can be requested.
     */
    public static final String GETCITY_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>&StateId=<stid>";

    public static final String GETMYPROFILE_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>";

    /**
     * Every profile field is sent as a query value. A value holding '&', '=' or a space, such as
     * an address, would split or corrupt the query unless it is URL-encoded before it replaces its
     * token.
     */
    public static final String UPDATEMYPROFILE_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>&UserName=<usrnm>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&Email=<email>&PinNumber=<usrpin>&Address=<usraddress>&CompanyName=<usrcompany>&AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>";

    public static final String COMMISION_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    /**
     * Adds a single <dt1> date token to the commission list template, for one day's figures.
     */
    public static final String COMMISIONDATE_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Date=<dt1>";

    /**
     * Needs both the parent's id and mobile (<pid>, <pmob>) and the new user's name and mobile
     * (<uname>, <umob>), on top of the caller's own login tokens.
     */
    public static final String CREATEUSER_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";

    /**
     * Same endpoint as CHILDTREE_URL_PARAMETERS, but UserId and UserMobileNo are present with
     * empty values. This sends the request with no specific child selected.
     */
    public static final String GETCHILD_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=&UserMobileNo=";

    /**
     * Fills UserId and UserMobileNo from <uid> and <umob>, so a particular downline user can be
     * chosen, unlike the empty-valued variant above.
     */
    public static final String CHILDTREE_URL_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=<uid>&UserMobileNo=<umob>";

    /**
     * Parameter order differs from the other templates (ApiAuthKey before PinNo). A query string
     * is matched by name, so the order does not matter. Takes a date range from <dt1> to <dt2>.
     */
    public static final String PAYREQLIST_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/ChiledPaymentRequestList?MobileNo=<mob>&ApiAuthKey=<imei>&PinNo=<pin>&StartDate=<dt1>&EndDate=<dt2>";

    public static final String PAYREQLISTMY_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/PaymentRequestList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    /**
     * Carries the requested, approved and balance-transfer amounts as separate tokens along with a
     * status and a creator. Each amount slot has to be filled on its own.
     */
    public static final String PAYPARTIALTFR_URL_PARAMETERS = "http://rechargehub.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>";

    /**
     * <smob> is the number being searched for. It is distinct from <mob>, which is the logged-in
     * user's own number.
     */
    public static final String SEARCHSTATUS_PARAMETERS = "http://rechargehub.example/ReCharge/AndroidApi.asmx/Inquiry?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&SearchMobileNo=<smob>";

    public static final String BALANCE_URL = "http://rechargehub.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    /**
     * Holds no "?". DTH_PAYMENT_REQUEST_URL_PARAMETERS and DTH_SCHEME_REQUEST_URL_PARAMETERS each
     * begin with "?", so either one is appended directly to this base.
     */
    public static final String DTH_PAYMENT_REQUEST_URL = "http://rechargehub.example/ReCharge/APIAndroid.aspx";

    /**
     * <comm> selects the command, and this string begins with "?" to join the base above, giving
     * for example "...APIAndroid.aspx?Mob=...&Cmd=...".
     */
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID&ApiAuthKey=<imei>";

    /**
     * Identical to the payment parameters except for an extra ServiceId from <serviceid>, placed
     * between Cmd and source.
     */
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID&ApiAuthKey=<imei>";

    /**
     * The collection variants differ in their commission fields. This one sends AdvanceCommision,
     * the transfer variant sends Flat instead, and the partial variant sends AdvCommission plus
     * Flat plus PartialBalanceTransfer. Parameter names are spelled differently across them, so
     * copying between templates has to keep each one as written.
     */
    public static final String COLLECTION_URL = "http://rechargehub.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";

    public static final String COLLECTIONWITHTFR_URL = "http://rechargehub.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";

    /**
     * <prtamt> is the part of the amount transferred as balance, and it is sent in addition to the
     * full <amt>.
     */
    public static final String COLLECTIONWITHTFRPARTIAL_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";

    /**
     * <cd> fills the CrDr field, which marks the entry as a credit or a debit. <adcm> is the
     * advance commission.
     */
    public static final String ADDOUTSTANDING_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";

    /**
     * Needs ids and names for both parent and child, unlike AddOutstanding, which identifies the
     * other side only by a requested mobile (<rmo>).
     */
    public static final String ADJUSTOUTSTANDING_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";

    public static final String OUTSTANDINGBALANCE_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    /**
     * Takes a child id and a date range. MYOUTSTANDINGSTATEMENT_URL below takes a parent id
     * (<pid>) instead, for the user's own statement.
     */
    public static final String OUTSTANDINGSTATEMENT_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";

    public static final String MYOUTSTANDINGSTATEMENT_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";

    /**
     * Ends with "Cid=" with an empty value. GETCOMMBYCID_URL calls the same endpoint with a <cid>
     * token, so this form sends no child id.
     */
    public static final String OUTSTANDINGDOWNLINE_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Cid=";

    public static final String DASHBOARDDETAILSURL = "http://rechargehub.example/ReCharge/AndroidApi.asmx/TodayRechrageSummary?&MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    public static final String BANKDETAIL_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    public static final String OFFER_URL = "http://rechargehub.example/ReCharge/AndroidApi.asmx/OfferList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    /**
     * Ends with "?" and carries no parameters, so the whole query string is appended after it.
     */
    public static final String COMPLAINTLIST_URL = "http://rechargehub.example/ReCharge/AndroidApi.asmx/UserwiseComplain?";

    /**
     * Ends without "/", so a path joined to it needs its own leading slash.
     */
    public static final String OFFER_IMAGE_URL = "http://rechargehub.example/Recharge";

    /**
     * A bare service path with no method name and no query. The method segment and its parameters
     * have to be joined on, starting with "/".
     */
    public static final String OFFER_SUBMIT_URL = "http://rechargehub.example/ReCharge/AndroidApi.asmx";

    /**
     * Adds <otp>, the code the user typed, to the same three login tokens. GET_OTP and RESEND_OTP
     * request that code.
     */
    public static final String VERIFY_OTP = "http://rechargehub.example/ReCharge/AndroidAPI.asmx/VerifyDevice?MobileNo=<mob>&PinNo=<pin>&OTP=<otp>&ApiAuthKey=<imei>";

    public static final String GET_OTP = "http://rechargehub.example/ReCharge/AndroidAPI.asmx/SendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    public static final String CREDITLIST_URL = "http://rechargehub.example/ReCharge/AndroidApi.asmx/CreditList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    /**
     * The single Url parameter packs a list of key=value pairs separated by %7C, the
     * percent-encoding of '|'. The pipes therefore travel inside one query value instead of being
     * read as separate parameters.
     */
    public static final String ROFFER_URL = "http://rechargehub.example/ReCharge/SubMFetchService.asmx/ROFFER?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    /**
     * Uses <cirl> for the circle slot and has no tel field, unlike ROFFER_URL, which targets one
     * number.
     */
    public static final String SIMPLE_PLAN_URL="http://rechargehub.example/ReCharge/SubMFetchService.asmx/SIMPLE?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Ccricle=<cirl>%7Coperator=<optr>";

    public static final String DTH_PLANSIMPLE_URL="http://rechargehub.example/ReCharge/SubMFetchService.asmx/DTH?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coperator=<optr>";

    public static final String DTH_INFO_URL="http://rechargehub.example/ReCharge/SubMFetchService.asmx/DTH_CUSTOMER_INFO?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    public static final String ELECTRICITY_INFO_URL="http://rechargehub.example/ReCharge/SubMFetchService.asmx/ELECTRICITY_INFO?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    /**
     * The number slot here is <polno>, not <mobi>, though it sits in the same tel position as in
     * the other fetch templates.
     */
    public static final String FASTAG_URL="http://rechargehub.example/ReCharge/SubMFetchService.asmx/FasTag?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<polno>%7Coperator=<optr>";

    public static final String GAS_INFO_URL="http://rechargehub.example/ReCharge/SubMFetchService.asmx/GAS_INFO?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    /**
     * The operator token is <opt> here, while the other fetch templates use <optr>. A substitution
     * written for "<optr>" leaves this one unfilled.
     */
    public static final String BHARATGAS_INFO_URL="http://rechargehub.example/ReCharge/SubMFetchService.asmx/BSNL?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<opt>";

    /**
     * Ends with "%7Cmob=", an empty mob entry inside the packed Url value, after the <optr> token.
     */
    public static final String INSURANCE_INFO_URL ="http://rechargehub.example/ReCharge/SubMFetchService.asmx/LIC_Plan?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<polno>%7Coperator=<optr>%7Cmob=";

    public static final String GETCOMMBYCID_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Cid=<cid>";

    /**
     * <comm> here is the new advance commission for the child given by <cid>, which differs from
     * the DTH templates' use of <comm> as a command.
     */
    public static final String EDITCOMMISSION_URL = "http://rechargehub.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommission?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&CId=<cid>&AdvanceCommision=<comm>";

    public static final String PACKAGENAME_URL = "com.drasano.mobonline";

    public static final String APPNAME_URL = "RechargeHub+";

    /**
     * Contains "\n" escapes, so the shared text spans several lines.
     */
    public static final String share_text = "Hello, \nRechargeHub+ recharge application is now on Google Play Store \nhttps://play.google.com/store/apps/details?id=com.drasano.mobonline";


    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";

    public static final String FASTRECHARGE_PREFERENCE = "fastrech";

    public static final String PURCHASESMS_PREFERENCE = "pursms";
    /**
     * Tokens: <child> is the recipient's name, <dt> the date, <amnt> the balance and <amt> the
     * purchase amount. Replacing "<amt>" leaves "<amnt>" intact, because "<amt>" is not a
     * substring of "<amnt>".
     */
    public static final String PURCHASESMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";

    public static final String OUTSTANDINGSMS_PREFERENCE = "outsms";
    /**
     * Uses <parent> for the sender's name and has no <amt> slot, only the balance token <amnt>.
     */
    public static final String OUTSTANDINGSMS_STRING = "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";

    public static final String PAYMENTSMS_PREFERENCE = "paysms";
    /**
     * Same token set as PURCHASESMS_STRING, so the same replacement steps fill it.
     */
    public static final String PAYMENTSMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";

    public static final String UpdateApp_PREFERENCE = "yesno";


    /**
     * Not final, so any class can overwrite it. Static fields start again from these initial
     * values whenever the process restarts, so a value assigned at runtime is not kept across
     * restarts.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "1234567890";

    /**
     * Starts as an empty string and is mutable like the field above. It holds no pin until some
     * code assigns one.
     */
    public static String RECHARGE_REQUEST_PIN ="";

    /**
     * The templates in this group are not final and use <pass> in the PinNo slot instead of <pin>,
     * so the login value has to replace a differently named token.
     */
    public static String Activate_QrCode_Url="http://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/MNOGenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&DisplayName=<DisplayName>";

    /**
     * Status lookup keyed by <transId>. ICICI_Verify_Status takes the same token but calls a
     * different method.
     */
    public static String Check_QrCode_Status="http://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/StatusCheckfromlocal?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&systemtransactionId=<transId>";

    public static String Check_QrCode_Url="http://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/GetMNOGenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>";

    public static String Update_DisplayName_Url="http://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/UpdateMNOGenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&DisplayName=<DisplayName>";

    /**
     * Remark is fixed as NA, and only the amount (<amnt>) varies per request.
     */
    public static String Generate_ICICI_QrCode="http://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/GenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&Remark=NA&Amount=<amnt>";

    public static String check_limit_icici="http://rechargehub.example/Recharge/ICICIUPITransfer.asmx/LoadWalletlimit?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>";

    public static String ICICI_Verify_Status="http://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/StatusCheckfromBank?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&systemtransactionId=<transId>";

    public static final String PrivacyURL ="http://www.rechargehub.example/Recharge/Download/MasterPrivacyPolicy.html";

    /**
     * A fixed digit prefix sits directly before <mob>, so the substituted number is joined to it
     * with no separator. <msg> has to be URL-encoded, since spaces or '&' would break the text
     * parameter.
     */
    public static final String Whatsapp_Api="https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";

    /**
     * The recipient number is fixed in the string, so only <msg> needs filling.
     */
    public static final String Whatsappcomplaint_Api="https://api.whatsapp.com/send?phone=910000000000&text=<msg>";

    public static final String UT_PREFERENCE ="ut_type";

    public static final String UN_PREFERENCE ="un_name";

    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";

    public static final String REMEMBER_PREFERENCE = "rememberme";

    public static final String SHOWPOPUP_PREFERENCE = "showpopuppref";

    public static final String FOLDER_NAME = "RechargeHub";

    /**
     * A single mutable list shared across the app. It is not final, so it can be replaced as well
     * as cleared. ArrayList does no locking of its own.
     */
    public static List<BannerBean> bannerlist = new ArrayList<BannerBean>();

    /**
     * Produces a comma-separated string that skips null and empty elements without leaving stray
     * commas. For example, {"", "a", null, "b"} gives "a,b". An empty array gives "". A null array
     * throws NullPointerException at a.length.
     */
    public static String arrayToString(String[] a){

        StringBuilder result = new StringBuilder();
        // The result-length check, not the index, decides whether a comma comes first. When the
        // first elements are empty, the first kept element is written without a leading comma.
        for (int i = 0; i < a.length; i++) {
            // Append all non-empty elements into StringBuilder
            if(i==0) {

                // The null check comes before equals(""), so a null element is skipped instead of
                // throwing.
                if(a[i]!=null && !a[i].equals("")) {
                    result.append(a[i]);
                }
            }
            else {
                // The comma is added only when something is already in the builder. For {"x", "",
                // "y"} the empty middle element is skipped and "y" gets one comma: "x,y".
                if(a[i]!=null && !a[i].equals(""))
                    result.append(result.length() > 0 ? ","+a[i] : a[i]);
            }
        }
        // Returns an empty string, never null, when no element was kept.
        return result.toString();

}

    /**
     * Formats the current moment in the device's default time zone as a four-digit year, two-digit
     * month and day, and 24-hour time to the second.
     */
    public static String getCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        // A new formatter is built on every call. SimpleDateFormat keeps internal state while
        // formatting, so a fresh instance avoids sharing one across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strCurrentDate = sdf.format(calendar.getTime());
        return strCurrentDate;
    }

    /**
     * Builds and shows a modal loading spinner and returns the dialog. The caller owns it and must
     * dismiss it, because it cannot be cancelled by the user. The context has to be one that can
     * host a window, normally an Activity.
     */
    public static Dialog showDialogProgressBarNew(Context c) {
        Dialog saveDialognew = new Dialog(c);
        // Android requires window features to be requested before content is set, so this line
        // must stay ahead of setContentView.
        saveDialognew.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches will not close the dialog, so only an explicit
        // dismiss() ends it.
        saveDialognew.setCancelable(false);
        // A transparent window background leaves only the layout's spinner visible instead of the
        // default dialog frame.
        saveDialognew.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        saveDialognew.setContentView(R.layout.dialognew);

        // Looks up the spin_kit view in the dialognew layout. If the layout lacks that id, this
        // returns null and the next call throws.
        ProgressBar progressBar = saveDialognew.findViewById(R.id.spin_kit);
        DoubleBounce doubleBounce = new DoubleBounce();
        // Replaces the progress bar's default indeterminate drawable with the SpinKit DoubleBounce
        // animation.
        progressBar.setIndeterminateDrawable(doubleBounce);

        if(!saveDialognew.isShowing())
            saveDialognew.show();

        return saveDialognew;
    }

    /**
     * Reads the Settings.Secure ANDROID_ID value through the context's content resolver. A null
     * context also ends in the catch branch, because the resulting NullPointerException is an
     * Exception.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        try {

            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        catch (Exception e) {
            // On any failure the stack trace is printed and a fixed fallback string is returned,
            // so callers get a string instead of an exception.
            e.printStackTrace();
            deviceId = "12345678901234";
        }



        return deviceId;
    }

    /**
     * Names of recharge, bill, tag, insurance and transfer providers. Each position pairs with the
     * logo at the same position in allProviderArrayImages, so adding, removing or reordering an
     * entry has to be mirrored there at the same index. Some names appear more than once.
     */
    public static String[] allProviderArray = {

            "VODAFONE",
            "AIRTEL",
            "IDEA",
            "BSNL",
            "TELENOR",
            "DOCOMO",
            "RELIANCE",
            "Jio",
            "INDICOM",
            "MTS",
            "MTNL",
            "VIDEOCON",
            "AIRCEL",
            "LOOP",
            "DTH",
            "BigTv",
            "DishTV",
            "Sky",
            "D2H",
            "Sun",
            "PGVCL",
            "UGVCL",
            "MGVCL",
            "GEB",
            "Bangalore",
            "Rajdhani",
            "Delhi",
            "Yamuna",
            "Telangana",
            "Transport",
            "Rajasthan",
            "Energy",
            "AndhraPradesh",
            "Torrent",
            "MadhyaPradesh",
            "Jamshedpur",
            "India",
            "Chhattis",
            "Calcutta",
            "PaschimKshetra",
            "Noida",
            "MSEDC",
            "ADANI",
            "Mahanagar",
            "Indraprast",
            "GujaratGascompanyLimited",
            "BajajFinserv",
            "HomeCredit",
            "RajkotTrafficPoliceChallan",
            "PGVCL",
            "PaschimGujaratVijCompanyLtd",
            "CapitalFinance",
            "MadhyaGujaratVijCompanyLimited",
            "DakshinGujaratVijCompanyLimited",
            "UttarGujaratVijCompanyLimited",
            "TorrentPower",
            "BSESRajdhaniPowerLimitedDelhi",
            "BSESYamunaPowerLimitedDelhi",
            "northdelhipowerlimited",
            "SouthernPowerDistributionCompanyofTelanganaLimited",
            "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "SouthernpowerDistributionCompanyLtdofAndhraPradesh",
            "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
            "MSEDCLimited",
            "NoidaPowerCompanyLimited",
            "MadhyaPradeshPaschimKshetraVidyutVitaran",
            "CalcuttaElectricitySupplyLtd",
            "ChhattisgarhStateElectricityBoard",
            "IndiaPowerCorporationLimited",
            "BangaloreElectricitySupplyCompany",
            "RAssamPowerDistributionCompanyLtd",
            "AssamPowerDistributionCompanyLtd",
            "BharatpurElectricityServicesLtd",
            "BikanerElectricitySupplyLimited",
            "ChamundeshwariElectricitySupplyCorpLtd",
            "DamanandDiuElectricityDepartment",
            "DakshinHaryanaBijliVitranNigam",
            "DNHPowerDistributionCompanyLimited",
            "EasternPowerDistributionCompanyofAndhraPradeshLimited",
            "GulbargaElectricitySupplyCompanyLimited",
            "HubliElectricitySupplyCompanyLtd",
            "JamshedpurUtilitiesandServicesCompanyLimited",
            "JaipurandAjmerViyutVitranNigam",
            "JodhpurVidyutVitranNigamLtd",
            "JharkhandBijliVitranNigamLimited",
            "KotaElectricityDistributionLtd",
            "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur",
            "MeghalayaPowerDistributionCorporationLtd",
            "NorthBiharPowerDistributionCompanyLtd",
            "ODISHADiscoms",
            "PunjabStatePowerCorporationLtd",
            "AdaniElectricityMumbaiLimited",
            "RajasthanVidyutVitranNigamLimited",
            "SouthBiharPowerDistributionCompanyLtd",
            "SNDLNagpur",
            "TripuraStateElectricityCorporationLtd",
            "TamilNaduElectricityBoard",
            "TPAjmerDistributionLtd",
            "TataPowerMumbai",
            "UttarHaryanaBijliVitranNigam",
            "UttarakhandPowerCorporationLimited",
            "UttarPradeshPowerCorpLtd-URBAN",
            "UttarPradeshPowerCorpLtd-RURAL",
            "WestBengalStateElectricity",
            "HaryanaCitygas",
            "SitiEnergyGas",
            "BharatGas",
            "TripuraNaturalGasCompanyLtd",
            "SabarmatiGasLimited",
            "UniqueCentralPipedGasesPvtLtd",
            "VadodaraGasLimited",
            "AavantikaGasLtd",
            "CharotarGasSahkariMandaliLtd",

            "HDFCBank-Fastag",
            "BankOfBaroda-Fastag",
            "CanaraBank-Fastag",
            "ICICIBank-Fastag",
            "IDBIBank-Fastag",
            "IndusladBank-Fastag",
            "EquitasBank-Fastag",
            "KotakMahindraBank-Fastag",
            "IDFCFIRSTBank-Fastag",
            "IndianHighwaysManagementCompanyLtd-Fastag",
            "PaulMerchants-Fastag",
            "Paytm-Fastag",
            "FedralBank-Fastag",
            "AirtelPaymentBank-Fastag",
            "CityUnionBank-Fastag",
            "KVBBank-Fastag",
            "PunjabNationalBank-Fastag",
            "SouthIndianBank-Fastag",
            "SBI-Fastag",
            "AxisBank-Fastag",


            "TataAIALifeInsurance",
            "LIC",
            "AdityaBirlaSunLifeInsurence",
            "BajajAllianzLifeInsurence",
            "BhartiAXALifeInsurence",
            "CanaraHSBCOBCLifeInsurence",
            "EdelweissTokioLifeInsurence",
            "ExideLifeInsurence",
            "FutureGenraliIndiaLifeInsurenceCompanyLimited",
            "HDFCLifeInsurence",
            "IDBIFederalLifeInsurence",
            "IndiaFirstLifeInsurence",
            "MaxLifeInsurence",
            "PNBMetlifeInsurence",
            "PramericaLifeInsurence",
            "RelianceNipponLifeInsurence",
            "SBILifeInsurence",
            "ShriramLifeInsurenceCoLtd",
            "StarUnionDailchiLifeInsurence",



            "playcode",




            "IMPS",
            "NEFT",
            "IMPS-MMID",
            "AllOperatorOffers"



    };


    // Logos matching allProviderArray by index
    public static Integer[] allProviderArrayImages = {

            R.drawable.vodafon_rgh, //"VODAFONE",
            R.drawable.airtel_rgh, //"AIRTEL",
            R.drawable.idea_logo, //"IDEA",
            R.drawable.bsnl_rgh,   //"BSNL",
            R.drawable.telenor,
            R.drawable.tatadocomo_rgh,  //DOCOMO
            R.drawable.reliancegsm_rgh, //"RELIANCE",
            R.drawable.rel_jio, //"Jio",
            R.drawable.tataindicom_logo,
            R.drawable.mts_india,
            R.drawable.mtnl_logo,  //MTNL
            R.drawable.videocon_logo,  //videocon
            R.drawable.aircel_rgh,   //AIRCEL
            R.drawable.loop_logo,    //loop
            R.drawable.airtel_dth,  //dtH
            R.drawable.bigtv_dth,  //bigTv
            R.drawable.dishtv_dth,
            R.drawable.tatasky_dth,  //tataSky
            R.drawable.videocon_dth, //d2h
            R.drawable.sun_dth,  //sun

            R.drawable.paschimgujvij,       //electricity
            R.drawable.uttargujvij,
            R.drawable.madhyagujvij,
            R.drawable.geb,
            R.drawable.bescom,
            R.drawable.bsesrajdhani,
            R.drawable.ndpl,
            R.drawable.bsesyamuna,
            R.drawable.southernpower,
            R.drawable.bestele,
            R.drawable.rajele,
            R.drawable.energy,
            R.drawable.andhraele,
            R.drawable.torrent,
            R.drawable.madhyaele,
            R.drawable.jamshedpur,
            R.drawable.indiapower,
            R.drawable.chattis,
            R.drawable.cesce,
            R.drawable.madhyaele,
            R.drawable.noida,
            R.drawable.msedc,
            R.drawable.adani,
            R.drawable.mgas,
            R.drawable.igl,
            R.drawable.ggas,

            R.drawable.bajaj,
            R.drawable.homefirst,
            R.drawable.trafficrajkot,
            R.drawable.paschimgujvij,
            R.drawable.paschimgujvij,
            R.drawable.capitalfinance,
            R.drawable.madhyagujvij,
            R.drawable.dgvcl,
            R.drawable.uttargujvij,
            R.drawable.torrent,
            R.drawable.bsesrajdhani,
            R.drawable.bsesyamuna,
            R.drawable.ndpl,

            R.drawable.southernpower,
            R.drawable.bestele,
            R.drawable.southernpower,
            R.drawable.madhyaele,
            R.drawable.msedc,
            R.drawable.noida,
            R.drawable.madhyaele,
            R.drawable.cesce,
            R.drawable.chattis,
            R.drawable.indiapower,
            R.drawable.bescom,
            R.drawable.apdcl,
            R.drawable.apdcl,
            R.drawable.cesce,
            R.drawable.cesce,
            R.drawable.cesce,
            R.drawable.ddl,
            R.drawable.dhbvn,
            R.drawable.dnhpdcl,
            R.drawable.apepdcl,
            R.drawable.gescom,
            R.drawable.hescom,
            R.drawable.jamshedpur,
            R.drawable.avvnl,
            R.drawable.jovvnl,
            R.drawable.jbvnl,
            R.drawable.kedl,
            R.drawable.madhyaele,
            R.drawable.megapower,
            R.drawable.northbihar,
            R.drawable.odisha,
            R.drawable.pspcl,
            R.drawable.adani,
            R.drawable.rajele,
            R.drawable.southernpower,
            R.drawable.sndl,
            R.drawable.tsecl,
            R.drawable.tneb,
            R.drawable.tpadl,
            R.drawable.tatapower,
            R.drawable.uhbvn,
            R.drawable.upcl,
            R.drawable.uppcl,
            R.drawable.uppcl,
            R.drawable.wbsedcl,


            R.drawable.hcg, //HaryanaCitygas
            R.drawable.sitigas, //SitiEnergyGas,
            R.drawable.bharatgas, //bharatgas
            R.drawable.tngcl,   //TRIPURAGAS
            R.drawable.sabarmatigas, //sabarmati
            R.drawable.ucpgl,  //uniqueCentralgas
            R.drawable.vadogas, //vadodaragas
            R.drawable.avantikagas, // avantikagas
            R.drawable.charotargas, //charotargas

            R.drawable.fthdfc ,
            R.drawable.ftbob ,
            R.drawable.fcanara ,
            R.drawable.fticici ,
            R.drawable.fidbi,
            R.drawable.ftindusind,
            R.drawable.ftequitas,
            R.drawable.ftkotak,
            R.drawable.ftidfc,
            R.drawable.ftindusind,
            R.drawable.fpaulmerch,
            R.drawable.ftpaytm ,
            R.drawable.ftfedral,
            R.drawable.ftairtel,
            R.drawable.ftcityunion,
            R.drawable.ftkvb,
            R.drawable.ftpunjab,
            R.drawable.ftsouthib,
            R.drawable.ftsbi,
            R.drawable.ftaxis,



            R.drawable.tataaia,
            R.drawable.lic,
            R.drawable.birla,
            R.drawable.bajajallianze,
            R.drawable.bhartiaxa,
            R.drawable.canarainsu,
            R.drawable.edelweiss,
            R.drawable.exide,
            R.drawable.futuregeneral,
            R.drawable.hdfclife,
            R.drawable.idbifedral,
            R.drawable.indiafirst,
            R.drawable.maxlife,
            R.drawable.pnbmetlife,
            R.drawable.pramerica,
            R.drawable.reliancenippon,
            R.drawable.sbilife,
            R.drawable.shriram,
            R.drawable.sudlife,

            R.drawable.gpay,

            R.drawable.imps,
            R.drawable.neft,
            R.drawable.mmid,
            R.drawable.xpicon


    };


    // Rejects the input when it contains anything other than letters or digits
    public static InputFilter filterspecial = new InputFilter() {

        // InputFilter contract: returning null accepts the change as typed, while returning a
        // replacement inserts that replacement instead of source[start, end).
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The whole inserted chunk is checked, and one bad character rejects all of it.
            // Pasting "ab-c" inserts nothing, not "abc".
            for (int i = start; i < end; i++) {
                // Character.isLetterOrDigit accepts Unicode letters and digits, not only ASCII.
                // Spaces, punctuation and each half of a surrogate pair, as in most emoji, fail
                // the test.
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    // An empty result replaces the inserted range with nothing, so the field keeps
                    // its previous text.
                    return "";
                }
            }
            // Deletions reach here with start equal to end. The loop does not run and null lets
            // them through.
            return null;
        }
    };
}
