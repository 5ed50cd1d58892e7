/*
 * Robolectric tests for the util singletons. The first writes Soundtrack objects to a temp file as
 * JSON with JsonWriterUtil, reads them back with JsonReaderUtil, and checks that a lone object is
 * rejected. The second sets the shadowed ConnectivityManager to several network states and checks
 * GlobalUtil's connection test against each one.
 */
package com.jalrevo.andro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import com.jalrevo.andro.model.Soundtrack;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void writtenTracksAreReadBackAndOnlyAnArrayIsAccepted() throws Exception {
		Soundtrack track = new Soundtrack();
		track.setId(3);
		track.setName("AK47");
		track.setMovie("AK47 rifle");
		track.setIcon(7);
		track.setUri(9);
		track.setUrl("file:///ak47.mp3");
		File file = File.createTempFile("tracks", ".json");
		// A second, default Soundtrack makes the file a two-element array; only the first element
		// is checked field by field.
		JsonWriterUtil.getInstance().JBIWriter(Arrays.asList(track, new Soundtrack()), new FileWriter(file));

		List<Soundtrack> read = JsonReaderUtil.getInstance().JBIReader(new FileReader(file));
		assertEquals(2, read.size());
		Soundtrack back = read.get(0);
		// Comparing two lists checks all six fields in a single assertion, so a failure shows
		// every value at once.
		assertEquals(Arrays.asList(3, "AK47", "AK47 rifle", 7, 9, "file:///ak47.mp3"), Arrays.asList(
				back.getId(), back.getName(), back.getMovie(), back.getIcon(), back.getUri(), back.getUrl()));

		// Overwrites the file with a single JSON object instead of an array, which the reader must
		// reject with IllegalStateException.
		Files.writeString(file.toPath(), "{\"name\": \"AK47\"}");
		assertThrows(IllegalStateException.class, () -> JsonReaderUtil.getInstance().JBIReader(new FileReader(file)));
	}

	@Test
	public void internetIsThereOnlyWithAConnectedActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected WiFi network must count as internet; the next two cases must not.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(GlobalUtil.getInstance().isInternetConncetion(context));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(GlobalUtil.getInstance().isInternetConncetion(context));
		// A null active network is the no-network case, so the check must handle null as well as a
		// disconnected state.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(GlobalUtil.getInstance().isInternetConncetion(context));
	}
}
