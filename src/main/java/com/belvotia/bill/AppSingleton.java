/*
 * Holds process-wide state for the recharge and bill-payment screens in one lazily created
 * instance, reached through getInstance. It carries fixed, index-matched pairs of lists (display
 * names with codes, and biller names with payment URLs), so a screen can turn a spinner position
 * into the code or URL at the same position. Mutable fields hold the current selections, the
 * entered number and amount, the login result and downloaded recharge data, so one screen can set
 * them and a later one can read them. getMobileOperatorNameForCode and getMobileCircleNameForCode
 * do the reverse lookup, from a code back to its name.
 */
package com.belvotia.bill;

import com.belvotia.ezpay.modal.Login;
import com.belvotia.ezpay.modal.RechargeTemplate;
import com.belvotia.ezpay.modal.RechargeTemplatePlans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppSingleton
{
    /**
     * Stays null until the first getInstance call creates it; after that, every call returns this
     * same object.
     */
    private static AppSingleton appSingletonInstance;

    private RechargeTemplatePlans plans[];
    private ArrayList<String> arrLstActiveplanList;
    /**
     * These arrays are null until their setters run, and the getters hand back the stored
     * reference itself rather than a copy.
     */
    private RechargeTemplate rechargesDataCard[];
    private RechargeTemplate rechargesMobile[];

    /**
     * Returns the fixed list itself. Position i is the payment page for the biller at position i
     * of getBILLER_ELECTRICITY.
     */
    public List<String> getBILLER_ELECTRICITY_URL() {
        return BILLER_ELECTRICITY_URL;
    }

    /**
     * Parallel to CIRCLE_CODES: both hold 26 entries, and the name at index i belongs to the code
     * at index i (index 5 pairs CHENNAI with "7"). Arrays.asList gives a fixed-size list, so add
     * or remove throws UnsupportedOperationException, while set still works.
     */
    private final List<String> CIRCLE_NAMES = Arrays.asList("ANDHRAPRADESH", "ASSAM", "BANGALORE", "BIHAR", "CHATTISGARH",
            "CHENNAI", "DELHI", "GUJARAT", "HARYANA", "HIMACHALPRADESH","JAMMUANDKASHMIR", "JHARKHAND", "KARNATAKA", "KERALA",
            "KOLKATA", "MADHYAPRADESH", "MAHARASHTRA", "MUMBAI", "NORTHEAST", "ORRISA", "PUNJAB", "RAJASTHAN", "TAMILNADU",
            "UTTARPRADESHEAST", "UTTARPRADESHWEST", "WESTBENGAL");

    /**
     * The codes are not in numeric order; their order follows CIRCLE_NAMES. Reordering one list
     * without the other breaks getMobileCircleNameForCode and any lookup by spinner position.
     */
    private final List<String> CIRCLE_CODES = Arrays.asList("13", "24", "19", "17", "27", "7", "5", "12", "20", "21", "25", "22",
            "9", "14", "6", "16", "4", "3", "26", "23", "1", "18", "8", "10", "11", "2");

    public List<String> getBILLER_ELECTRICITY() {
        return BILLER_ELECTRICITY;
    }

    /**
     * Fourteen names matched by position with the fourteen codes in MOBILE_OPERATOR_CODE;
     * getMobileOperatorNameForCode depends on that pairing.
     */
    private final List<String> MOBILE_OPERATORS = Arrays.asList("AIRCEL","AIRTEL","BSNL","IDEA","RELIANCE-CDMA",
            "RELIANCE -GSM","TATA DOCOMO","TATA TTSL","VIRGIN GSM", "LOOP MOBILE","VODAFONE","VIDEOCON", "MTNL", "MTNL GARUDA");

    /**
     * Each code appears once, so a lookup by code finds exactly one operator.
     */
    private final List<String> MOBILE_OPERATOR_CODE = Arrays.asList("19" , "7"  ,"14" , "5", "1", "32",
            "35", "27" , "36", "13", "12", "43", "8", "22");

    /**
     * Six DTH names, paired by index with the six codes in DTH_OPERATOR_CODE.
     */
    private final List<String> DTH_OPERATORS = Arrays.asList("AIRTEL DIGITAL TV", "BIG TV", "DISH TV", "SUN TV", "TATA SKY",
            "VIDEOCON D2H");

    private final List<String> DTH_OPERATOR_CODE = Arrays.asList("31", "30", "20", "28" , "17", "37");

    /**
     * The + joins only split long names across source lines; each joined piece forms one entry,
     * giving five billers.
     */
    private final List<String> BILLER_ELECTRICITY = Arrays.asList("PSPCL (Punjab State Power Corp.)", "UHBVN (Uttar Haryana Bijli " +
            "Vitran Nigam)", "BSES Rajdhani", "NDPL (North Delhi Power Limited)","Mahavitran (Maharashtra State Electricity " +
            "Distribution)");

    /**
     * Index-matched with BILLER_ELECTRICITY. The concatenations rebuild one URL per entry, so the
     * list has five elements, not more.
     */
    private final List<String> BILLER_ELECTRICITY_URL = Arrays.asList("https://epayment.pspcl.com/paybill.aspx", "http://124.124" +
            ".217.158/epay/", "http://www.bsesdelhi.com/bsesdelhi/caVerification4Pay.do", "http://www.ndpl.com/Display-Content" +
            ".aspx?RefTypes=1&RefIds=521&page=Bill%20Payment", "http://wss.mahadiscom.in/wss/wss?uiActionName=getViewPayBill");



    /**
     * Eight postpaid billers, paired by index with the eight URLs in BILLER_MOBILE_POSTPAID_URL,
     * so picking position i means URL i.
     */
    private final List<String> BILLER_MOBILE_POSTPAID = Arrays.asList("Aircel","Airtel","BSNL","Idea","Reliance",
            "Tata Docomo", "Tata Docomo CDMA", "Vodafone");

    private final List<String> BILLER_MOBILE_POSTPAID_URL = Arrays.asList("https://epayment.aircel.com/aircel-billpay/pmt_face" +
            ".jsp", "http://m.airtel.in/wps/wcm/connect/m.airtel.in/m.airtel.in/home/pay+bill/postpaid_paybill_new","http://portal1" +
            ".bsnl.in/aspxfiles/instaMobPay.aspx", "https://care.ideacellular.com/wps/portal/MyIdeaLogin", "http://myservices" +
            ".relianceada.com/captureInstantPayment.do", "https://www.billdesk.com/pgmerc/docomo/DOCOMO_billdetails.htm",
            "https://www.billdesk.com/pgmerc/tatadocomocdma/instantPay_billdetails.htm","http://221.135.134.27:8080/WAP/WSS/postpaidPayment.jsp");

    /**
     * Five telephone billers, matched by position with the five entries of BILLER_TELEPHONE_URL.
     */
    private final List<String> BILLER_TELEPHONE = Arrays.asList("Airtel","BSNL", "MTNL Delhi", "MTNL Mumbai", "Reliance");

    private final List<String> BILLER_TELEPHONE_URL = Arrays.asList("https://pay.airtel" +
            ".com/mobilepay/landline.jsp?source=WAP", "https://portal1.bsnl.in/aspxfiles/instapay" +
            ".aspx", "http://billalert.mtnl.net.in/pay/login.asp", "http://selfcare.mtnl.net.in/Mumbai/LLBPaymentInstn" +
            ".aspx", "http://myservices.relianceada.com/ImplLoadInstantEBillAction.do");

    /**
     * Four gas billers, paired by index with the four entries of BILLER_GAS_URL.
     */
    private final List<String> BILLER_GAS = Arrays.asList("Gujarat State Petroleum Corporation", "Indraprastha Gas Limited",
            "Mahanagar Gas", "Gujarat Gas");

    private final List<String> BILLER_GAS_URL = Arrays.asList("https://www.gspcgas.co.in/Onlinepayment/Index.aspx",
            "http://www.portal.igl.co.in/wps/portal", "http://www.billdesk.com/mgl/mgl_billpayment.htm?rdbtn=on",
            "https://www.billdesk.com/pgidsk/pgmerc/ggcl/GGCLDetails.jsp");

    /**
     * Six water billers, paired by index with the six entries of BILLER_WATER_URL.
     */
    private final List<String> BILLER_WATER = Arrays.asList("Hyderabad Metropolitan Water Supply",
            "Bangalore Water Supply", "Kerala Water Authority", "Delhi Jal Board", "Navi Mumbai Municipal Corporation",
            "Kolkata Municipal Corporation");

    private final List<String> BILLER_WATER_URL = Arrays.asList("https://www.billdesk" +
            ".com/pgidsk/pgmerc/hmwssb/HMWSSBDetails.jsp", "http://bwssb.org/wp-login.php",
            "http://103.251.43.138/~kwauser/online_payment/index.php",
            "http://jeevandelhi.gov.in/portalweb/login/waterbilldetails.jsp",
            "http://www.nmmconline.com/water-bill",
            "https://www.kmcgov.in/KMCPortal/jsp/KMCPortalWaterSupplyPayment.jsp");



    /**
     * Unlike the selection strings further down, these start as null, so readers must handle null
     * before the first set.
     */
    private String strEntityNumber;
    private String strEntityRechargeAmount;

    /**
     * Four data-card operators, paired by index with Data_Card_CODE.
     */
    private final List<String> Data_Card = Arrays.asList("AIRTEL", "BSNL", "VODAFONE", "RELIANCE");

    private final List<String> Data_Card_CODE = Arrays.asList("7", "14", "12" , "1");

    /**
     * The first entry is a prompt label rather than a payment mode.
     * spinnerSelectionPaymentModeIndex defaults to 0, which selects that prompt.
     */
    private final List<String> Payment_Mode = Arrays.asList("Select Payment Mode", "PrePaid", "PostPaid");

    private final List<String> Payment_Mode_Code = Arrays.asList("0", "1");

    /**
     * Index-matched with Data_Card_CODEPOST; both hold 4 entries, with the codes that
     * MOBILE_OPERATOR_CODE gives the same operators (TATA-PHOTON is TATA TTSL's).
     */
    private final List<String> Data_CardPOST = Arrays.asList("RELIANCE-CDMA","RELIANCE -GSM", "TATA-PHOTON", "VODAFON");

    private final List<String> Data_Card_CODEPOST = Arrays.asList("1", "32", "27", "12");

    /**
     * These selection strings start empty rather than null, so callers can use equals or length on
     * them before any screen has set them.
     */
    private String strServiceProviderName = "";
    private String strCircleName = "";
    private String strRechargeType = "";
    private String strEntityOperatorCode = "";
    private String strEntityCirclCode = "";
    private ArrayList<String> googleAccountIDs;
    /**
     * Each index starts at 0, which is the first entry of its spinner list.
     */
    private int transactionTypeIndex = 0;
    private int spinnerSelectionOperatorIndex = 0;
    private int spinnerSelectionCircleIndex = 0;
    private int spinnerSelectionDTHOperatorIndex = 0;
    private int spinnerSelectionPaymentModeIndex = 0;

    /**
     * Both are null until set.
     */
    private String userEmail;
    private String userPassword;

    /**
     * Null until a Login object is stored through setUserLoginResponseObject.
     */
    private Login userLoginResponseObject;
    private String url_to_load = "";

    /**
     * Defaults to "1" until setRECHARGE_OPTION replaces it.
     */
    private String RECHARGE_OPTION = "1";
    private ArrayList<String> arrLstActiveOfferList;
    private ArrayList<String> ratelist;
    private ArrayList<String> recharges;
    private ArrayList<String> topup;
    private ArrayList<String> threeg;

    {
        // The instance initializer runs as part of the private constructor, so every list getter
        // returns a non-null, empty list until a setter replaces it. A setter given null makes the
        // matching getter return null.
        arrLstActiveOfferList = new ArrayList<String>();
        ratelist = new ArrayList<String>();
        recharges = new ArrayList<String>();
        topup = new ArrayList<String>();
        threeg = new ArrayList<String>();
        arrLstActiveplanList = new ArrayList<String>();
        googleAccountIDs = new ArrayList<String>();
    }


    public String getRECHARGE_OPTION() {
        return RECHARGE_OPTION;
    }

    public void setRECHARGE_OPTION(String rECHARGE_OPTION) {
        RECHARGE_OPTION = rECHARGE_OPTION;
    }

    public RechargeTemplate[] getRechargesMobile() {
        return rechargesMobile;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through
     * getRechargesMobile.
     */
    public void setRechargesMobile(RechargeTemplate[] rechargesMobile) {
        this.rechargesMobile = rechargesMobile;
    }

    /**
     * Returns the live list, so a caller that adds to it changes what every other reader of the
     * singleton sees.
     */
    public ArrayList<String> getArrLstActiveOfferList() {
        return arrLstActiveOfferList;
    }

    public void setArrLstActiveOfferList(ArrayList<String> arrLstActiveOfferList) {
        this.arrLstActiveOfferList = arrLstActiveOfferList;
    }

    public ArrayList<String> getratelist() {
        return ratelist;
    }

    public void setratelist(ArrayList<String> ratelist) {
        this.ratelist = ratelist;
    }

    public ArrayList<String> getrechargeslist() {
        return recharges;
    }

    public void setrechargeslist(ArrayList<String> recharges) {
        this.recharges = recharges;
    }


    public ArrayList<String> gettopupelist() {
        return topup;
    }

    public void settopuplist(ArrayList<String> topup) {
        this.topup = topup;
    }


    public ArrayList<String> getthreeglist() {
        return threeg;
    }

    public void setthreeglist(ArrayList<String> threeg) {
        this.threeg = threeg;
    }

    public RechargeTemplatePlans[] getplans() {
        return plans;
    }

    public void setplans(RechargeTemplatePlans[] plans) {
        this.plans = plans;
    }


    public ArrayList<String> getArrLstActiveplanList() {
        return arrLstActiveplanList;
    }

    public void setArrLstActiveplanList(ArrayList<String> arrLstActiveplanList) {
        this.arrLstActiveplanList = arrLstActiveplanList;
    }


    public RechargeTemplate[] getRechargesDataCard() {
        return rechargesDataCard;
    }

    public void setRechargesDataCard(RechargeTemplate[] rechargesDataCard) {
        this.rechargesDataCard = rechargesDataCard;
    }



    public List<String> getBILLER_MOBILE_POSTPAID() {
        return BILLER_MOBILE_POSTPAID;
    }

    public List<String> getBILLER_MOBILE_POSTPAID_URL() {
        return BILLER_MOBILE_POSTPAID_URL;
    }

    public String getUrl_to_load() {
        return url_to_load;
    }

    public void setUrl_to_load(String url_to_load) {
        this.url_to_load = url_to_load;
    }

    public List<String> getBILLER_TELEPHONE() {
        return BILLER_TELEPHONE;
    }

    public List<String> getBILLER_TELEPHONE_URL() {
        return BILLER_TELEPHONE_URL;
    }

    public List<String> getBILLER_GAS() {
        return BILLER_GAS;
    }

    public List<String> getBILLER_GAS_URL() {
        return BILLER_GAS_URL;
    }

    public List<String> getBILLER_WATER() {
        return BILLER_WATER;
    }

    public List<String> getBILLER_WATER_URL() {
        return BILLER_WATER_URL;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public Login getUserLoginResponseObject() {
        return userLoginResponseObject;
    }

    public void setUserLoginResponseObject(Login userLoginResponseObject) {
        this.userLoginResponseObject = userLoginResponseObject;
    }


    public String getStrRechargeType() {
        return strRechargeType;
    }

    public void setStrRechargeType(String strRechargeType) {
        this.strRechargeType = strRechargeType;
    }

    public String getStrServiceProviderName() {
        return strServiceProviderName;
    }

    public void setStrServiceProviderName(String strServiceProviderName) {
        this.strServiceProviderName = strServiceProviderName;
    }

    public String getStrCircleName() {
        return strCircleName;
    }

    public void setStrCircleName(String strCircleName) {
        this.strCircleName = strCircleName;
    }

    public String getStrEntityOperatorCode() {
        return strEntityOperatorCode;
    }

    public void setStrEntityOperatorCode(String strEntityOperatorCode) {
        this.strEntityOperatorCode = strEntityOperatorCode;
    }

    public String getStrEntityCirclCode() {
        return strEntityCirclCode;
    }

    public void setStrEntityCirclCode(String strEntityCirclCode) {
        this.strEntityCirclCode = strEntityCirclCode;
    }

    public ArrayList<String> getGoogleAccountIDs() {
        return googleAccountIDs;
    }

    public void setGoogleAccountIDs(ArrayList<String> googleAccountIDs) {
        this.googleAccountIDs = googleAccountIDs;
    }

    public int getSpinnerSelectionPaymentModeIndex() {
        return spinnerSelectionPaymentModeIndex;
    }

    public void setSpinnerSelectionPaymentModeIndex(int spinnerSelectionPaymentModeIndex) {
        this.spinnerSelectionPaymentModeIndex = spinnerSelectionPaymentModeIndex;
    }

    public int getSpinnerSelectionOperatorIndex() {
        return spinnerSelectionOperatorIndex;
    }

    public void setSpinnerSelectionOperatorIndex(int spinnerSelectionOperatorIndex) {
        this.spinnerSelectionOperatorIndex = spinnerSelectionOperatorIndex;
    }


    public int getSpinnerSelectionCircleIndex() {
        return spinnerSelectionCircleIndex;
    }

    public void setSpinnerSelectionCircleIndex(int spinnerSelectionCircleIndex) {
        this.spinnerSelectionCircleIndex = spinnerSelectionCircleIndex;
    }

    public int getSpinnerSelectionDTHOperatorIndex() {
        return spinnerSelectionDTHOperatorIndex;
    }

    public void setSpinnerSelectionDTHOperatorIndex(int spinnerSelectionDTHOperatorIndex) {
        this.spinnerSelectionDTHOperatorIndex = spinnerSelectionDTHOperatorIndex;
    }


    /**
     * Reads the same field as getSpinnerSelectionDTHOperatorIndex, so the data-card and DTH
     * selections share one stored index.
     */
    public int getSpinnerSelectionDATAOperatorIndex() {
        return spinnerSelectionDTHOperatorIndex;
    }

    /**
     * Writes spinnerSelectionDTHOperatorIndex, so this call also changes what
     * getSpinnerSelectionDTHOperatorIndex returns, and the reverse.
     */
    public void setSpinnerSelectionDATAOperatorIndex(int spinnerSelectionDTHOperatorIndex) {
        this.spinnerSelectionDTHOperatorIndex = spinnerSelectionDTHOperatorIndex;
    }

    /**
     * Another accessor for spinnerSelectionOperatorIndex; it reads and writes the same value as
     * getSpinnerSelectionOperatorIndex and its setter.
     */
    public int getSpinnerSelectionIndex() {
        return spinnerSelectionOperatorIndex;
    }

    public void setSpinnerSelectionIndex(int spinnerSelectionOperatorIndex) {
        this.spinnerSelectionOperatorIndex = spinnerSelectionOperatorIndex;
    }


    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private AppSingleton() {}

    // Creating thread safety
    public synchronized static AppSingleton getInstance() {
        // The null check and the creation happen while holding the class lock, so two threads
        // calling at once cannot create two instances.
        if (appSingletonInstance == null) {
            appSingletonInstance = new AppSingleton();
        }
        return appSingletonInstance;
    }

    public List<String> getCIRCLE_NAMES() {
        return CIRCLE_NAMES;
    }

    public List<String> getCIRCLE_CODES() {
        return CIRCLE_CODES;
    }

    public List<String> getPayment_Mode() {
        return Payment_Mode;
    }

    public List<String> getPayment_Mode_Code() {
        return Payment_Mode_Code;
    }

    public List<String> getMOBILE_OPERATORS() {
        return MOBILE_OPERATORS;
    }

    public List<String> getMOBILE_OPERATOR_CODE() {
        return MOBILE_OPERATOR_CODE;
    }

    public String getStrEntityNumber() {
        return strEntityNumber;
    }

    public void setStrEntityNumber(String strEntityNumber) {
        this.strEntityNumber = strEntityNumber;
    }

    public String getStrEntityRechargeAmount() {
        return strEntityRechargeAmount;
    }

    public void setStrEntityRechargeAmount(String strEntityRechargeAmount) {
        this.strEntityRechargeAmount = strEntityRechargeAmount;
    }

    public List<String> getDTH_OPERATORS() {
        return DTH_OPERATORS;
    }

    public List<String> getDTH_OPERATOR_CODE() {
        return DTH_OPERATOR_CODE;
    }

    public List<String> getDATA_OPERATORS() {
        return Data_Card;
    }

    public List<String> getDATA_OPERATOR_CODE() {
        return Data_Card_CODE;
    }

    public List<String> getDATAPOST_OPERATORS() {
        return Data_CardPOST;
    }

    public List<String> getDATAPOST_OPERATOR_CODE() {
        return Data_Card_CODEPOST;
    }


    public int getTransactionTypeIndex() {
        return transactionTypeIndex;
    }

    public void setTransactionTypeIndex(int transactionTypeIndex) {
        this.transactionTypeIndex = transactionTypeIndex;
    }

    /**
     * Scans MOBILE_OPERATOR_CODE from index 0 and returns the MOBILE_OPERATORS entry at the first
     * matching index, or "" when no code matches. For "5" the scan stops at index 3 and returns
     * the fourth name. Codes are compared as exact strings, so "05" or " 5" find nothing, and a
     * null argument throws NullPointerException at operatorCode.equals.
     */
    public String getMobileOperatorNameForCode(String operatorCode)
    {
        int indexLoop = 0;
        String operatorName = "";
        while (indexLoop < MOBILE_OPERATOR_CODE.size())
        {
            if (operatorCode.equals(MOBILE_OPERATOR_CODE.get(indexLoop)))
            {
                operatorName = MOBILE_OPERATORS.get(indexLoop);
                // The break is what ends the loop on a match: indexLoop only advances in the else
                // branch, so without it the loop would repeat the same index forever.
                break;
            }
            else
            {
                indexLoop++;
            }
        }
        return operatorName;
    }

    /**
     * Runs the same scan as getMobileOperatorNameForCode over CIRCLE_CODES and CIRCLE_NAMES. "13"
     * matches at index 0 and returns ANDHRAPRADESH, "7" matches at index 5 and returns CHENNAI, an
     * unknown code returns "" and null throws NullPointerException.
     */
    public String getMobileCircleNameForCode(String circleCode)
    {
        int indexLoop = 0;
        String circleName = "";
        while (indexLoop < CIRCLE_CODES.size())
        {
            if (circleCode.equals(CIRCLE_CODES.get(indexLoop)))
            {
                circleName = CIRCLE_NAMES.get(indexLoop);
                break;
            }
            else
            {
                indexLoop++;
            }
        }
        return circleName;
    }

}
