/*
 * Application subclass whose onCreate opens one private SharedPreferences file and one shared
 * editor, held in static fields that every static getter and setter uses. Each put method writes
 * one key and commits at once. Each get returns a fixed default when the key is absent: 0 for
 * ints, an empty string for text, and false for the admin flag. The static methods work only after
 * the framework has run onCreate; before that the static fields are null. clearAllData and
 * clearAllData1 reset keys to those same defaults rather than removing them.
 */
package com.belranix.coumpters.CommanClass;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.coumpters.R;

public class PreferenceClass extends Application {
    /**
     * Set at the end of onCreate, so getInstance returns null until then.
     */
    private static PreferenceClass mInstance;
    public static final String TAG = "PreferenceClass";
    static SharedPreferences preferences;
    /**
     * Every setter shares this single editor, so all writes go into the same batch and each commit
     * flushes whatever is pending.
     */
    static SharedPreferences.Editor prefEditor;
    public PreferenceClass() {
    }
    public static synchronized PreferenceClass getInstance() {
        return mInstance;
    }



    public static int getLoginUserId() {
        String keyName = "UserID";
        // 0 is both the default and the value clearAllData writes, so a stored id of 0 cannot be
        // told apart from an absent one.
        return preferences.getInt(keyName, 0);
    }

    public static void putLoginUserId(int userId) {
        String keyName = "UserID";
        prefEditor.putInt(keyName, userId);
        // commit writes synchronously and blocks until the file is saved.
        prefEditor.commit();
    }


    public static String getUserName() {
        String keyName = "UserName";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putUserName(String value) {
        String keyName = "UserName";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }


    public static String getLoginName() {
        String keyName = "LoginName";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putLoginName(String value) {
        String keyName = "LoginName";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }



    public static boolean getIsAdmin() {
        String keyName = "IsAdmin";
        boolean defaultValue = false;
        return preferences.getBoolean(keyName, defaultValue);
    }

    public static void putIsAdmin(boolean isAdmin) {
        String keyName = "IsAdmin";
        prefEditor.putBoolean(keyName, isAdmin);
        prefEditor.commit();
    }





    public static String getDesignationName() {
        String keyName = "DesignationName";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putDesignationName(String value) {
        String keyName = "DesignationName";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }



    /**
     * Returns the Base64 digest written by putUserPass, not a password. A 32-byte SHA-256 digest
     * encodes to 44 characters.
     */
    public static String getUserPass() {
        String keyName = "UserPass";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    /** Keeps only a SHA-256 digest of the password, never the password itself. */
    public static void putUserPass(String password) {
        String keyName = "UserPass";
        try {
            // Hashes the UTF-8 bytes. A null password throws inside the try, so nothing is put,
            // and the commit below leaves the earlier stored value unchanged.
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text free of line breaks, so the stored string can be
            // compared exactly.
            prefEditor.putString(keyName, android.util.Base64.encodeToString(digest, android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefEditor.commit();
    }



    public static String getCreateLead() {
        String keyName = "CreateLead";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putCreateLead(String value) {
        String keyName = "CreateLead";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }



    public static String getContactNumber() {
        String keyName = "ContactNumber";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putContactNumber(String value) {
        String keyName = "ContactNumber";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }



    public static String getContactName() {
        String keyName = "ContactName";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putContactName(String value) {
        String keyName = "ContactName";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }


    public static int getCustId() {
        String keyName = "CustId";
        return preferences.getInt(keyName, 0);
    }

    public static void putCustId(int custId) {
        String keyName = "CustId";
        prefEditor.putInt(keyName, custId);
        prefEditor.commit();
    }



    public static String getCreateUser() {
        String keyName = "CreateUser";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putCreateUser(String value) {
        String keyName = "CreateUser";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }


    public static String getSessionId() {
        String keyName = "SessionId";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putSessionId(String value) {
        String keyName = "SessionId";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }


    /**
     * Reads the key Designation, which is separate from DesignationName; the two are set
     * independently.
     */
    public static String getLoginUserDesignation() {
        String strName = preferences.getString("Designation", "");
        return strName;
    }

    public static void putLoginUserDesignation(String value) {
        String keyName = "Designation";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }






    public static String getGenerateLead() {
        String keyName = "GenerateLead";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putGenerateLead(String value) {
        String keyName = "GenerateLead";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }



    public static String getGenerateLeadValue() {
        String keyName = "GenerateLeadValue";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putGenerateLeadValue(String value) {
        String keyName = "GenerateLeadValue";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }


    public static String getFirstTimeLogin() {
        String keyName = "FirstTimeLogin";
        String defaultValue = "";
        String strName = preferences.getString(keyName, defaultValue);
        return strName;
    }

    public static void putFirstTimeLogin(String value) {
        String keyName = "FirstTimeLogin";
        prefEditor.putString(keyName, value);
        prefEditor.commit();
    }




    /**
     * Resets every key the setters use, except BIT128, to its getter default in one commit. The
     * values are written, not removed, so the keys still exist in the file.
     */
    public static void clearAllData() {

        prefEditor.putString("SessionId", "");
        prefEditor.putInt("UserID", 0);
        prefEditor.putString("UserName", "");
        prefEditor.putBoolean("IsAdmin", false);
        prefEditor.putString("LoginName", "");
        prefEditor.putString("FirstTimeLogin", "");
        prefEditor.putString("DesignationName", "");
        prefEditor.putString("UserPass", "");
        prefEditor.putString("CreateLead", "");
        prefEditor.putInt("CustId", 0);
        prefEditor.putString("GenerateLead","");
        prefEditor.putString("GenerateLeadValue","");
        prefEditor.putString("ContactNumber", "");
        prefEditor.putString("ContactName", "");
        prefEditor.putString("Designation", "");
        prefEditor.putString("CreateUser", "");
        prefEditor.commit();
    }

    /**
     * Resets only CreateLead, CreateUser, CustId, ContactNumber and ContactName, leaving the
     * session and login keys untouched.
     */
    public static void clearAllData1() {

        prefEditor.putString("CreateLead", "");
        prefEditor.putString("CreateUser", "");
        prefEditor.putInt("CustId", 0);
        prefEditor.putString("ContactNumber","");
        prefEditor.putString("ContactName","");
        prefEditor.commit();
    }

    public void onCreate() {
        super.onCreate();
        // The file name comes from the app_name string resource, so changing that resource points
        // the app at a new, empty preferences file.
        preferences = getSharedPreferences( getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
        // Commits an empty edit; nothing changes on disk here.
        prefEditor.commit();

        // Assigned after the preferences are ready, so a non-null getInstance implies the static
        // fields are set.
        mInstance = this;
    }

    public String getText() {
        // Reads the value saved by setBIT128, or an empty string if none was saved.
        return preferences.getString("BIT128", "");
    }

    public void setBIT128(String text) {
        // putString returns the same editor, so this first commit already saves the value; the
        // second commit has nothing left to write.
        prefEditor.putString("BIT128", text).commit();
        prefEditor.commit();
    }

    public void onTerminate() {
        super.onTerminate();
    }
}
