/*
 * Appends lines, each prefixed with the current time, to a file under the app's external files
 * "recorder" folder. open picks the file, record writes to it and close ends it. All three
 * synchronize on the instance, so threads that share a Recorder do not interleave.
 */
package com.dravenix.base.utils.recorder;

import com.dravenix.base.application.MBaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A named log file with a time-stamped line per record(); open(suffix) starts a file per suffix.
 */
public class Recorder {
    private final String name;
    /**
     * Null while closed or after a failed open; record then drops its lines.
     */
    private Writer writer;

    Recorder(String name) {
        this.name = name;
    }

    public void open() {
        open("");
    }

    public synchronized void open(String suffix) {
        // Closing first lets a second open switch files without leaking the earlier writer.
        close();
        MBaseApplication app = MBaseApplication.get();
        // Without the application the recorder stays closed.
        if (app == null) {
            return;
        }
        File dir = new File(app.getExternalFilesDir(null), "recorder");
        dir.mkdirs();
        try {
            // Appends rather than truncates; name "net" with suffix "a" writes net_a.log, and a
            // null or empty suffix writes net.log.
            writer = new FileWriter(new File(dir, name + (suffix == null || suffix.isEmpty() ? "" : "_" + suffix) + ".log"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public synchronized void record(String line) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line + "\n");
            // Flushing each line puts it in the file even if close is never called.
            writer.flush();
        } catch (IOException ignored) {
            // a lost log line
        }
    }

    public synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // already closed
            }
            // Clearing the field makes a second close, and later record calls, do nothing.
            writer = null;
        }
    }
}
