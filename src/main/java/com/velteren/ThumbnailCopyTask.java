/*
 * Copies one file to another path as a Runnable, which replaceThumbnail runs on its own thread.
 */
package com.velteren;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

class ThumbnailCopyTask implements Runnable {
    final MainActivity activity;
    final String sourcePath;
    final String destPath;

    ThumbnailCopyTask(MainActivity activity, String sourcePath, String destPath) {
        this.activity = activity;
	this.sourcePath = sourcePath;
	this.destPath = destPath;
    }

    @Override
    public void run() {
    	
        // Both streams close on their own when the block ends. Any failure, such as a missing
        // source, is only printed, so the caller never learns of it; the output file is created or
        // truncated before the copy starts.
        try (FileInputStream fis = new FileInputStream(new File(this.sourcePath));
             FileOutputStream fos = new FileOutputStream(new File(this.destPath))) {
            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
