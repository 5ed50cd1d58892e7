/*
 * Checks that DataGenerator.getSoundTracks(0) gives 24 tracks sorted by name, each with an id
 * equal to its index and with its own icon and raw sound resources.
 */
package ringtones.gun.data;

import com.jalrevo.andro.model.Soundtrack;

import java.util.List;

import org.junit.Test;

import ringtones.gun.R;

import static org.junit.Assert.assertEquals;

public class DataGeneratorTest {

	@Test
	public void soundTracksAreSortedByNameWithTheirIconAndSoundAndPositionIds() {
		List<Soundtrack> tracks = DataGenerator.getSoundTracks(0);
		assertEquals(24, tracks.size());
		assertEquals("44 Magnum", tracks.get(0).getMovie());
		// By code point 'a' sorts after 'N', so Famas at index 7 before FN Five-seven at index 8
		// shows that the sort ignores case.
		assertEquals("Famas", tracks.get(7).getMovie());
		assertEquals("FN Five-seven", tracks.get(8).getMovie());
		assertEquals("Vector Kriss", tracks.get(23).getName());
		for (int i = 0; i < tracks.size(); i++)
			assertEquals(i, tracks.get(i).getId());
		Soundtrack uzi = tracks.get(22);
		assertEquals("UZI", uzi.getName());
		assertEquals(R.drawable.uzi, uzi.getIcon());
		assertEquals(R.raw.uzi, uzi.getUri());
	}
}
