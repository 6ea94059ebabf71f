package badges;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smoqgames.smoq27.R;
import com.solvenix.smoqgames27.badgecreator.BadgePart;
import com.solvenix.smoqgames27.badgecreator.BadgePartOnMyBadge;
import com.solvenix.smoqgames27.badgecreator.BadgePartType;
import com.solvenix.smoqgames27.badgecreator.CustomBadge;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.kit.ui.KitColorAdapter;

/**
 * Builds clan badges from their packed form and draws them into a container, the badge twin of
 * KitLoader and CustomKitFragment.applyKitPart. A badge is drawn as layered image views: the
 * SHAPE views (shape1..5) below, the PATTERN views (icon1_1..4) above them inside icon1_container,
 * which carries the pattern offset, scale and flip. Image i of a part goes into view i of its type
 * and is tinted with colour i.
 */
public abstract class BadgeRenderer {

    /**
     * First pattern in white on the first shape in blue with a white border.
     */
    public static CustomBadge createDefaultBadge() {
        Integer white = KitColorAdapter.colorAt(0);
        Integer blue = KitColorAdapter.colorAt(8);
        Map<BadgePartType, BadgePartOnMyBadge> parts = new LinkedHashMap<>();
        parts.put(BadgePartType.PATTERN, new BadgePartOnMyBadge("PATTERN1", Arrays.asList(white, white, white, white, white)));
        parts.put(BadgePartType.SHAPE, new BadgePartOnMyBadge("SHAPE1", Arrays.asList(blue, white, white, white, white)));
        return new CustomBadge(0, parts);
    }

    /**
     * Any failure decoding the three packed values is recorded with Crashlytics and yields the
     * default badge instead of an exception.
     */
    public static CustomBadge createBadge(long badge1, long badge2, long badge3) {
        try {
            return new CustomBadge(0, CustomBadge.getBadgePartsOnMyBadge(badge1, badge2, badge3));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return createDefaultBadge();
        }
    }

    public static BadgeData toBadgeData(CustomBadge badge) {
        return new BadgeData(badge.badgeInfosToLong(), badge.badgeColorsToLong(BadgePartType.PATTERN),
                badge.badgeColorsToLong(BadgePartType.SHAPE));
    }

    /**
     * Draws the badge to fill the container's current height (or the whole container before
     * layout).
     */
    public static void drawBadge(CustomBadge badge, ViewGroup container) {
        drawBadge(badge, container, container.getHeight());
    }

    /**
     * Draws the badge as a square of size pixels; size 0 or less fills the container.
     */
    public static void drawBadge(CustomBadge badge, ViewGroup container, int size) {
        ensureViews(container, size);
        int height = size > 0 ? size : container.getHeight();
        for (BadgePartType type : BadgePartType.values()) {
            BadgePartOnMyBadge onBadge = badge.badgePartsOnMyBadge.get(type);
            BadgePart part = onBadge == null ? null : onBadge.getBadgePart();
            if (part == null) {
                clearPart(type, container);
            } else if (type == BadgePartType.PATTERN) {
                drawPatternPart(part, onBadge.colors, container, onBadge.x, onBadge.y, onBadge.scale, onBadge.flipped, height);
            } else {
                drawPart(part, onBadge.colors, container);
            }
        }
    }

    /**
     * Image i of the part goes into view i of its type, tinted with colour i; views past the
     * part's images are emptied.
     */
    public static void drawPart(BadgePart part, List colors, ViewGroup badge) {
        List<Integer> viewIds = part.badgePartType.getViewsIds();
        for (int i = 0; i < viewIds.size(); i++) {
            ImageView imageView = (ImageView) badge.findViewById(viewIds.get(i));
            if (imageView == null) {
                continue;
            }
            if (i < part.images.size()) {
                imageView.setImageResource(part.images.get(i));
                if (colors != null && i < colors.size()) {
                    imageView.setColorFilter(((Integer) colors.get(i)).intValue());
                }
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

    /**
     * Draws the pattern and places its container: one offset unit is 1% of the badge height, and
     * scale 0..100 maps to a view scale of 0..2, mirrored when flipped.
     */
    public static void drawPatternPart(BadgePart part, List colors, ViewGroup badge, int offsetX, int offsetY,
                                       int scale, boolean flipped, int height) {
        drawPart(part, colors, badge);
        ViewGroup iconContainer = (ViewGroup) badge.findViewById(R.id.icon1_container);
        if (iconContainer != null) {
            float step = height / 100f;
            iconContainer.setTranslationX(offsetX * step);
            iconContainer.setTranslationY(offsetY * step);
            iconContainer.setScaleX(scale * 2.0f / 100f * (flipped ? -1 : 1));
            iconContainer.setScaleY(scale * 2.0f / 100f);
        }
    }

    private static void clearPart(BadgePartType type, ViewGroup badge) {
        for (Integer id : type.getViewsIds()) {
            ImageView imageView = (ImageView) badge.findViewById(id);
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
        }
    }

    /**
     * Adds the badge's image views to a container that does not hold them yet: a square layer
     * with the shape views, and the pattern views inside icon1_container (reused when the layout
     * already has one).
     */
    private static void ensureViews(ViewGroup container, int size) {
        Context context = container.getContext();
        ViewGroup iconContainer = (ViewGroup) container.findViewById(R.id.icon1_container);
        if (container.findViewById(R.id.shape1) == null) {
            FrameLayout layers = new FrameLayout(context);
            for (Integer id : BadgePartType.SHAPE.getViewsIds()) {
                layers.addView(newImageView(context, id), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (iconContainer == null) {
                iconContainer = new FrameLayout(context);
                iconContainer.setId(R.id.icon1_container);
                layers.addView(iconContainer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            int side = size > 0 ? size : ViewGroup.LayoutParams.MATCH_PARENT;
            container.addView(layers, 0, new ViewGroup.LayoutParams(side, side));
        }
        if (iconContainer.findViewById(BadgePartType.PATTERN.getViewsIds().get(0)) == null) {
            for (Integer id : BadgePartType.PATTERN.getViewsIds()) {
                iconContainer.addView(newImageView(context, id), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private static ImageView newImageView(Context context, int id) {
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
