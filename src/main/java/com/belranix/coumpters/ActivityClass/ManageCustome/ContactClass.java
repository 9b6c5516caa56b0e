/*
 * Opens the system contact picker for phone entries, reads the chosen entry's number and display
 * name through the content resolver, stores both with PreferenceClass and finishes; the caller
 * learns of success from RESULT_OK and reads the stored values back.
 */
package com.belranix.coumpters.ActivityClass.ManageCustome;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;

import com.belranix.coumpters.CommanClass.PreferenceClass;

/**
 * Lets the user pick a phone contact in the system's contact picker, stores its number and name
 * with PreferenceClass for the caller to read, and finishes.
 */
public class ContactClass extends AppCompatActivity {
    private static final int PICK_CONTACT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start launches the picker, so a recreated activity does not open a second
        // one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code or a reply without a URI skips the lookup and leaves the
        // result at the default RESULT_CANCELED.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Column 0 is NUMBER and column 1 is DISPLAY_NAME, in projection order; only
                    // the first row is read.
                    PreferenceClass.putContactNumber(cursor.getString(0));
                    PreferenceClass.putContactName(cursor.getString(1));
                    // Set only after a row was found and both values were stored.
                    setResult(RESULT_OK);
                }
                cursor.close();
            }
        }
        // Reached on every path, so the picker's caller always gets control back.
        finish();
    }
}
