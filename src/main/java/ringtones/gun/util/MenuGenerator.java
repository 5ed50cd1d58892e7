/*
 * Builds the left menu entries, pairing titles from BaseActivity.menuList with drawable icons, in
 * a static list shared by all instances.
 */
package ringtones.gun.util;

import com.jalrevo.andro.model.LeftMenu;

import java.util.ArrayList;
import java.util.List;

import ringtones.gun.BaseActivity;
import ringtones.gun.R;

public class MenuGenerator {

    public static int selectedMenuItem = 0;
    /**
     * Static and appended to by the constructor, so each new MenuGenerator adds two more entries.
     */
    public static List<LeftMenu> list = new ArrayList<LeftMenu>();

    public MenuGenerator() {
        LeftMenu leftMenuItem = new LeftMenu();
        leftMenuItem.setTitle(BaseActivity.menuList[0]);
        leftMenuItem.setIcon(R.drawable.guns);
        list.add(leftMenuItem);

        leftMenuItem = new LeftMenu();
        // Index 3 is used and 1 and 2 are skipped, so menuList needs at least four elements.
        leftMenuItem.setTitle(BaseActivity.menuList[3]);
        leftMenuItem.setIcon(R.drawable.info);
        list.add(leftMenuItem);
    }
}
