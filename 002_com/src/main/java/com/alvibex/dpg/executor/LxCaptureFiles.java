/*
 * Collects a fixed list of configuration, log, backup and shutdown-script files, plus the entries
 * of the scripts folder, from a product directory into one zip archive. main creates the instance,
 * sets the archive comment and base directory, and queues each path through addFile or addFiles.
 * It then calls create once to write the archive. Each relative path is resolved against the
 * product directory before it reaches the zip manager.
 */
package com.alvibex.dpg.executor;

import com.alvibex.dpg.fnd.LxZipMgr;
import com.alvibex.dpg.i18n.LxProductResources;

import java.io.File;
import java.io.IOException;

public class LxCaptureFiles {
    /**
     * Collects the queued files; nothing is written until main calls create.
     */
    private LxZipMgr    m_zipMgr;
    /**
     * Product directory that every relative path passed to addFile or addFiles is resolved
     * against.
     */
    private String      m_prodDir;

    private LxCaptureFiles(String zipfile, String prodDir) {
        m_zipMgr  = new LxZipMgr(zipfile, 30);
        m_prodDir = prodDir;
    }

    /**
     * Prints the path before queueing it, so the console shows every attempt. An
     * IllegalArgumentException from the zip manager is swallowed so the remaining files are still
     * tried.
     */
    private void addFile(File file) {
        try {
            System.out.println("* Adding: " + file.getPath());
            m_zipMgr.addFile(file);
        }
        catch (IllegalArgumentException e2) {
        }
    }

    private void addFile(String relPath) {
        addFile(new File(m_prodDir, relPath));
    }

    /**
     * addFiles().
     *
     * Cheesiness: will not scan subdirs
     */
    private void addFiles(String relPath) {
        // A missing path or a plain file adds nothing. Otherwise each name from list() is queued
        // as one entry, and that can include subdirectory names.
        File dir = new File(m_prodDir, relPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        String dirPath = dir.getPath();
        String[] fileNames = dir.list();
        for (int i = 0;  i < fileNames.length;  i++) {
            addFile(new File(dirPath, fileNames[i]));
        }
    }

    /**
     * main().
     *
     * Command args
     *      zip file path
     *	    product directory path
     */
    public static void main(String args[]) {
        // With fewer than two arguments, prints the usage line and exits with status 9. Any
        // arguments after the second are ignored.
        if (args.length < 2) {
            System.err.println("Usage: java com.alvibex.dpg.app.LxCaptureFiles <zip_file> <prod_dir>");
            System.exit(9);
        }
        LxCaptureFiles mgr = new LxCaptureFiles(args[0], args[1]);
        mgr.m_zipMgr.setComment("Created by LxCaptureFiles");
        // The product directory serves both as the zip manager's base directory and as the root
        // for relative paths.
        mgr.m_zipMgr.setBaseDir(args[1]);
        // em.cfg
        mgr.addFile("em.cfg");
        // last install log
        mgr.addFile("Install/" + LxProductResources.rb.getString(13) + "_install.log");
        // user.log
        mgr.addFile("user.log");
        // user.bak
        mgr.addFile("user.bak");
        // system_EM.log
        mgr.addFile("lib/system_EM.log");
        // system_EM.bak
        mgr.addFile("lib/system_EM.bak");
        // system_UIA.log
        mgr.addFile("lib/system_UIA.log");
        // system_UIA.bak
        mgr.addFile("lib/system_UIA.bak");
        // system_ConfigEditor.log
        mgr.addFile("lib/system_ConfigEditor.log");
        // system_ConfigEditor.bak
        mgr.addFile("lib/system_ConfigEditor.bak");
        // system_UpsViewer.log
        mgr.addFile("lib/system_UpsViewer.log");
        // system_UpsViewer.bak
        mgr.addFile("lib/system_UpsViewer.bak");
        // emshutdown
        mgr.addFile("bin/emShutdown");
        // emshutdown.bat
        mgr.addFile("bin/emShutdown.bat");
        // MLdown.ncf
        mgr.addFile("bin/MLdown.ncf");
        // scripts
        mgr.addFiles("scripts");

        try {
            // The zip is written only after every file is queued; an IOException is printed,
            // and the process exits with status 1.
            mgr.m_zipMgr.create();
            System.out.println("Created file " + args[0]);
        }
        catch (IOException e1) {
            System.err.println("Error creating Zip file: " + e1);
            System.exit(1);
        }
    }
}
