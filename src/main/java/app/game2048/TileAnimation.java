package app.game2048;

import android.view.ViewGroup;

/**
 * An overlay tile on its way to a grid cell: once its animation ends the cell takes the value and
 * the overlay view is removed (Game2048Fragment.applyMoves).
 */
class TileAnimation {
    ViewGroup view;
    ViewGroup target;
    int value;
}
