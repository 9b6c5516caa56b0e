/*
 * Keeps a local SQLite store of lead reports, customer uploads and pending payments in three
 * tables created together by onCreate. Each Get* insert method writes one row from its arguments
 * into one table. The getAll* methods return cursors over a whole table, and the TableTruncate*
 * methods empty a table and close the connection. Every column except Amount is TEXT, so stored
 * dates compare and sort as strings. The tables have no keys, so inserting the same values twice
 * produces two rows.
 */
package com.belranix.coumpters.CommanClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase_Class extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "ServiceDesk.db";
    public static final String PERSON_TABLE_NAME = "LeadReport";
    public static final String CUSTOMER_TABLE_UPLOAD="UploadCustomerData";
    public static final String PERSON_TABLE_PendingAmount="PendingAmount";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;


    public DataBase_Class(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist. Column names here must match the
     * ContentValues keys used by the insert methods; when a key names a column that does not
     * exist, insert returns -1 and writes no row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Create table
        db.execSQL(
                "CREATE TABLE " + PERSON_TABLE_NAME +
                        "(CustomerName TEXT,"+
                        "ProductType TEXT , "+
                        "ServiceType TEXT,"+
                        "ServiceScheduledDateTime TEXT,"+
                        "ServiceCompleteDateTime TEXT , " +
                        "ExecutiveName TEXT," +
                        "Address TEXT," +
                        "PriorityType TEXT , "+
                        "DueDate TEXT, "+
                        "Remark TEXT, "+
                        "ExecutiveRemark TEXT, " +
                        "PaymentMode TEXT)"
        );


        db.execSQL("CREATE TABLE " + CUSTOMER_TABLE_UPLOAD +
                "(MobileNo TEXT,"+
                "Name TEXT , "+
                "Organizationname TEXT,"+
                "OrganizationContactPersonName TEXT,"+
                "OrganizationAddress TEXT , " +
                "OrganizationArea TEXT," +
                "OrganizationCity TEXT," +
                "OrganizationPinCode TEXT , "+
                "OrganizationGSTNo TEXT, "+
                "Department TEXT, "+
                "Address TEXT)");


        // Amount is declared Double, which SQLite gives REAL affinity, making it the only numeric
        // column in the three tables. IsServiceComplete and isAmountPaid stay TEXT.
        db.execSQL("CREATE TABLE " + PERSON_TABLE_PendingAmount +
                "(CustomerName TEXT,"+
                "ProductType TEXT , "+
                "ServiceType TEXT,"+
                "ServiceScheduledDateTime TEXT,"+
                "ServiceCompleteDateTime TEXT," +
                "ExecutiveName TEXT , " +
                "Address TEXT," +
                "PriorityType TEXT,"+
                "DueDate TEXT , "+
                "Remark TEXT, "+
                "IsServiceComplete TEXT, "+
                "Amount Double, "+
                "BillNo TEXT, "+
                "isAmountPaid TEXT," +
                "PaymentMode TEXT)");
    }

    /**
     * Drops all three tables and recreates them empty, ignoring both version numbers, so any
     * upgrade loses all local data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + PERSON_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CUSTOMER_TABLE_UPLOAD);
        db.execSQL("DROP TABLE IF EXISTS " + PERSON_TABLE_PendingAmount);
        onCreate(db);
    }

    //add data to list
    public boolean GetListLead(String customerName, String productType, String serviceType, String serviceScheduledDateTime, String serviceCompleteDateTime,String executiveName,String address,String priorityType,String dueDate,String remark,String executiveRemark,String paymentMode) {
        // Returns true whatever insert does: the row id, which is -1 on failure, is discarded. A
        // null argument is stored as SQL NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("CustomerName", customerName);
        contentValues.put("ProductType", productType);
        contentValues.put("ServiceType", serviceType);
        contentValues.put("ServiceScheduledDateTime", serviceScheduledDateTime);
        contentValues.put("ServiceCompleteDateTime", serviceCompleteDateTime);
        contentValues.put("ExecutiveName", executiveName);
        contentValues.put("Address", address);
        contentValues.put("PriorityType", priorityType);
        contentValues.put("DueDate", dueDate);
        contentValues.put("Remark", remark);
        contentValues.put("ExecutiveRemark", executiveRemark);
        contentValues.put("PaymentMode", paymentMode);
        db.insert(PERSON_TABLE_NAME, null, contentValues);
        return true;
    }


    /**
     * Follows the same pattern as GetListLead for UploadCustomerData: eleven values make one row,
     * and the method returns true.
     */
    public boolean GetAllUploadCustomer(String mobileNo, String name, String organizationname, String organizationContactPersonName, String organizationAddress,String organizationArea,String organizationCity,String organizationPinCode,String organizationGSTNo,String department,String address) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("MobileNo", mobileNo);
        contentValues.put("Name", name);
        contentValues.put("Organizationname", organizationname);
        contentValues.put("OrganizationContactPersonName", organizationContactPersonName);
        contentValues.put("OrganizationAddress", organizationAddress);
        contentValues.put("OrganizationArea", organizationArea);
        contentValues.put("OrganizationCity", organizationCity);
        contentValues.put("OrganizationPinCode", organizationPinCode);
        contentValues.put("OrganizationGSTNo", organizationGSTNo);
        contentValues.put("Department", department);
        contentValues.put("Address", address);
        db.insert(CUSTOMER_TABLE_UPLOAD, null, contentValues);
        return true;
    }

    /**
     * amount is a boxed Double so it can be null, which stores NULL in the REAL column; the other
     * fourteen values go in as text.
     */
    public boolean GetPendingAmount(String customerName, String productType, String serviceType, String serviceScheduledDateTime, String serviceCompleteDateTime,String executiveName,String address,String priorityType,String dueDate,String remark,String isServiceComplete,Double amount,String billNo,String isAmountPaid,String paymentMode) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("CustomerName", customerName);
        contentValues.put("ProductType", productType);
        contentValues.put("ServiceType", serviceType);
        contentValues.put("ServiceScheduledDateTime", serviceScheduledDateTime);
        contentValues.put("ServiceCompleteDateTime", serviceCompleteDateTime);
        contentValues.put("ExecutiveName", executiveName);
        contentValues.put("Address", address);
        contentValues.put("PriorityType", priorityType);
        contentValues.put("DueDate", dueDate);
        contentValues.put("Remark", remark);
        contentValues.put("IsServiceComplete", isServiceComplete);
        contentValues.put("Amount", amount);
        contentValues.put("BillNo", billNo);
        contentValues.put("isAmountPaid", isAmountPaid);
        contentValues.put("PaymentMode", paymentMode);
        db.insert(PERSON_TABLE_PendingAmount, null, contentValues);
        return true;
    }



    //get total no of data in list
    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts only the LeadReport table. queryNumEntries returns a long, which is cast to int
        // here.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, PERSON_TABLE_NAME);
        return numRows;
    }

    //retrieve all stored leads
    public Cursor getAllLeadList() {
        SQLiteDatabase db = this.getReadableDatabase();
        // With no ORDER BY, SQLite guarantees no row order. The caller owns the returned cursor
        // and must close it. An empty table yields a cursor with zero rows, not null.
        Cursor res = db.rawQuery("SELECT * FROM " + PERSON_TABLE_NAME, null);
        return res;
    }

    /**
     * Has the same contract as getAllLeadList, for the customer upload table.
     */
    public Cursor getAllCustomerList() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + CUSTOMER_TABLE_UPLOAD, null);
        return res;
    }

    public Cursor getAllPendingAmountList() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + PERSON_TABLE_PendingAmount, null);
        return res;
    }



    //Truncate tab
    public boolean TableTruncateLeadList() {
        SQLiteDatabase db = this.getWritableDatabase();
        // DELETE without WHERE removes every row but keeps the table. Closing afterwards is
        // allowed because the next getWritableDatabase or getReadableDatabase call reopens the
        // connection.
        db.execSQL("DELETE FROM " + PERSON_TABLE_NAME);
        db.close();
        return true;
    }

    public boolean TableTruncateCustomerList() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Works like TableTruncateLeadList, including closing the connection, for the customer
        // upload table.
        db.execSQL("DELETE FROM " + CUSTOMER_TABLE_UPLOAD);
        db.close();
        return true;
    }

    public boolean TableTruncatePendingPaymentList() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + PERSON_TABLE_PendingAmount);
        db.close();
        return true;
    }

}
