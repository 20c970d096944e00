package com.obtevio.bible_le.book.bible;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

/**
 * Handler class to update progress bars
 */
final class InstallProgressHandler extends Handler 
	{
	/**
	 * Enclosing class instance
	 */
    private InstallerView installer;
    /**
     * Constructor
     * @param installer	owning object
     */
    InstallProgressHandler(InstallerView installer) {
    	super();

    	this.installer = installer;
    }
    /**
     * Process message pushed onto queue
     */
    @Override
    public final void handleMessage (Message msg) {
    	// obj is a String array: [0] is the action and [1] is the progressBars key. Unknown keys
    	// are ignored.
    	String[] msgObj = (String[]) msg.obj;
    	ProgressBar progressBar = (ProgressBar) installer.progressBars.get(msgObj[1]);
    	if(progressBar != null) {
        	// INSTALL_PROGRESS sets arg1 as the absolute progress. Any other action adds arg1 to
        	// the current value.
        	if("com.obtevio.bible_le.INSTALL_PROGRESS".equals(msgObj[0])) 
        		progressBar.setProgress(msg.arg1);
        	else
        		progressBar.setProgress(progressBar.getProgress() + msg.arg1);
    	}
    }
	}
