/*
 * Plain holder for a card's image, thumbnail, rank and name.
 */
package app.packs2;

import android.graphics.Bitmap;

public class CardImage {
    public Bitmap image;
    public Bitmap thumbnail;
    public int rank;
    public String name;

    public CardImage() {
    }
}
