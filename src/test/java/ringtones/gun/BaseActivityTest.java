/*
 * Robolectric tests that launch BaseActivity and drive Home through its views: play and pause,
 * previous and next, row taps, the end of a sound, the title timer, setting a ringtone, sharing,
 * back, and the left menu. A ContentProvider registered under the media store authority stands in
 * for the device's media store and records what a ringtone insert writes. Results are read from
 * views, Home's private player, shadowed dialogs, toasts and intents, and the Tracker and
 * StartAppAd log lines.
 */
package ringtones.gun;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.andro.model.LeftMenu;
import com.jalrevo.andro.model.Soundtrack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import ringtones.gun.util.MenuGenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private ActivityController<BaseActivity> controller;
	private BaseActivity activity;
	/**
	 * Captured once at launch, and click() always uses it, so a test that swaps the content
	 * fragment must fetch the new one with content().
	 */
	private Home home;

	/** The device's media store, as far as setting a ringtone uses it: it keeps the row it is given. */
	private ContentValues mediaRow;
	/**
	 * The URI returned by insert, which a successful ringtone change must store in
	 * Settings.System.RINGTONE.
	 */
	private Uri mediaUri;
	/**
	 * When true, insert returns null and records nothing.
	 */
	private boolean refuseInsert;

	@Before
	public void launch() {
		ReflectionHelpers.setStaticField(Home.class, "isAppActive", true);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
			public String getType(Uri uri) { return "audio/mpeg"; }
			// Keeps only the latest row and always returns id 1 appended to the given URI.
			public Uri insert(Uri uri, ContentValues values) { if (refuseInsert) return null; mediaRow = values; return mediaUri = ContentUris.withAppendedId(uri, 1); }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		});
		// Every data source lasts 500 ms with no preparation delay; theNextSoundPlaysWhenOneEnds
		// depends on that length.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// setup() drives create, start, resume and visible, so both fragments committed in
		// onCreate are attached.
		controller = Robolectric.buildActivity(BaseActivity.class).setup();
		activity = controller.get();
		home = content();
		// Runs the work the launch posted to the main looper before any test reads the views.
		idle();
	}

	@After
	public void close() {
		// Ends each test's activity so the next test starts from a fresh one.
		controller.pause().stop().destroy();
	}

	private Home content() {
		return (Home) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private SampleListFragment menu() {
		return (SampleListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		home.getView().findViewById(id).performClick();
		idle();
	}

	private MediaPlayer player() {
		// Home keeps its player in a private field, which is read here by reflection.
		return ReflectionHelpers.getField(home, "mediaPlayer");
	}

	private int playButtonImage() {
		Drawable image = ((ImageButton) home.getView().findViewById(R.id.ib_playPause)).getDrawable();
		// The resource id the drawable was created from tells ic_play apart from ic_pause.
		return shadowOf(image).getCreatedFromResId();
	}

	private void answer(int button) {
		// Idles after the click so the work the dialog handler posted runs before the asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void startListsTheSoundsAndTheMenu() {
		ListView list = home.getListView();
		assertEquals(24, list.getAdapter().getCount());
		// Position 2 is AK47, and its name and movie text are the same.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("AK47", ((TextView) row.findViewById(R.id.textViewMovie)).getText().toString());
		assertEquals("AK47", ((TextView) row.findViewById(R.id.textViewSoundtrack)).getText().toString());
		assertEquals(R.drawable.ak47,
				shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

		SampleListFragment menu = menu();
		assertEquals(2, menu.getListAdapter().getCount());
		assertEquals("Guns", ((LeftMenu) menu.getListAdapter().getItem(0)).getTitle());
		assertEquals("Info", ((LeftMenu) menu.getListAdapter().getItem(1)).getTitle());
	}

	@Test
	public void playButtonPlaysAndPausesAndEveryTenthPressAsksForTheSplashAd() {
		click(R.id.ib_playPause);
		assertTrue(player().isPlaying());
		assertEquals(R.drawable.ic_pause, playButtonImage());
		assertEquals("44 Magnum", activity.getTitle().toString());

		click(R.id.ib_playPause);
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.ic_play, playButtonImage());

		ShadowLog.clear();
		// Two presses came before the log was cleared, so these ten are presses three to twelve,
		// which contain exactly one tenth press.
		for (int i = 0; i < 10; i++)
			click(R.id.ib_playPause);
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").stream()
				.filter(log -> log.msg.equals("showSplash")).count());
	}

	@Test
	public void previousAndNextWrapAtBothEnds() {
		// From 44 Magnum at index 0, previous wraps to index 23, Vector Kriss. Next wraps back to
		// index 0, and one more next reaches index 1, AA-12.
		click(R.id.ib_previous);
		assertEquals("Vector Kriss", Home.currentSoundtrack.getName());
		assertTrue(player().isPlaying());
		click(R.id.ib_next);
		assertEquals("44 Magnum", Home.currentSoundtrack.getName());
		click(R.id.ib_next);
		assertEquals("AA-12", Home.currentSoundtrack.getName());
		assertTrue(player().isPlaying());

		// sounds that the player cannot open: next still moves on
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> null);
		// From index 1, two presses pass AK47 at index 2 and reach Aug A2 at index 3.
		click(R.id.ib_next);
		click(R.id.ib_next);
		assertEquals("Aug A2", Home.currentSoundtrack.getName());
	}

	@Test
	public void tappingARowPlaysItsSound() {
		shadowOf(home.getListView()).performItemClick(5);
		idle();
		assertEquals("Desert Eagle", Home.currentSoundtrack.getName());
		assertTrue(player().isPlaying());
		assertEquals("Desert Eagle", activity.getTitle().toString());
	}

	@Test
	public void theNextSoundPlaysWhenOneEnds() {
		click(R.id.ib_playPause);
		// 600 ms of looper time passes the 500 ms length, so the completion moves from index 0 to
		// index 1, AA-12, and starts it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("AA-12", Home.currentSoundtrack.getName());
		assertTrue(player().isPlaying());
	}

	@Test
	public void timerCyclesTheTitleAndShowsThePlayerState() throws Exception {
		click(R.id.ib_playPause);
		// The player is paused directly, not through the button, so the title and icon must follow
		// the player's state without any click.
		player().pause();
		awaitOnUiThread(() -> activity.getTitle().toString().equals("Gun Ringtones")
				&& playButtonImage() == R.drawable.ic_play);
		player().start();
		awaitOnUiThread(() -> activity.getTitle().toString().equals("44 Magnum")
				&& playButtonImage() == R.drawable.ic_pause);
	}

	/**
	 * Waits on wall-clock time, not the looper's clock, and idles the main looper before each
	 * check. After ten seconds the assertTrue fails the test.
	 */
	private void awaitOnUiThread(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	@Test
	public void setAsRingtoneCopiesTheSoundAndMakesItTheDefault() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowLog.clear();
		click(R.id.ib_setAsRingtone);
		// The message repeats name and movie, which are both 44 Magnum here.
		assertEquals("Set 44 Magnum 44 Magnum as your ringtone?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);

		// The copy is named after the sound plus .mp3 and must match the raw resource byte for
		// byte.
		File copy = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_RINGTONES), "44 Magnum.mp3");
		try (InputStream raw = activity.getResources().openRawResource(R.raw.pistol_44_magnum)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
		// The inserted row points at the copy and is flagged as a ringtone, and the URI returned
		// for it becomes the default ringtone.
		assertEquals(copy.getAbsolutePath(), mediaRow.getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(mediaRow.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertEquals(mediaUri.toString(),
				Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
		assertEquals("44 Magnum is now your ringtone.", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("&ec=RINGTONE"));
	}

	@Test
	public void setAsRingtoneReportsMissingStorageAndFailures() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(R.id.ib_setAsRingtone);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The SD card is not available.", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File ringtones = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
		// Replacing the Ringtones directory with a plain file of the same name makes the copy
		// fail. Deleting that file afterwards lets the directory be created again.
		assertTrue(ringtones.delete() && ringtones.createNewFile());
		click(R.id.ib_setAsRingtone);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("44 Magnum could not be set as your ringtone.", ShadowToast.getTextOfLatestToast());
		ringtones.delete();

		// An earlier ringtone value that a refused insert must leave unchanged.
		String before = "content://media/internal/audio/media/7";
		Settings.System.putString(activity.getContentResolver(), Settings.System.RINGTONE, before);
		refuseInsert = true;
		click(R.id.ib_setAsRingtone);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("44 Magnum could not be set as your ringtone.", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

		// a download cut off part way leaves no file behind
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket socket = server.accept()) {
				socket.getInputStream().read(new byte[4096]);
				OutputStream out = socket.getOutputStream();
				// Declares a chunk of hex 400, which is 1024 bytes, and sends exactly those bytes.
				// The socket then closes without the final zero-length chunk, so the body ends
				// early.
				out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n".getBytes());
				out.write(new byte[1024]);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
		// A fresh Soundtrack with only a name and a URL makes Home fetch the sound from this local
		// server.
		Home.currentSoundtrack = new Soundtrack();
		Home.currentSoundtrack.setName("Cut off");
		Home.currentSoundtrack.setUrl("http://localhost:" + server.getLocalPort() + "/cut.mp3");
		click(R.id.ib_setAsRingtone);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Cut off could not be set as your ringtone.", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(ringtones, "Cut off.mp3").exists());
		server.close();
	}

	@Test
	public void shareOffersTheSoundAsText() {
		ShadowLog.clear();
		click(R.id.ib_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The subject and the text are both built from the current sound's fields and the app
		// name.
		assertEquals("\"44 Magnum\" | Gun Ringtones", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Listen to the 44 Magnum sound of the 44 Magnum in Gun Ringtones.",
				send.getStringExtra(Intent.EXTRA_TEXT));
		String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
		// The first Tracker hit must carry category SHARE, action 44 Magnum and label 0.
		assertTrue(hit, hit.contains("&ec=SHARE") && hit.contains("&ea=44 Magnum") && hit.contains("&el=0"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		ShadowLog.clear();
		click(R.id.ib_playPause);
		activity.onBackPressed();
		assertEquals("Do you want to exit?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The negative answer keeps playback running and keeps the task in front.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(player().isPlaying());
		assertFalse(shadowOf(activity).isTaskMovedToBack());

		activity.onBackPressed();
		// The positive answer stops the player, moves the task back and logs onBackPressed under
		// StartAppAd.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(player().isPlaying());
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertTrue(ShadowLog.getLogsForTag("StartAppAd").stream().anyMatch(log -> log.msg.equals("onBackPressed")));
	}

	@Test
	public void menuShowsInfoOrTheGuns() {
		SampleListFragment menu = menu();
		shadowOf(menu.getListView()).performItemClick(1);
		idle();
		assertEquals("Gun sounds to play, share and set as your ringtone.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, MenuGenerator.selectedMenuItem);

		// Presetting 3 lets the assertion prove that row 0 resets option to 0.
		SampleListFragment.option = 3;
		shadowOf(menu.getListView()).performItemClick(0);
		idle();
		assertEquals(0, SampleListFragment.option);
		// Row 0 replaced the content with a new Home, which again lists 24 sounds.
		assertNotSame(home, content());
		assertEquals(24, content().getListAdapter().getCount());
	}
}
