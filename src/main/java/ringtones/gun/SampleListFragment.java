/*
 * Builds the left menu from MenuGenerator's shared static list and answers taps on it. Each tap
 * stores its position in MenuGenerator.selectedMenuItem. Row 0 resets option and puts a new Home
 * into the content frame, and any other row opens the info dialog.
 */
package ringtones.gun;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.andro.model.LeftMenu;

import ringtones.gun.util.MenuGenerator;

/**
 * The left menu: Guns shows the sound list of option 0, Info shows a short info dialog.
 */
public class SampleListFragment extends ListFragment {

	/**
	 * Static and public, so it outlives this fragment; row 0 sets it back to 0 before the new Home
	 * is created.
	 */
	public static int option = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// MenuGenerator appends to a static list, so it is built only once.
		if (MenuGenerator.list.isEmpty())
			new MenuGenerator();

		// Layout resource 0 is never used by ArrayAdapter, because getView below inflates
		// R.layout.item itself.
		setListAdapter(new ArrayAdapter<LeftMenu>(getActivity(), 0,
				MenuGenerator.list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused, and a row is inflated only when none is passed in.
				if (convertView == null)
					convertView = getActivity().getLayoutInflater().inflate(R.layout.item, parent, false);
				((TextView) convertView.findViewById(R.id.textViewMovie)).setText(getItem(position).getTitle());
				((ImageView) convertView.findViewById(R.id.image)).setImageResource(getItem(position).getIcon());
				return convertView;
			}
		});
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		MenuGenerator.selectedMenuItem = position;
		// Only position 0 swaps the content; every other position, including any row added later,
		// opens the info dialog.
		if (position == 0) {
			option = 0;
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Home()).commit();
		} else {
			new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name)
					.setMessage(R.string.info).show();
		}
	}
}
