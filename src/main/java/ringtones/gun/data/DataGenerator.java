/*
 * Builds the catalogue of Soundtrack entries from four parallel arrays: display names, song names,
 * raw audio resource ids and drawable icon ids. It then sorts the entries with Soundtrack's
 * comparator and numbers them by their sorted position. getSoundTracks hands the call to
 * getMovies, which builds a fresh list on every call and stores it in the static soundtrackList.
 */
package ringtones.gun.data;

import com.jalrevo.andro.model.Soundtrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ringtones.gun.R;

public class DataGenerator {

    /**
     * Holds the most recently built list; each getMovies call replaces it with a new instance.
     */
    private static List<Soundtrack> soundtrackList;


    /**
     * The option argument is never read, so every value returns the same list.
     */
    public static ArrayList<Soundtrack> getSoundTracks(int option) {
        return getMovies();
    }

    private static ArrayList<Soundtrack> getMovies() {
        // Index x of all four arrays describes one entry, so they must stay the same length and
        // order. The loop bound comes from this array, so a shorter uris or icons array throws
        // ArrayIndexOutOfBoundsException.
        String[] movieNameList = {"44 Magnum", "AA-12", "AK47", "Aug A2", "Beretta M9", "Desert Eagle", "Dragunov SVD",
                "Famas", "FN Five-seven", "G-18", "G3", "G36 ", "M1014", "M4A1",
                "M60", "MG42", "MP5  ", "P90 MP", "Remington MSR", "SPAS 12", "UMP-45",
                "USAS-12", "UZI", "Vector Kriss"};
        String[] movieSongList = {"44 Magnum", "AA-12", "AK47", "Aug A2", "Beretta M9", "Desert Eagle", "Dragunov SVD",
                "Famas", "FN Five-seven", "G-18", "G3", "G36 ", "M1014", "M4A1",
                "M60", "MG42", "MP5  ", "P90 MP", "Remington MSR", "SPAS 12", "UMP-45",
                "USAS-12", "UZI", "Vector Kriss"};

        int[] uris = {R.raw.pistol_44_magnum, R.raw.shotgun_aa12,
                R.raw.ak47, R.raw.aug_a2,
                R.raw.pistol_beretta_m9,
                R.raw.pistol_desert_eagle,
                R.raw.dragunov,
                R.raw.famas,
                R.raw.pistol_fiveseven,
                R.raw.pistol_g18,
                R.raw.g3, R.raw.g36, R.raw.shotgun_m1014,
                R.raw.m4a1, R.raw.m60, R.raw.mg42,
                R.raw.mp5,
                R.raw.p90mp,
                R.raw.remington_msr,
                R.raw.shotgun_spas12,
                R.raw.ump45,
                R.raw.shotgun_usas12,
                R.raw.uzi,
                R.raw.vector_kriss};

        int[] icons = {R.drawable.pistol_44_magnum, R.drawable.shotgun_aa12,
                R.drawable.ak47, R.drawable.aug_a2, R.drawable.pistol_beretta_m9,
                R.drawable.pistol_desert_eagle,
                R.drawable.dragunov,
                R.drawable.famas,
                R.drawable.pistol_fiveseven,
                R.drawable.pistol_g18,
                R.drawable.g3, R.drawable.g36,
                R.drawable.shotgun_m1014,
                R.drawable.m4a1, R.drawable.m60, R.drawable.mg42,
                R.drawable.mp5,
                R.drawable.p90mp,
                R.drawable.remington_msr,
                R.drawable.shotgun_spas12,
                R.drawable.ump45,
                R.drawable.shotgun_usas12,
                R.drawable.uzi,
                R.drawable.vector_kriss};


        soundtrackList = new ArrayList<Soundtrack>();

        for (int x = 0; x < movieNameList.length; x++) {
            Soundtrack soundtrack = new Soundtrack();
            soundtrack.setMovie(movieNameList[x]);
            soundtrack.setIcon(icons[x]);
            soundtrack.setUri(uris[x]);
            soundtrack.setName(movieSongList[x]);
            soundtrackList.add(soundtrack);
        }
        // Sorting before assignIds makes each id equal the entry's index in the returned list, so
        // id 0 goes to the first entry in comparator order, not in array order.
        Collections.sort(soundtrackList, Soundtrack.SoundtrackComparator);
        // The cast holds because soundtrackList was created as an ArrayList a few lines above.
        return assignIds((ArrayList<Soundtrack>) soundtrackList);
    }


    /**
     * Sets each element's id to its position, from 0 to size minus 1, on the same list it returns;
     * an empty list comes back unchanged.
     */
    private static ArrayList<Soundtrack> assignIds(ArrayList<Soundtrack> sortedList) {
        for (int i = 0; i < sortedList.size(); i++) {
            sortedList.get(i).setId(i);
        }
        return sortedList;
    }


}
