/*
 * A list-based file browser. onCreate builds a ListView whose rows mirror the files list, and
 * show(folder) refills both for one folder, starting at external storage. Tapping a folder calls
 * show again. Tapping a file sets RESULT_OK with its absolute path and finishes. The title and the
 * hidden-files flag come from the starting intent's extras.
 */
package com.belranix.coumpters.FilePickerLib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belranix.coumpters.FilePickerLib.utils.FileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists a folder's files, folders first, starting at external storage. A folder opens, ".." goes up,
 * and a file is returned to the caller by its path.
 */
public class FilePickerActivity extends AppCompatActivity {
    /**
     * Extra key under which the chosen file's absolute path is returned.
     */
    public static final String RESULT_FILE_PATH = "result_file_path";
    static final String SHOW_HIDDEN = "show_hidden";
    static final String TITLE = "title";

    /**
     * Adapter row i shows files.get(i); show keeps both lists in step so a tap's position maps to
     * the right file.
     */
    private final ArrayList<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getAbsolutePath()));
                    finish();
                }
            }
        });
        setContentView(listView);
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File folder) {
        boolean hidden = getIntent().getBooleanExtra(SHOW_HIDDEN, false);
        files.clear();
        // listFiles gives null for an unreadable folder, which leaves only the parent entry.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (hidden || !child.isHidden()) {
                    files.add(child);
                }
            }
        }
        // Sorting happens before the parent is inserted, so ".." always stays at position 0.
        Collections.sort(files, new FileComparator());
        if (folder.getParentFile() != null) {
            files.add(0, folder.getParentFile());
        }
        adapter.clear();
        for (File file : files) {
            // Only the inserted parent entry matches folder.getParentFile(), so it alone is
            // labelled "..", and every other row shows its plain name.
            adapter.add(file.equals(folder.getParentFile()) ? ".." : file.getName());
        }
    }
}
