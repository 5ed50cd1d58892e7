/*
 * Plays a list of soundtracks in a list fragment and lets the user step through them, share one as
 * text, or copy one into the public ringtones folder and make it the default ringtone.
 * onActivityCreated loads the list for SampleListFragment.option, prepares a MediaPlayer for the
 * first entry, wires the buttons and list rows, and starts a background thread that refreshes the
 * play icon and cycles the activity title. Every play path ends in playSound, which swaps the
 * single shared mediaPlayer for a new source or toggles play and pause, and a finished track
 * chains into playNext. The static isAppActive flag is cleared in onStop and onBackPressed and set
 * in onResume, and it stops both that thread and the next/previous chain.
 */
package ringtones.gun;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.sax.StartElementListener;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.andro.model.Soundtrack;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.xml.sax.Attributes;

import ringtones.gun.data.DataGenerator;
import ringtones.gun.data.GATracker;

public class Home extends ListFragment implements StartElementListener {

	private ImageButton play;
	private ImageButton setAsRingtone;
	private ImageButton share;
	private ImageButton playPrev;
	private ImageButton playNext;

	private List<Soundtrack> soundtrackList;
	private MediaPlayer mediaPlayer;
	/**
	 * Static, so the timer thread, the click handlers and any other instance all read and replace
	 * the same entry.
	 */
	public static Soundtrack currentSoundtrack;
	/**
	 * Captured when the ringtone or share action starts, and read later by dialogClickListener
	 * when the user answers.
	 */
	public static Soundtrack selectedSoundtrack;
	public static FragmentActivity activity;

	/**
	 * Static, so clearing it in one instance also ends the timer loop and playNext/playPrev of
	 * every other instance.
	 */
	private static boolean isAppActive = true;
	private Thread timer;

	/**
	 * Milliseconds between timer ticks; one title step and one play icon refresh happen per tick.
	 */
	private Long DELAY = 3000L;
	/**
	 * Milliseconds to wait after a track completes before playNext starts the following one.
	 */
	private Long MEDIA_DELAY = 1000L;
	/**
	 * Static count of playSound calls that got past the early returns, shared across instances; a
	 * splash ad is shown each time it reaches 10.
	 */
	private static int inter_count = 0;

	// StartApp
	private StartAppAd startAppAd;
	/**
	 * Saved state kept from onCreateView only so that it can be passed to StartAppAd.showSplash.
	 */
	private Bundle sis;

