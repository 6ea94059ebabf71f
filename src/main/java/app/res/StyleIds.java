package app.res;

/**
 * Resource identifier constant.
 */
public abstract class StyleIds {

    /**
     * Raw resource id; it must match the resource table generated for this build.
     */
    public static final int ITEM_LAYOUT = 2131952884;
}
