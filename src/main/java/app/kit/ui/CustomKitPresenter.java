/*
 * Acts as the screen and as the CustomKitFragment host for one kit: it builds the fragment,
 * supplies five tab pages with titles and icons, and saves each kit change through a KitStorage.
 * The constructor taking only a context and kit wires a storage that writes the kit as Gson JSON
 * into a KitStore. A null kit is replaced during construction by one the storage creates.
 */
package app.kit.ui;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.packs.FragmentHolder;
import app.ui.Screen;

import com.solvenix.smoqgames27.badgecreator.CustomBadge;
import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.solvenix.smoqgames27.kitcreator.KitPartType;
import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

public class CustomKitPresenter implements Screen, CustomKitFragment.CustomKitHost {

    private MainActivity context;
    private CustomKit kit;
    private KitStorage storage;
    private CustomBadge badge;

    public CustomKitPresenter(MainActivity context, CustomKit kit) {
        // createKit inserts the default kit as JSON and takes the returned row id as the kit id;
        // saveKit overwrites the record that has the kit's id.
        this(context, kit, null, new KitStorage() {

            @Override
            public CustomKit createKit() {
                KitStore store = new KitStore(context);
                CustomKit kit = KitLoader.defaultKit();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                String kitDataString = gson.toJson(kit);
                int kitId = (int) store.insert(kitDataString);
                kit.id = kitId;
                return kit;
            }

            @Override
            public void saveKit(CustomKit newKit) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                String kitDataString = gson.toJson(newKit);
                KitStore store = new KitStore(context);
                store.update(newKit.id, kitDataString);
            }
        });
    }

    public CustomKitPresenter(MainActivity context, CustomKit kit, CustomBadge customBadge, KitStorage kitStorage) {
        this.context = context;
        this.kit = kit;
        this.storage = kitStorage;
        // Without a kit, the storage creates one, so the presenter has an id to save under.
        if (kit == null) {
            this.kit = kitStorage.createKit();
        }
        this.badge = customBadge;
    }

    public interface KitStorage {
        CustomKit createKit();

        void saveKit(CustomKit customKit);
    }

    /**
     * On and off icon lists are index-aligned per tab, and the size of the off list sets the tab
     * count.
     */
    private List patternOnIcons = Arrays.asList(
            R.drawable.pattern_1_on,
            R.drawable.pattern_2_on,
            R.drawable.pattern_3_on,
            R.drawable.collar_on,
            R.drawable.sponsor_on
    );

    private List patternOffIcons = Arrays.asList(
            R.drawable.pattern_1_off,
            R.drawable.pattern_2_off,
            R.drawable.pattern_3_off,
            R.drawable.collar_off,
            R.drawable.sponsor_off
    );

    /**
     * Static, so the last chosen tab outlives this presenter; getInitialTab does not read it.
     */
    public static int selectedTab = 0;

    @Override
    public Fragment getFragment() {
        return CustomKitFragment.newInstance(this);
    }

    @Override
    public int getPatternCount() {
        return patternOffIcons.size();
    }

    @Override
    public void setSelectedTab(int position) {
        CustomKitPresenter.selectedTab = position;
    }

    @Override
    public int getIconOffResId(int position) {
        return (int) patternOffIcons.get(position);
    }

    @Override
    public int getIconOnResId(int position) {
        return (int) patternOnIcons.get(position);
    }

    @Override
    public CustomBadge getBadge() {
        return badge;
    }

    @Override
    public String getTabTitle(int position) {
        // Tab i takes its title from the i-th KitPartType constant in declaration order.
        return context.getString(KitPartType.values()[position].getTitleId());
    }

    @Override
    public CustomKit getKit() {
        return kit;
    }

    @Override
    public int getInitialTab() {
        return 0;
    }

    @Override
    public List createTabFragments(CustomKitFragment.KitChangeListener kitChangeListener) {
        // Pages for tab indices 0 to 4 share one listener and the kit held at the time of this
        // call.
        return Arrays.asList(
                new FragmentHolder(new KitPartPresenter(context, kitChangeListener, 0, kit)),
                new FragmentHolder(new KitPartPresenter(context, kitChangeListener, 1, kit)),
                new FragmentHolder(new KitPartPresenter(context, kitChangeListener, 2, kit)),
                new FragmentHolder(new KitPartPresenter(context, kitChangeListener, 3, kit)),
                new FragmentHolder(new KitPartPresenter(context, kitChangeListener, 4, kit))
        );
    }

    @Override
    public CustomKit resetKit() {
        // Starts from the default kit, keeps the old id and saves, so storage already matches when
        // the fragment redraws.
        CustomKit oldKit = kit;
        kit = KitLoader.defaultKit();
        kit.id = oldKit.id;
        storage.saveKit(kit);
        return kit;
    }

    @Override
    public void saveKit() {
        storage.saveKit(kit);
    }
}
