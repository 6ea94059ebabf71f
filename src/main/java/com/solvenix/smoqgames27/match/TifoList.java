/*
 * Builds the shared list of selectable tifos once, when the class loads: two drawable-resource
 * items followed by nineteen named items loaded through the tifos path. The order in which items
 * are added fixes each item's index. The list field is package-visible and mutable, so other
 * classes in this package can change what every user of INSTANCE sees.
 */
package com.solvenix.smoqgames27.match;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

public class TifoList {

    /**
     * Public and not final, so the shared instance can be replaced.
     */
    public static TifoList INSTANCE = new TifoList();

    List<TifoItem> tifos;

    private TifoList() {
        tifos = new ArrayList();
        tifos.add(new TifoItem(R.drawable.pustak));
        tifos.add(new TifoItem(R.drawable.about_menu));
        tifos.add(new TifoItem("tifo1"));
        tifos.add(new TifoItem("tifo2"));
        tifos.add(new TifoItem("tifo3"));
        tifos.add(new TifoItem("tifo4"));
        tifos.add(new TifoItem("tifo5"));
        tifos.add(new TifoItem("tifo6"));
        tifos.add(new TifoItem("tifo7"));
        tifos.add(new TifoItem("tifo8"));
        tifos.add(new TifoItem("tifo9"));
        tifos.add(new TifoItem("tifo10"));
        tifos.add(new TifoItem("tifo11"));
        tifos.add(new TifoItem("tifo12"));
        tifos.add(new TifoItem("tifo13"));
        tifos.add(new TifoItem("tifo14"));
        tifos.add(new TifoItem("tifo15"));
        tifos.add(new TifoItem("tifo16"));
        tifos.add(new TifoItem("tifo17"));
        tifos.add(new TifoItem("tifo18"));
        tifos.add(new TifoItem("tifo19"));
    }
}
