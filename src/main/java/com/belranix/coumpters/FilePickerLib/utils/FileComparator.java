package com.belranix.coumpters.FilePickerLib.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Used to sort the list of files/folders in alphabetical order.
 *
 */

public class FileComparator implements Comparator<File> {

    /**
     * Directories sort before files; within the same kind, names compare ignoring case, so "apple"
     * comes before "Banana".
     */
    @Override
    public int compare(File f1, File f2) {

        if(f1 == f2) return 0;
        if(f1.isDirectory() && f2.isFile())
            // Show directories above files
            return -1;

        if(f1.isFile() && f2.isDirectory())
            // Show directories above files
            return 1;

        return f1.getName().compareToIgnoreCase(f2.getName());
    }
}
