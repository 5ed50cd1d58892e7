package ringtones.gun.data;

import com.jalrevo.andro.model.Soundtrack;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.Map;

import ringtones.gun.Home;
import ringtones.gun.SampleListFragment;

/**
 * Single shared helper for sending analytics events.
 */
public class GATracker {

    private static final String GA_PROPERTY_ID = "YOUR_GA_PROPERTY_ID";

    private static GATracker instance;

    /**
     * Lazy creation without locking, so concurrent first calls can create more than one instance.
     */
    public static GATracker getInstance() {
        if (instance == null) {
            instance = new GATracker();
        }
        return instance;
    }


    /**
     * The category is required. Indicates the high-level grouping for the event.
     * The action is required.   Indicates the action within a category e.g. for category "videos"
     *                          you may have play, stop, pause etc.
     * The label and value can be omitted.
     * */
    public void sendTrack(String category, Soundtrack soundtrack) {

        Tracker tracker = getTracker();
        Soundtrack currentSoundtrack = soundtrack;

        if (null == soundtrack) {
            currentSoundtrack = Home.currentSoundtrack;
        }

        Map<String, String> event = new HashMap<String, String>();
        event.put("&t", "event"); // Event hit type
        event.put("&ec", category); // category
        // The label is the list option as text, for example 0 becomes "0".
        event.put("&el", "" + SampleListFragment.option); // label
        event.put("&ea", currentSoundtrack.getName()); // action

        tracker.send(event);
    }


    /**
     * Needs Home.activity to be set before any event is sent.
     */
    synchronized Tracker getTracker() {
        GoogleAnalytics analytics = GoogleAnalytics
                .getInstance(Home.activity);
        Tracker tracker = analytics.getTracker(GA_PROPERTY_ID);
        return tracker;
    }
}
