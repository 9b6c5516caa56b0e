/*
 * Exports a database from the app's database folder to an .xls file. exportAllTables calls onStart
 * on the caller's thread, runs export on a new thread, and posts either onCompleted with the file
 * path or onError with the exception through a main-looper Handler. export opens the database
 * read-only, lists the user tables from sqlite_master, fills one HSSF sheet per table, and writes
 * the workbook into exportDir. It closes the workbook and the database even when a step fails.
 */
package com.belranix.coumpters.ReportLib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Writes every table of one of the app's databases into an .xls workbook, a sheet a table: a row of
 * column names, then the rows as text. The work runs off the main thread; the listener hears of
 * it on the main thread.
 */
public class SQLiteToExcel {
    public interface ExportListener {
        void onStart();

        void onCompleted(String filePath);

        void onError(Exception e);
    }

    private final Context context;
    private final String dbName;
    private final String exportDir;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread does
     * the export.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SQLiteToExcel(Context context, String dbName, String exportDir) {
        this.context = context;
        this.dbName = dbName;
        this.exportDir = exportDir;
    }

    public void exportAllTables(final String fileName, final ExportListener listener) {
        // Called synchronously before the worker starts, on the thread that called
        // exportAllTables.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception thrown in export, including SQLite and I/O errors, is caught
                    // and delivered to onError.
                    final String path = export(fileName);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompleted(path);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private String export(String fileName) throws Exception {
        // The name is resolved under the app's databases folder; if the database cannot be opened,
        // the exception reaches onError and no file is written.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        HSSFWorkbook workbook = new HSSFWorkbook();
        try {
            ArrayList<String> tables = new ArrayList<>();
            // Excludes Android's locale table and SQLite's autoincrement bookkeeping table, so
            // only the app's own tables are exported.
            Cursor names = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
            // All names are collected and their cursor closed before the per-table queries run.
            while (names.moveToNext()) {
                tables.add(names.getString(0));
            }
            names.close();
            for (String table : tables) {
                // Each sheet takes its table's name.
                Sheet sheet = workbook.createSheet(table);
                Cursor cursor = database.rawQuery("SELECT * FROM \"" + table + "\"", null);
                Row header = sheet.createRow(0);
                for (int column = 0; column < cursor.getColumnCount(); column++) {
                    header.createCell(column).setCellValue(cursor.getColumnName(column));
                }
                while (cursor.moveToNext()) {
                    // Sheet row 0 holds the header, so cursor position 0 goes to sheet row 1,
                    // position 1 to row 2, and so on.
                    Row row = sheet.createRow(cursor.getPosition() + 1);
                    for (int column = 0; column < cursor.getColumnCount(); column++) {
                        // Every value is read as text, so numeric columns become text cells; SQL
                        // NULL becomes an empty cell.
                        String value = cursor.getString(column);
                        row.createCell(column).setCellValue(value == null ? "" : value);
                    }
                }
                cursor.close();
            }
            // An existing file with the same name in exportDir is overwritten.
            File file = new File(exportDir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            try {
                workbook.write(out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } finally {
            workbook.close();
            database.close();
        }
    }
}
