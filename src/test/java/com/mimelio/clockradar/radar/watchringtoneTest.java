/*
 * Robolectric tests that launching watchringtone puts an alarm tone in the public alarms folder
 * and makes it the default alarm. A shared helper launches the activity and checks what both cases
 * share: the static alarms path, that the activity finishes at once, a delete of rows matching the
 * ringtone title, a single insert describing the tone, and a default alarm URI pointing at that
 * row. The two tests differ only in whether the tone file exists before launch.
 */
package com.mimelio.clockradar.radar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class watchringtoneTest {

	/**
	 * Expected location of the tone; its parent is the alarms folder the activity should record.
	 */
	private final File tone = new File(
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS), "alarm_tone.ogg");

	private watchringtone launchAndCheckRegistered() {
		watchringtone activity = Robolectric.buildActivity(watchringtone.class).setup().get();
		assertEquals(tone.getParent() + File.separator, watchringtone.alarmsPath);
		assertTrue(activity.isFinishing());

		String title = activity.getString(R.string.ringtone_title);
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// Only the first delete is checked; the title goes in as a bound argument, not inside the
		// clause.
		assertEquals("title=?", resolver.getDeleteStatements().get(0).getWhere());
		assertArrayEquals(new String[]{title}, resolver.getDeleteStatements().get(0).getSelectionArgs());

		assertEquals(1, resolver.getInsertStatements().size());
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		ContentValues values = insert.getContentValues();
		assertEquals(title, values.getAsString("title"));
		assertEquals(activity.getString(R.string.ringtone_artist), values.getAsString("artist"));
		assertTrue(values.getAsBoolean("is_alarm"));
		assertEquals(tone.getAbsolutePath(), values.getAsString("_data"));
		// The default alarm must be the insert URI with row id 1 appended.
		assertEquals(Uri.withAppendedPath(insert.getUri(), "1"),
				RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
		return activity;
	}

	@Test
	public void launchCopiesToneAndMakesItTheDefaultAlarm() throws Exception {
		watchringtone activity = launchAndCheckRegistered();
		assertArrayEquals(activity.getResources().openRawResource(R.raw.alarm_tone).readAllBytes(),
				Files.readAllBytes(tone.toPath()));
	}

	@Test
	public void existingToneIsKeptAndStillRegistered() throws Exception {
		// These bytes differ from the raw resource, so the last check shows that launching leaves
		// an existing file as it was.
		byte[] other = {1, 2, 3};
		tone.getParentFile().mkdirs();
		Files.write(tone.toPath(), other);
		launchAndCheckRegistered();
		assertArrayEquals(other, Files.readAllBytes(tone.toPath()));
	}
}
