package com.mimelio.clockradar.radar;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Finds the device's alarms folder on external storage.
 */
public class GetMediaPath {

	// The alarms folder, made when missing, ending with the separator so callers can append a file name.
	public String getPathAlarms(Context context) {
		File alarms = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS);
		// mkdirs returns false both when the folder exists and when creation fails, so the path
		// returns either way.
		alarms.mkdirs();
		return alarms.getAbsolutePath() + File.separator;
	}
}