	/**
	 * Inflates the player layout, keeps the five buttons and the host activity in fields, then
	 * initialises the ad SDK and shows and loads an ad before the view is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sis = savedInstanceState;
		View view = inflater.inflate(R.layout.activity_main, container, false);

		play = (ImageButton) view.findViewById(R.id.ib_playPause);
		setAsRingtone = (ImageButton) view.findViewById(R.id.ib_setAsRingtone);
		share = (ImageButton) view.findViewById(R.id.ib_share);
		playPrev = (ImageButton) view.findViewById(R.id.ib_previous);
		playNext = (ImageButton) view.findViewById(R.id.ib_next);
		activity = getActivity();

		// START APP
		StartAppSDK.init(getActivity(), "YOUR_DEV_ID", "YOUR_APP_ID", true);

		startAppAd = new StartAppAd(getActivity());
		startAppAd.showAd();
		startAppAd.loadAd();
		return view;
	}

	/**
	 * Runs after onCreateView, so the buttons and activity are already set; the loaded list must
	 * hold at least one entry or get(0) throws.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loadData(SampleListFragment.option);
		SampleAdapter adapter = new SampleAdapter(getActivity());

		currentSoundtrack = soundtrackList.get(0);

		// A URL source is prepared synchronously on the UI thread, and any failure is shown and
		// leaves an unprepared player that later calls must survive.
		if (currentSoundtrack.getUrl() != null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				mediaPlayer.setDataSource(currentSoundtrack.getUrl());
				mediaPlayer.prepare();
			} catch (Throwable t) {
				showPlayError();
			}
		} else
			mediaPlayer = MediaPlayer.create(getActivity()
					.getApplicationContext(), currentSoundtrack.getUri());

		// Started before the listeners are wired; the thread only reads mediaPlayer, play and
		// currentSoundtrack on the UI thread.
		timerThread(DELAY);

		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A null argument keeps the current source and only toggles between play and
				// pause.
				playSound(null);
			}
		});

		playNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				playNext();
			}
		});

		playPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				playPrev();
			}
		});

		setAsRingtone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Kept in its own field, so choosing another track while the dialog is open does
				// not change which one the Yes button acts on.
				selectedSoundtrack = currentSoundtrack.getClone();
				String message = getString(R.string.set_as_ringtone).replace(
						"#SOUNDTRACK_NAME",
						selectedSoundtrack.getMovie() + " "
								+ selectedSoundtrack.getName());
				AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
				ab.setMessage(message)
						.setPositiveButton(getString(R.string.yes),
								dialogClickListener)
						.setNegativeButton(getString(R.string.no),
								dialogClickListener).show();

			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectedSoundtrack = currentSoundtrack.getClone();
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// Both placeholders in the body are swapped for the chosen soundtrack's name and
				// movie.
				String shareBody = getString(R.string.share_body).replace(
						"#SOUNDTRACK_NAME", selectedSoundtrack.getName())
						.replace("#MOVIE_NAME", selectedSoundtrack.getMovie());
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "\""
						+ selectedSoundtrack.getName() + "\" | "
						+ getString(R.string.share_subject));
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				startActivity(Intent.createChooser(sharingIntent,
						getString(R.string.share)));

				// GOOGLE ANALYTICS
				GATracker.getInstance().sendTrack("SHARE",
						selectedSoundtrack);
			}
		});

		// Rows are added in list order, so a clicked row position is also the index into
		// soundtrackList used below.
		for (int i = 0; i < soundtrackList.size(); i++) {
			adapter.add(new SampleItem(soundtrackList.get(i)));
		}

		setListAdapter(adapter);

		getListView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				currentSoundtrack = soundtrackList.get(position);

				// Stopped before playSound, which then releases this player; a player that is
				// released or unprepared throws here, and that is only logged.
				try {
					if (mediaPlayer.isPlaying())
						mediaPlayer.stop();
				} catch (Exception e) {
					Log.w("stopping", "cannot stop");
				}

				playSound(currentSoundtrack);
			}

		});

	}

	/**
	 * Title step for the timer, touched only on the UI thread: 0 shows the app name, 1 the
	 * soundtrack name, 2 the movie.
	 */
	int counter = 0;

	/**
	 * Each tick posts one UI update and then sleeps delay ms; when the fragment is detached
	 * getActivity is null, so the post is skipped but the loop keeps going until isAppActive is
	 * false.
	 */
	private void timerThread(long delay) {
		timer = new Thread(new Runnable() {
			@Override
			public void run() {

				Log.i("Collector", "Timer is started:");
				// isAppActive is static and set false in onStop and onBackPressed, so the loop
				// ends within one DELAY of that; onResume sets it back to true and starts a new
				// thread if this one has ended.
				while (isAppActive) {

					try {
						if (getActivity() != null)
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {

									if (mediaPlayer != null
											&& mediaPlayer.isPlaying())
										play.setImageResource(R.drawable.ic_pause);
									else
										play.setImageResource(R.drawable.ic_play);

									// cycle the title: app name, soundtrack name, movie name
									try {
										if (counter % 3 == 0)
											getActivity().setTitle(
													getString(R.string.app_name));
										else if (counter % 3 == 1)
											getActivity().setTitle(
													currentSoundtrack.getName());
										else {
											// Set to -1 so that the increment below brings it back
											// to 0; with DELAY at 3000 the full cycle of three
											// titles takes 9 seconds.
											counter = -1;
											getActivity().setTitle(
													currentSoundtrack.getMovie());
										}

										counter++;
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});

						Thread.sleep(delay);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		});
		timer.start();
	}

	/**
	 * With a soundtrack, releases the old player and builds one for the new source before
	 * toggling; with null, it only toggles the existing player. It returns early without counting
	 * or retitling when the entry has neither a URL nor a raw resource id (getUri() == 0), or when
	 * preparing a URL fails.
	 */
	private void playSound(Soundtrack soundtrack) {

		Log.i("playSound", "playing");
		if (soundtrack != null) {

			if (soundtrack.getUrl() == null && soundtrack.getUri() == 0)
				return;
			// The old player is released before the new source is checked, so if setDataSource or
			// prepare throws below, mediaPlayer is left released and the next isPlaying call
			// throws into the catch further down. It is null when create could not open the last
			// sound.
			if (mediaPlayer != null)
				mediaPlayer.release();
			if (soundtrack.getUrl() != null) {
				mediaPlayer = new MediaPlayer();

				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					mediaPlayer.setDataSource(soundtrack.getUrl());
					mediaPlayer.prepare();
				} catch (Throwable t) {
					showPlayError();
					return;
				}
			} else
				mediaPlayer = MediaPlayer.create(getActivity()
						.getApplicationContext(), soundtrack.getUri());
		}

		try {
			// Checks currentSoundtrack, not the argument; every caller that passes a soundtrack
			// passes currentSoundtrack.
			if (currentSoundtrack.getUrl() == null
					&& currentSoundtrack.getUri() == 0)
				return;
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();

				play.setImageResource(R.drawable.ic_play);
			} else {
				mediaPlayer.start();
				play.setImageResource(R.drawable.ic_pause);
			}

			// Registered again on every call, so whichever player is current chains into playNext
			// when it finishes; the sleep runs on the thread that delivers the callback.
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					try {
						Thread.sleep(MEDIA_DELAY);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					playNext();
				}
			});

		} catch (Exception e) {
			Log.e("playSound", e.toString());
		}

