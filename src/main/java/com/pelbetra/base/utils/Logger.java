/*
 * Sends log lines through Timber to one file per day, named by the date, in a directory chosen at
 * init. Until init runs, getFileLoggingTree returns null. Once init has run, the file tree is the
 * only planted tree. getFiles returns whatever the directory holds.
 */
package com.pelbetra.base.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * The app's log: lines go to Timber and, once init has run, to daily files.
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    private FileLoggingTree fileLoggingTree;

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void init(File directory) {
        // Uprooting first means a second init leaves a single file tree rather than two trees
        // writing each line.
        Timber.uprootAll();
        fileLoggingTree = new FileLoggingTree(directory);
        Timber.plant(fileLoggingTree);
    }

    public FileLoggingTree getFileLoggingTree() {
        return fileLoggingTree;
    }

    public static class FileLoggingTree extends Timber.Tree {
        private final File directory;

        FileLoggingTree(File directory) {
            this.directory = directory;
            directory.mkdirs();
        }

        public File[] getFiles() {
            File[] files = directory.listFiles();
            // listFiles gives null when the directory can't be listed, so callers get an empty
            // array instead.
            return files == null ? new File[0] : files;
        }

        @Override
        protected synchronized void log(int priority, String tag, String message, Throwable t) {
            // One Date serves both the file name and the time stamp, so a line logged around
            // midnight lands in the file whose day matches its stamp. The method is synchronized,
            // so lines from different threads are not interleaved within the file.
            Date now = new Date();
            File file = new File(directory, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
            try (FileWriter writer = new FileWriter(file, true)) {
                // WARN and higher priorities are marked W, and all lower ones, e.g. DEBUG, are
                // marked I. The tag and the throwable are not written.
                writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                        + (priority >= Log.WARN ? "W " : "I ") + message + "\n");
            } catch (IOException e) {
                // A line that can't be written is dropped.
            }
        }
    }
}
