package com.mimelio.clockradar.radar;

import android.app.Activity;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity that, on start, points alarmsPath at the device alarms folder and then closes itself.
 * installAlarmTone copies the raw alarm tone into that folder and registers it as the alarm ringtone.
 */
public class watchringtone extends Activity {

	final watchringtone activityRef = this;

	public static String radarsoundextension = ".ogg";
	static String alarmsPath = "/sdcard/media/audio/alarms/";

	private String saveResourceToFile(byte[] rawResource, Integer id) {

		String	fileName = null;
		try {
			// The file is named after the resource entry name plus radarsoundextension, which is
			// the same name installAlarmTone checks for before copying.
			fileName = getResources().getResourceEntryName(id);
		    fileName = alarmsPath + fileName + radarsoundextension;
			FileOutputStream fileOutputStream = new FileOutputStream(fileName);

			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
			bos.write(rawResource);
			bos.flush();
			bos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return fileName;
	}

	private byte[] loadRawResource(Integer id) {
		byte[] resource = null;

		InputStream ins = getResources().openRawResource(id);
		try {
			// byte array to temporarily hold data
			resource = new byte[ins.available()];

			ins.read(resource);
			ins.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return resource;
	}

	@Override
	protected void onStart() {
		GetMediaPath getmediapath = new GetMediaPath();
		alarmsPath = getmediapath.getPathAlarms(this.getApplicationContext());
		super.onStart();
		// installAlarmTone sets up the tone, then finish closes this activity, so it
		// never stays on screen.
		installAlarmTone();
		finish();
	}

	public void installAlarmTone() {

		String title = getResources().getString(R.string.ringtone_title);
		String artist = getResources().getString(R.string.ringtone_artist);

		String fileName = getResources().getResourceEntryName(R.raw.alarm_tone);
		fileName += radarsoundextension;

		Boolean ringtoneFileExists = new File(alarmsPath ,fileName).exists();

		// The raw resource is copied only when no file with that name exists yet, so an existing
		// copy is reused rather than overwritten.
		if (ringtoneFileExists == false) {
			byte[] ringtone;
			ringtone = loadRawResource(R.raw.alarm_tone);

			if (saveResourceToFile(ringtone, R.raw.alarm_tone) == null) {
				return;
			}
		}

		File ringtoneFile = new File(alarmsPath + fileName);

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
		values.put(MediaStore.Audio.Media.ARTIST, artist);
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		values.put(MediaStore.Audio.Media.ALBUM, "Alarmtone");

		// The content URI is chosen from the file path, so the delete, insert and default-ringtone
		// calls below all target the same media volume.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());

		// remove any earlier entry with the same title before inserting
		activityRef.getContentResolver().delete(uri,
				"title=?", new String[]{title});

		Uri newUri = activityRef.getContentResolver().insert(uri, values);

		RingtoneManager.setActualDefaultRingtoneUri(activityRef,
				RingtoneManager.TYPE_ALARM, newUri);

	}
}