		// Worked example: calls one to nine only count up; the tenth sets the counter back to 0
		// and shows a splash ad.
		inter_count++;
		// START APP
		if (inter_count >= 10) {
			inter_count = 0;
			StartAppAd.showSplash(getActivity(), sis);
		}
		getActivity().setTitle(currentSoundtrack.getName());

	}

	/**
	 * Shows a long toast naming currentSoundtrack, so it must be set before a failed prepare is
	 * reported.
	 */
	private void showPlayError() {
		Toast toast = Toast.makeText(getActivity()
				.getApplicationContext(), getString(
				R.string.error_on_play).replaceAll(
				"#SOUNDTRACK_NAME", currentSoundtrack.getName()),
				Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Used by onBackPressed; a stopped player needs a new prepare before it can start again, which
	 * playSound does only when it is given a new track.
	 */
	private void stopSound() {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.stop();
		play.setImageResource(R.drawable.ic_play);

	}

	/**
	 * Used by onStop; unlike stop, pausing keeps the position, so the play button resumes from the
	 * same point.
	 */
	private void pauseSound() {
		if (mediaPlayer != null && mediaPlayer.isPlaying())

			mediaPlayer.pause();
		play.setImageResource(R.drawable.ic_play);

	}

	/**
	 * Treats getId() as the list index, so ids must run 0 to size-1 in list order; for example,
	 * with 5 entries id 4 gives nextId 5, which wraps to index 0. Nothing happens once isAppActive
	 * is false, so a track that completes after onStop does not start another.
	 */
	private void playNext() {

		if (isAppActive) {
			int nextId = currentSoundtrack.getId() + 1;
			if (nextId >= soundtrackList.size())
				currentSoundtrack = soundtrackList.get(0);
			else
				currentSoundtrack = soundtrackList.get(nextId);
			playSound(currentSoundtrack);
		}
	}

	/**
	 * Same id-as-index rule as playNext: id 0 gives -1, which wraps to the last entry.
	 */
	private void playPrev() {

		if (isAppActive) {
			int nextId = currentSoundtrack.getId() - 1;
			if (nextId == -1)
				currentSoundtrack = soundtrackList.get(soundtrackList.size() - 1);
			else
				currentSoundtrack = soundtrackList.get(nextId);
			playSound(currentSoundtrack);
		}

	}

	/**
	 * Answer handler for the ringtone question; only Yes acts, applying selectedSoundtrack.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// Yes button clicked
				setAsRingtone(selectedSoundtrack);
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				// No button clicked
				// do nothing
				break;
			}

		}
	};

	/**
	 * Yes opens the listing URL in whatever activity handles ACTION_VIEW for it; No does nothing.
	 */
	DialogInterface.OnClickListener dialogClickListenerBuy = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// Yes button clicked
				String url = "https://play.google.com/store/apps/details?id=com.jalrevo.andro.soundtrackringtonesgold";
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				// No button clicked
				// do nothing
				break;
			}

		}
	};

	/**
	 * Yes stops playback and clears isAppActive through onBackPressed, then moves the task to the
	 * back instead of finishing the activity.
	 */
	DialogInterface.OnClickListener dialogClickListenerExit = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// Yes button clicked
				onBackPressed();
				getActivity().moveTaskToBack(true);
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				// No button clicked
				// do nothing
				break;
			}

		}
	};

	/**
	 * Copies the sound into the public ringtones folder unless a file with the same name is
	 * already there, registers it in the media store and makes it the default ringtone. Any
	 * failure inside the try shows the failure toast; the tracking event is sent after either
	 * toast, but not when storage is unavailable.
	 */
	private void setAsRingtone(Soundtrack soundtrack) {
		try {
			// Lifts the thread policy so that the download and the file copy below can run on the
			// UI thread that calls this method.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		catch (Exception e) {
		}

		// Proceeds only when storage is mounted read-write; a read-only mount also gets the toast.
		if (!checkExternalMedia()) {
			Toast toast = Toast.makeText(getActivity().getApplicationContext(),
					getString(R.string.sd_not_availabe), Toast.LENGTH_LONG);
			toast.show();
		} else {

			try {
				File ringtonesDir = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES)
								+ "/");

				if (!ringtonesDir.exists())
					ringtonesDir.mkdirs();

				String path = ringtonesDir.getPath() + "/"
						+ soundtrack.getName() + ".mp3";

				File ringtoneFile = new File(path);

				// The file name comes only from the soundtrack name, so an existing file with that
				// name is reused without copying again.
				if (!ringtoneFile.exists()) {

					InputStream in;
					if (soundtrack.getUrl() != null) {
						URL url = new URL(soundtrack.getUrl());
						URLConnection ucon = url.openConnection();
						in = ucon.getInputStream();
					} else
						in = getResources().openRawResource(
								soundtrack.getUri());

					FileOutputStream out = new FileOutputStream(ringtoneFile);
					byte[] buff = new byte[1024];
					int read = 0;
					// Copies in 1 KB chunks until read returns -1 at end of stream; the streams
					// are closed either way, and a copy that fails part way is deleted so that
					// the next attempt starts again.
					try {
						while ((read = in.read(buff)) > 0) {
							out.write(buff, 0, read);
						}
					} catch (IOException e) {
						out.close();
						ringtoneFile.delete();
						throw e;
					} finally {
						in.close();
						out.close();
					}

				}
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA,
						ringtoneFile.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE,
						soundtrack.getName());
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.Audio.Media.ARTIST,
						soundtrack.getMovie());
				values.put(MediaStore.MediaColumns.TITLE,
						soundtrack.getName());
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, true);
				// Gives the audio content URI of the volume that holds this path; the row is
				// inserted there.
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile
						.getAbsolutePath());
				Uri newUri = getActivity().getApplicationContext()
						.getContentResolver().insert(uri, values);

				// insert returns null when the row cannot be added; the fallback deletes the row
				// matching this file path, then tries the insert once more. If that also fails, the
				// default ringtone is left as it was and the failure toast is shown.
				if (newUri == null) {
					// insert failed: drop any existing row for this file,
					// reset its flags and insert again
					getActivity()
							.getApplicationContext()
							.getContentResolver()
							.delete(uri,
									MediaStore.MediaColumns.DATA + "=?",
									new String[] { ringtoneFile.toString() });

					ContentValues cv = new ContentValues();
					cv.put(MediaStore.Audio.Media.IS_RINGTONE, false);
					cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
					cv.put(MediaStore.Audio.Media.IS_ALARM, false);
					cv.put(MediaStore.Audio.Media.IS_MUSIC, true);
					getActivity()
							.getApplicationContext()
							.getContentResolver().update(uri, cv,
									MediaStore.MediaColumns.DATA + "=?",
									new String[] { ringtoneFile.toString() });

					newUri = getActivity().getApplicationContext()
							.getContentResolver().insert(uri, values);
					if (newUri == null)
						throw new IllegalStateException("cannot add " + ringtoneFile + " to the media store");

				}

				// newUri is never null here, since a second failed insert throws before this line.
				RingtoneManager.setActualDefaultRingtoneUri(getActivity()
						.getApplicationContext(),
						RingtoneManager.TYPE_RINGTONE, newUri);

				Toast toast = Toast.makeText(getActivity()
						.getApplicationContext(), getString(
						R.string.congratulations).replaceAll(
						"#SOUNDTRACK_NAME", soundtrack.getName()),
						Toast.LENGTH_LONG);
				toast.show();

					} catch (Throwable e) {
						Toast toast = Toast
								.makeText(getActivity()
										.getApplicationContext(),
										getString(
												R.string.set_ringtone_fail)
												.replaceAll(
														"#SOUNDTRACK_NAME",
														soundtrack.getName()),
										Toast.LENGTH_LONG);
						toast.show();
					}

					// GOOGLE ANALYTICS
					GATracker.getInstance().sendTrack("RINGTONE",
							soundtrack);

		}
	}

	/**
	 * SAX start-element callback from StartElementListener; the body is empty, so start events do
	 * nothing.
	 */
	@Override
	public void start(Attributes arg0) {

	}

	/**
	 * One list row, holding the soundtrack it shows.
	 */
	private class SampleItem {
		public Soundtrack soundtrack;

		public SampleItem(Soundtrack soundtrack) {
			this.soundtrack = soundtrack;
		}
	}

	/**
	 * Built with resource id 0 because getView inflates R.layout.item itself rather than using the
	 * adapter's default view.
	 */
	public class SampleAdapter extends ArrayAdapter<SampleItem> {

		public SampleAdapter(Context context) {
			super(context, 0);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; text, size, typeface, colour and icon are all set
			// again below, so nothing from its earlier item stays.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item, null);
			}

			TextView movie = (TextView) convertView.findViewById(R.id.textViewMovie);
			TextView soundtrack = (TextView) convertView.findViewById(R.id.textViewSoundtrack);
			ImageView icon = (ImageView) convertView.findViewById(R.id.image);
			
			soundtrack
					.setText(getItem(position).soundtrack
							.getName());

			soundtrack.setTextSize(14);
			soundtrack.setTypeface(null, Typeface.NORMAL);
			soundtrack.setTextColor(Color.GRAY);

			movie.setText(getItem(position).soundtrack
					.getMovie());

			movie.setTextSize(18);
			movie.setTypeface(null, Typeface.NORMAL);
			movie.setTextColor(Color.BLACK);

			icon.setImageResource(getItem(position).soundtrack
					.getIcon());

			return convertView;
		}

	}

	/**
	 * For the back key, shows the exit question with dialogClickListenerExit; for every key, the
	 * activity's own onKeyDown is then called and its result returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
			ab.setMessage(getString(R.string.exit_q))
					.setPositiveButton(getString(R.string.yes),
							dialogClickListenerExit)
					.setNegativeButton(getString(R.string.no),
							dialogClickListenerExit).show();
			break;
		}

		return getActivity().onKeyDown(keyCode, event);

	}

	/**
	 * Returns true only for MEDIA_MOUNTED; read-only and every other state give false.
	 */
	private boolean checkExternalMedia() {
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// Can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// Can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			// Can't read or write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		return (mExternalStorageAvailable && mExternalStorageWriteable);
	}

	/**
	 * Pauses rather than releases, resets the title, and clears isAppActive so that the timer loop
	 * ends after its current sleep.
	 */
	@Override
	public void onStop() {
		pauseSound();
		getActivity().setTitle(getString(R.string.app_name));
		isAppActive = false;
		super.onStop();

	}

	@Override
	public void onDestroy() {
		// The player is only paused at stop; it is released once the fragment is gone.
		if (mediaPlayer != null)
			mediaPlayer.release();
		// Set to null so that stopSound, pauseSound and the timer tick skip it once it is
		// released.
		mediaPlayer = null;
		super.onDestroy();
	}

	private void loadData(int option) {

		// Replaces the whole list; the playback code reads it by index, as described in playNext.
		this.soundtrackList = DataGenerator.getSoundTracks(option);

	}

	/**
	 * False when there is no active network or it is not connected, true otherwise.
	 */
	public boolean isInternetConncetion() {
		ConnectivityManager conMgr = (ConnectivityManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		if (i == null)
			return false;
		if (!i.isConnected())
			return false;
		return true;
	}

	// START APP
	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	/**
	 * Runs after onActivityCreated, so timer is set; if the old thread is still sleeping, for
	 * example when onStop and onResume fall within one 3000 ms tick, it sees the flag true again
	 * and keeps looping, so no second thread is started.
	 */
	@Override
	public void onResume() {
		isAppActive=true;
		if (timer != null && !timer.isAlive())
			timerThread(DELAY);
		super.onResume();
		startAppAd.onResume();
	}

	/**
	 * Called by the exit dialog; stopping playback and clearing isAppActive ends the timer and the
	 * next/previous chain before the task moves back.
	 */
	public void onBackPressed() {
		stopSound();
		isAppActive = false;
		startAppAd.onBackPressed();

	}

}
