/*
 * Shows the pack menu as a fixed grid of four cells with two buttons each, and routes taps to a
 * MenuHost. setUpContent finds the eight button views, and bindPackCells fills them from the
 * host's menu items by position. The first button is the lightning round with a fixed icon; the
 * other seven show their first pack's cover. A tap opens either the lightning round or the
 * category's pack list through the host.
 */
package app.packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.game.BaseFragment;
import app.packs2.PackConfig;

import com.smoqgames.smoq27.R;

import java.util.List;

public class PackMenuFragment extends BaseFragment {
    /**
     * Each cell holds two buttons, button1 and button2, found inside that cell in setUpContent.
     */
    ViewGroup cell1;
    ViewGroup cell1Button1;
    ViewGroup cell1Button2;
    ViewGroup cell2;
    ViewGroup cell2Button1;
    ViewGroup cell2Button2;
    ViewGroup cell3;
    ViewGroup cell3Button1;
    ViewGroup cell3Button2;
    ViewGroup cell4;
    ViewGroup cell4Button1;
    ViewGroup cell4Button2;
    /**
     * Set only by newInstance; every binding and click goes through it.
     */
    protected MenuHost host;
    protected RecyclerView recyclerView;

    /**
     * PackMenuPresenter implements this. getMenuItems must return at least eight items in grid
     * order, and openPack receives the item's category and title string id.
     */
    public interface MenuHost {
        List<PackMenuItem> getMenuItems();

        void openLightingRound();

        void openPack(PackCategory packCategory, int i);
    }

    @Override
    public void setUpContent() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.list);
        this.cell1 = (ViewGroup) this.rootView.findViewById(R.id.cell1);
        this.cell2 = (ViewGroup) this.rootView.findViewById(R.id.cell2);
        this.cell3 = (ViewGroup) this.rootView.findViewById(R.id.cell3);
        this.cell4 = (ViewGroup) this.rootView.findViewById(R.id.cell4);
        // Buttons are looked up inside their own cell because every cell reuses the same button1
        // and button2 ids.
        this.cell1Button1 = (ViewGroup) this.cell1.findViewById(R.id.button1);
        this.cell1Button2 = (ViewGroup) this.cell1.findViewById(R.id.button2);
        this.cell2Button1 = (ViewGroup) this.cell2.findViewById(R.id.button1);
        this.cell2Button2 = (ViewGroup) this.cell2.findViewById(R.id.button2);
        this.cell3Button1 = (ViewGroup) this.cell3.findViewById(R.id.button1);
        this.cell3Button2 = (ViewGroup) this.cell3.findViewById(R.id.button2);
        this.cell4Button1 = (ViewGroup) this.cell4.findViewById(R.id.button1);
        this.cell4Button2 = (ViewGroup) this.cell4.findViewById(R.id.button2);
        bindPackCells();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_packs_menu, container, false);
    }

    public static PackMenuFragment newInstance(MenuHost host2) {
        PackMenuFragment fragment = new PackMenuFragment();
        fragment.host = host2;
        return fragment;
    }

    /**
     * Positions are fixed: item 0 must be the lightning round, and items 1 to 7 fill the remaining
     * buttons cell by cell. Fewer than eight items throws.
     */
    private void bindPackCells() {
        List<PackMenuItem> refs = this.host.getMenuItems();
        bindLightningCell(this.cell1Button1, (PackMenuItem) refs.get(0), R.drawable.lightning_round);
        bindPackCellWithImage(this.cell1Button2, (PackMenuItem) refs.get(1));
        bindPackCellWithImage(this.cell2Button1, (PackMenuItem) refs.get(2));
        bindPackCellWithImage(this.cell2Button2, (PackMenuItem) refs.get(3));
        bindPackCellWithImage(this.cell3Button1, (PackMenuItem) refs.get(4));
        bindPackCellWithImage(this.cell3Button2, (PackMenuItem) refs.get(5));
        bindPackCellWithImage(this.cell4Button1, (PackMenuItem) refs.get(6));
        bindPackCellWithImage(this.cell4Button2, (PackMenuItem) refs.get(7));
    }

    /**
     * The first pack's count field is used as the image resource id. When the item has no pack
     * list, as for a category with no packs, the layout's own image stays.
     */
    private void bindPackCellWithImage(ViewGroup cell, final PackMenuItem item) {
        bindPackCell(cell, item);
        ImageView imageView = (ImageView) cell.findViewById(R.id.pack);
        if (item.getPacks() != null) {
            imageView.setImageResource(((PackConfig) item.getPacks().get(0)).count);
        }
    }

    private void bindLightningCell(ViewGroup cell, final PackMenuItem item, int icon) {
        bindPackCell(cell, item);
        ((ImageView) cell.findViewById(R.id.pack)).setImageResource(icon);
    }

    /**
     * The title resource id is both the label and the value passed to openPack, which uses it as
     * the next screen's title.
     */
    private void bindPackCell(ViewGroup cell, final PackMenuItem item) {
        ((TextView) cell.findViewById(R.id.name)).setText(item.getTitleRes());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLightningRound()) {
                    PackMenuFragment.this.host.openLightingRound();
                } else {
                    PackMenuFragment.this.host.openPack(item.getType(), item.getTitleRes());
                }
            }
        });
    }
}
