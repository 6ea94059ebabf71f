/*
 * Holds fixed palettes of packed color ints and converts between a palette position, stored as a
 * byte, and a color. An adapter fills a GridView with one color swatch per palette entry, using
 * fullPalette unless another list is given. A color is saved as its index and read back with the
 * same palette, so the order of each list matters.
 */
package app.kit.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

public class KitColorAdapter extends BaseAdapter {
    /**
     * 112 entries at indexes 0 to 111; the trailing comments mark positions. Indexes 53 and 54
     * hold the same value, so colorIndexOf returns 53 for either of them.
     */
    public static final List fullPalette = Arrays.asList(new Integer[]{-1, -3750202, -5592406, -9408400, -11250604, -13092808, -16514044, -6881557, -11010338, -13369647, -13969487, -14436713, -14969477, -15436705, -5767475, -8913233, -11600241, -13042068, -13774247, -14505912, -15172555, -5701736, -8847534, -11469056, -12910848, -13576704, -14308096, -14973952, -2818152, -4456624, -6095104, -7799040, -9119744, -10440192, -11826176, -127, -171, -256, -2500352, -4671488, -6842624, -9014016, -5210, -8076, -10952, -13312, -81664, -3368448, -6720768, -75864, -81543, -86970, -157696,
            -163328, -163328, // 54
            -6336000, // 55
            -81238,// 56
            -154755,// 57
            -162994,// 58
            -236264,// 59
            -244224,// 60
            -2868480,// 61
            -5886208,// 62
            -151892,// 63
            -238765,// 64
            -248285,// 65
            -254208,// 66
            -3270656,// 67
            -6418176,// 68
            -9499904,// 69
            -151847,// 70
            -228157,// 71
            -238930,// 72
            -248679,// 73
            -254846,// 74
            -3598999,// 75
            -6877618,// 76
            -220161,//77
            -299265,//78
            -377857,//79
            -388865,//80
            -3011362, // 81
            -5633613, // 82
            -8321143, // 83
            -2839041, //84
            -4357633, //85
            -5876481, // 86
            -7330049, // 87
            -8847105, // 88
            -10420012,  // 89
            -11992929,  // 90
            -5526273, // 91
            -8421121, // 92
            -11513089,  // 93
            -15064577,  // 94
            -16776961, // 95
            -16776999, // 96
            -16777050, // 97
            -5388289, // 98
            -8279297, // 99
            -11301633, // 100
            -14520577, // 101
            -16756225, // 102
            -16760365, // 103
            -16764513, // 104
            -5971969, // 105
            -9449985, // 106
            -12797185, // 107
            -16013313, // 108
            -16151333, // 109
            -16223567, // 110
            -16361593} // 111

    );

    /**
     * 14 entries.
     */
    public static final List accentPalette = Arrays.asList(new Integer[] {-1455193, -1063020, -1590127, -1261437, -3105155, -3434910, -5534876, -7052739, -7842253, -9026529, -5084855, -8369878, -10339817, -13623792});

    /**
     * 49 entries. Indexes 5 and 6 hold the same value, so indexOfColor maps both to 5. Its last 14
     * values also end shortPalette, so one color has different indexes in each list. For example,
     * the value at extended index 35 sits at short index 28.
     */
    public static final List extendedPalette = Arrays.asList(new Integer[] {-16777214, -15064276, -11319747, -8882054, -6912393, -4014662, -4014662, -14475752, -13819110, -14676991, -14151421, -12507126, -11194097, -8894692, -13492982, -12444142, -10671845, -10218226, -8311533, -6273500, -2719665, -7776208, -3963823, -3632040, -2118801, -2970752, -1521251, -1321026, -406718, -403347, -401787, -203107, -136008, -332342, -1186100, -7747326, -14913781, -14642241, -15459740, -3535830, -1763062, -4930371, -1320422, -15411305, -12642667, -8578443, -1280353, -1992314, -36096});
    public static final List shortPalette = Arrays.asList(new Integer[] {-16119286, -14084843, -12837872, -11195110, -10864873, -8823763, -9610170, -8952489, -11120049, -7766151, -8882054, -9405570, -10192001, -8813449, -7237506, -8356255, -6516392, -7966376, -8821435, -8420472, -5526359, -6117439, -7631712, -10329221, -8156507, -7957077, -6509622, -4012595, -7747326, -14913781, -14642241, -15459740, -3535830, -1763062, -4930371, -1320422, -15411305, -12642667, -8578443, -1280353, -1992314, -36096});

    /**
     * An index at or past the end falls back to entry 0: with the 14-entry accentPalette, i = 20
     * returns the first color. A negative i still reaches palette.get and throws, as does an empty
     * palette.
     */
    public static Integer getColorOrDefault(int i, List palette) {
        if(palette.size() <= i) {
            return ((Integer)palette.get(0));
        } else {
            return ((Integer)palette.get(i));
        }
    }

    /**
     * Linear search for the first match, cast to byte. Every palette here has fewer than 128
     * entries, so no index wraps negative. An unknown color logs and returns 0, the same result as
     * a real match at index 0.
     */
    public static byte indexOfColor(int color, List palette) {
        int index=0;
        for(Integer c : (List<Integer>) palette) {
            if(color == c.intValue()) {
                return (byte)index;
            }
            index++;
        }

        Log.i("smok2", "kolor not found "+color+"  "+palette);

        return (byte)0;
    }

    /**
     * Shorthand for the fullPalette lookups.
     */
    public static Integer colorAt(int i) {
        return getColorOrDefault(i, fullPalette);
    }

    public static byte colorIndexOf(int color) {
        return indexOfColor(color, fullPalette);
    }

    /**
     * The palette this grid shows; each entry must be an Integer, since getView unboxes it.
     */
    List colors;


    FragmentActivity activity;
    LayoutInflater inflater;
    GridView gridView;

    /**
     * Defaults to fullPalette.
     */
    public KitColorAdapter(FragmentActivity activity, LayoutInflater inflater, GridView gridView) {
        this(activity, inflater, gridView, fullPalette);
    }

    public KitColorAdapter(FragmentActivity activity, LayoutInflater inflater, GridView gridView, List colors) {
        this.activity = activity;
        this.inflater = inflater;
        this.gridView = gridView;
        this.colors = colors;

    }

    public int getCount() {
        return colors.size();
    }

    public Object getItem(int i) {
        return colors.get(i);
    }

    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell swatches apart; callers must use the
        // position.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewGroup holder;
        // Inflates a new kit_color view only when the grid has none to recycle; viewGroup supplies
        // layout params without attaching.
        if (view == null) {
            holder = (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.kit_color, viewGroup, false);
        } else {
            holder = (ViewGroup) view;
        }

        int color = (Integer) colors.get(i);
        // Sets the color directly as the background of the child view with id R.id.color.
        holder.findViewById(R.id.color).setBackgroundColor(color);
        return holder;
    }
}
