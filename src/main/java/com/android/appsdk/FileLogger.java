/*
 * Buffers debug messages in memory and appends them to a "log" file in the app's external files
 * directory. checkDebugMode turns logging on only when a package named com.test is installed, and
 * it deletes any old log file. log writes to logcat and the buffer, and the buffer is written out
 * on a background thread when it fills or flushBuffer is called. Flushing uses
 * AppHelper.getContext, so AppHelper must be initialised first.
 */
package com.android.appsdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

public class FileLogger {
    private static int bufferIndex;
    /**
     * Fixed at 64 slots; append flushes as soon as the last slot fills, so the index resets before
     * it can run past the end.
     */
    private static String[] buffer = new String[64];
    private static boolean enabled;
    
    public static synchronized void flushBuffer() {
    	if (bufferIndex == 0) {
    		return;
    	}
    	// The pending entries are copied and the index reset under the lock, so the writer thread
    	// works on its own array while new messages refill the buffer.
    	final String[] local = new String[bufferIndex];
    	System.arraycopy(buffer, 0, local, 0, local.length);
        bufferIndex = 0;
    	new Thread(new Runnable() {
    		@Override
    		public void run() {
    			try {
					File file = new File(AppHelper.getContext().getExternalFilesDir("") + "/log");
					FileWriter fw = new FileWriter(file, true);
					try {
						for (int i = 0; i < local.length; i++) {
							fw.write(local[i]);
							fw.append('\n');
						}
			        	fw.flush();
					} finally {
			        	fw.close();
					}
	        	} catch (Exception e) {
	        	    e.printStackTrace();
	        	}    		
    		}
    	}).start();
    }

    public static void checkDebugMode(Context context) {
        if (!isEnabled()) {
        	try {
        		StringBuilder name = new StringBuilder().append("com").append(".").append("test");
				context.getPackageManager().getPackageInfo(name.toString(), 0);
				enabled = true;
			} catch (Exception e) {
        	    enabled = false;
			}

        	// Runs whenever logging was off on entry, whatever the package check decided.
        	File residue = new File(context.getExternalFilesDir("") + "/log");
			residue.delete();
        }
    }

    public static void log(String msg) {
    	// Reads the flag without locking, and does nothing until checkDebugMode has enabled
    	// logging.
    	if (enabled) {
    		Log.e("SdkLog", msg);
    		append(msg);
    	}
    }
    
    private static synchronized void append(String msg) {
    	buffer[bufferIndex++] = msg;
		if (bufferIndex >= buffer.length) {
    		flushBuffer();
    	}
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
