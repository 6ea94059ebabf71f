/*
 * Builds a skill-tree screen from two containers: a node cell per TreeNode goes into
 * nodeContainer, and for each edge a chain of ImageView arrow segments goes into lineContainer.
 * The constructor links prerequisites and copies upgrade counts. It then sizes everything from the
 * container's width, creates the cells, and routes each edge straight, leftward or rightward by
 * comparing columns. Each resulting LineInfo is registered with the groups of both end nodes.
 * refreshStates later re-binds every cell and recolours lines from node states, and
 * setOnNodeClickListener maps taps back to nodes.
 */
package app.skilltree;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.solvenix.smoqgames27.missiontree.NodeState;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TreeLayout {


    /**
     * Callback for NodeView tap events.
     */
    public interface NodeClickListener {
        void onNodeClick(TreeNode node);
    }

    private float width;
    /**
     * One hundredth of the container width; every size and position below is expressed in these
     * units.
     */
    private float unit;
    private float cellWidth;
    private float cellHeight;
    /**
     * Tier to NodeGroupView, filled from the values of nodesById, so it has one entry per distinct
     * tier.
     */
    private Map nodeViews = new HashMap();
    private Activity activity;
    private ViewGroup lineContainer;
    private ViewGroup nodeContainer;
    /**
     * Tier to TreeNode; nodes sharing a tier overwrite each other, so only the last one put gets a
     * cell and lines.
     */
    private Map nodesById = new HashMap();
    List nodes;
    /**
     * Pairs of (source tier, target tier).
     */
    List edges;
    /**
     * Makes bindNodeView use gridY instead of gridX as the node icon.
     */
    boolean archetype;

	public TreeLayout(Activity activity, ViewGroup nodeContainer, ViewGroup lineContainer, SkillInfo skillInfo, Map map, boolean archetype) {
        this.activity = activity;
        this.nodeContainer = nodeContainer;
        this.lineContainer = lineContainer;
        this.archetype = archetype;
        this.edges = skillInfo.getTree().getLines();
        this.nodes = skillInfo.getTree().getNodes();
        for (TreeNode treeNode : (List<TreeNode>) this.nodes) {
            this.nodesById.put(treeNode.getTier(), treeNode);
        }
        // each edge makes its first node a prerequisite of its second node
        for (Pair<Integer, Integer> pair : (List<Pair<Integer, Integer>>) this.edges) {
            ((TreeNode) this.nodesById.get(pair.second)).addPrerequisite((TreeNode) this.nodesById.get(pair.first));
        }
        // Every key of map must be a tier in the tree, since an unknown key yields a null node and
        // a NullPointerException; tiers absent from map keep their existing upgradeCount.
        for (Integer num : (Set<Integer>) map.keySet()) {
            ((TreeNode) this.nodesById.get(num)).upgradeCount = (Integer) map.get(num);
        }
        // getWidth() is 0 until the container has been laid out, and then every cell and segment
        // gets zero size, so this must run after layout.
        this.width = (float) nodeContainer.getWidth();
        this.unit = this.width / 100.0f;
        this.cellWidth = 16.0f * this.unit;
        // Cells are 3:4 portrait; a 600px container gives unit 6, cellWidth 96, cellHeight 128.
        this.cellHeight = (this.cellWidth * 4.0f) / 3.0f;
        float lineWidth = 50.0f;
        // Line thickness is min(50, unit * 20 / 3), and both branches meet at unit 7.5. A width of
        // 600 gives 60 < 75, so 40; a width of 1080 gives 108, so 50.
        if (this.unit * 10.0f < 75.0f) {
            lineWidth = this.unit * 10.0f * 2.0f / 3.0f;
        }
        // Cells are created only after prerequisites and upgrade counts are set, because
        // bindNodeView reads upgradeCount and state; the edge loop below fetches these groups, so
        // they must exist first.
        for (TreeNode treeNode : (Collection<TreeNode>) this.nodesById.values()) {
            // create node's view and node's group
            NodeGroupView tappableNodeView = new NodeGroupView(createNodeView(treeNode), treeNode.getTier());
            this.nodeViews.put(treeNode.getTier(), tappableNodeView);
        }
        for (Pair<Integer, Integer> pair : (List<Pair<Integer, Integer>>) this.edges) {
            int column = ((TreeNode) this.nodesById.get(pair.first)).getColumn();
            int targetColumn = ((TreeNode) this.nodesById.get(pair.second)).getColumn();
            //create line
            LineInfo routeStraight;
            // Only columns are compared, not rows. A source to the right of its target uses
            // routeDown, whose horizontal run goes left; any other column difference uses routeUp,
            // which goes right.
            if (column == targetColumn) {
                routeStraight = routeStraight(
                    (TreeNode) this.nodesById.get(pair.first),
                    (TreeNode) this.nodesById.get(pair.second),
                    lineWidth);
            } else if (column > targetColumn) {
                routeStraight = routeDown(
                    (TreeNode) this.nodesById.get(pair.first),
                    (TreeNode) this.nodesById.get(pair.second),
                    lineWidth);
            } else {
                routeStraight = routeUp(
                    (TreeNode) this.nodesById.get(pair.first),
                    (TreeNode) this.nodesById.get(pair.second),
                    lineWidth);
            }
            ((NodeGroupView) this.nodeViews.get(pair.second)).putLine((Integer) pair.first, routeStraight);
            ((NodeGroupView) this.nodeViews.get(pair.first)).putNode((Integer) pair.second, routeStraight);
        }
	}

    /**
     * Places an ImageView absolutely inside lineContainer through RelativeLayout left and top
     * margins; FIT_XY stretches the drawable to the exact box, which lets one line drawable serve
     * any length. Every route segment is made here, so each is an ImageView.
     */
    private View addArrowImage(int resId, float x, float y, float viewWidth, float viewHeight) {
        ImageView imageView = new ImageView(this.activity);
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams((int) viewWidth, (int) viewHeight);
        layoutParams.setMargins((int) x, (int) y, 0, 0);
        imageView.setLayoutParams(layoutParams);
        this.lineContainer.addView(imageView);
        return imageView;
    }

    private View arrowEnd(float x, float y, float size) {
        return addArrowImage(R.drawable.arrow_end, (float) ((int) x), (float) ((int) y), (float) ((int) size), (float) ((int) size));
    }

    /**
     * The flipped corners mirror one drawable about the view's centre, which is the default pivot,
     * so the box does not move. routeUp uses arrowCorner then arrowCornerFlipXY; routeDown uses
     * arrowCornerFlipX then arrowCornerFlipY.
     */
    private View arrowCornerFlipXY(float x, float y, float size) {
        View addArrowImage = addArrowImage(R.drawable.arrow_corner, x, y, size, size);
        addArrowImage.setScaleY(-1.0f);
        addArrowImage.setScaleX(-1.0f);
        return addArrowImage;
    }

    private View arrowCornerFlipY(float x, float y, float size) {
        View addArrowImage = addArrowImage(R.drawable.arrow_corner, x, y, size, size);
        addArrowImage.setScaleY(-1.0f);
        return addArrowImage;
    }

    private View arrowCornerFlipX(float x, float y, float size) {
        View addArrowImage = addArrowImage(R.drawable.arrow_corner, x, y, size, size);
        addArrowImage.setScaleX(-1.0f);
        return addArrowImage;
    }

    private View arrowCorner(float x, float y, float size) {
        return addArrowImage(R.drawable.arrow_corner, (float) ((int) x), (float) ((int) y), (float) ((int) size), (float) ((int) size));
    }

    /**
     * Horizontal takes (length, thickness) and vertical takes (thickness, length), matching the
     * width-then-height order of addArrowImage.
     */
    private View horizontalLine(float x, float y, float lineLength, float lineWidth) {
        return addArrowImage(R.drawable.arrow_line_horizontal, (int) x, (int) y, (int) lineLength, (int) lineWidth);
    }

    private View verticalLine(float x, float y, float lineWidth, float lineLength) {
        return addArrowImage(R.drawable.arrow_line_vertical, (int) x, (int) y, (int) lineWidth, (int) lineLength);
    }

    /**
     * Six equal gaps share the width left after six cells, so gap = (100 - 96) units / 6, and x =
     * gap * (col + 1) + cellSize * col. A width of 600 gives a gap of 4, so column 0 sits at 4 and
     * column 2 at 12 + 192 = 204.
     */
    private float nodeX(TreeNode treeNode, float cellSize) {
        return (this.unit * 100.0f - this.cellWidth * 6.0f) / 6.0f * ((float) (treeNode.getColumn() + 1)) + (cellSize * ((float) treeNode.getColumn()));
    }

    /**
     * Maps a group back to its node through getLevel(); the group was built with the node's tier.
     */
    private TreeNode nodeOf(NodeGroupView tappableNodeView) {
        return (TreeNode) this.nodesById.get(tappableNodeView.getLevel());
    }

    /**
     * A 2-unit top margin plus, per row, one cell height and a 10-unit gap; width 600, row 1 gives
     * 12 + 128 + 60 = 200.
     */
    private float nodeY(TreeNode treeNode, float cellSize) {
        return (2.0f * this.unit) + (((float) treeNode.getRow()) * cellSize) + (((float) (treeNode.getRow() * 10)) * this.unit);
    }

    private LineInfo routeDown(TreeNode source, TreeNode target, float lineWidth) {
        List arrayList = new ArrayList();
        float halfWidth = lineWidth / 2.0f;
        float startX = (nodeX(source, cellWidth) + (cellWidth / 2.0f)) - halfWidth;
        float startY = nodeY(source, cellHeight) + (cellHeight / 2.0f);
        float targetX = (nodeX(target, cellWidth) + (cellWidth / 2.0f)) - halfWidth;
        float targetY = nodeY(target, cellHeight);
        // Negative because the target lies left; adding lineWidth leaves room for the second
        // corner at targetX.
        float horizontalLength = (targetX - startX) + lineWidth;
        // cellHeight cancels out; the drop from startY to targetY, less one corner and half a
        // line, is split evenly between the two vertical runs. When it is not positive, both runs
        // are skipped and the corners sit at or above startY.
        float verticalLength = (targetY + cellHeight - startY - lineWidth - halfWidth - cellHeight) / 2.0f;
        if (verticalLength > 0.0f) {
            arrayList.add(verticalLine(startX, startY, lineWidth, verticalLength));
        }
        float cornerY = startY + verticalLength;
        arrayList.add(arrowCornerFlipX(startX, cornerY, lineWidth));
        float lineX = startX + horizontalLength;
        // The run is placed at its left end, targetX + lineWidth, with the negated, now positive
        // length, so it reaches back to startX.
        arrayList.add(horizontalLine(lineX, cornerY, -horizontalLength, lineWidth));
        // Works out to targetX, so the final run lines up with the target's centre.
        float cornerX = lineX - lineWidth;
        arrayList.add(arrowCornerFlipY(cornerX, cornerY, lineWidth));
        if (verticalLength > 0.0f) {
            arrayList.add(verticalLine(cornerX, cornerY + lineWidth, lineWidth, verticalLength));
        }
        // The arrow's top is at targetY - halfWidth - 1, so it straddles the target's top edge and
        // overlaps the run above it by one pixel.
        arrayList.add(arrowEnd(cornerX, ((cornerY + lineWidth) + verticalLength) - 1.0f, lineWidth));
        return new LineInfo(arrayList, source.getTier());
    }

    /**
     * Mirror of routeDown for a target in a column to the right, with the same vertical split and
     * arrow landing; the horizontal run starts at startX + lineWidth and goes rightward.
     */
    private LineInfo routeUp(TreeNode source, TreeNode target, float lineWidth) {
        List arrayList = new ArrayList();
        float halfWidth = lineWidth / 2.0f;
        float startX = (nodeX(source, cellWidth) + (cellWidth / 2.0f)) - halfWidth;
        float startY = nodeY(source, cellHeight) + (cellHeight / 2.0f);
        float targetX = (nodeX(target, cellWidth) + (cellWidth / 2.0f)) - halfWidth;
        float targetY = nodeY(target, cellHeight);
        // Subtracting lineWidth leaves room for the first corner at startX, so the run ends
        // exactly where the second corner starts, at targetX.
        float horizontalLength = (targetX - startX) - lineWidth;
        float verticalLength = (targetY + cellHeight - startY - lineWidth - halfWidth - cellHeight) / 2.0f;
        if (verticalLength > 0.0f) {
            arrayList.add(verticalLine(startX, startY, lineWidth, verticalLength));
        }
        float cornerY = startY + verticalLength;
        arrayList.add(arrowCorner(startX, cornerY, lineWidth));
        float lineX = startX + lineWidth;
        arrayList.add(horizontalLine(lineX, cornerY, horizontalLength, lineWidth));
        float cornerX = lineX + horizontalLength;
        arrayList.add(arrowCornerFlipXY(cornerX, cornerY, lineWidth));
        if (verticalLength > 0.0f) {
            arrayList.add(verticalLine(cornerX, cornerY + lineWidth, lineWidth, verticalLength));
        }
        arrayList.add(arrowEnd(cornerX, ((cornerY + lineWidth) + verticalLength) - 1.0f, lineWidth));
        return new LineInfo(arrayList, source.getTier());
    }

    /**
     * A single vertical run from the middle of the source. verticalLength works out to targetY
     * minus the source's middle minus halfWidth.
     */
    private LineInfo routeStraight(TreeNode source, TreeNode target, float lineWidth) {
        List arrayList = new ArrayList();
        float halfWidth = lineWidth / 2.0f;
        float startX = (nodeX(source, cellWidth) + (cellWidth / 2.0f)) - halfWidth;
        float startY = nodeY(source, cellHeight) + (cellHeight / 2.0f);
        nodeX(target, cellWidth);
        float targetY = nodeY(target, cellHeight);
        float verticalLength = targetY + cellHeight - startY - halfWidth - cellHeight;
        if (verticalLength > 0.0f) {
            arrayList.add(verticalLine(startX, startY, lineWidth, verticalLength));
        }
        // Lands at targetY - halfWidth - 1, the same point as the bent routes.
        arrayList.add(arrowEnd(startX, (startY + verticalLength) - 1.0f, lineWidth));
        return new LineInfo(arrayList, source.getTier());
    }

    /**
     * The cell is inflated without being attached, given a cellWidth by cellHeight box at its grid
     * position through margins, bound, and only then added to nodeContainer.
     */
    private View createNodeView(TreeNode treeNode) {
        float nodeX = nodeX(treeNode, cellWidth);
        float nodeY = nodeY(treeNode, cellHeight);
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.cell_node, this.nodeContainer, false);
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams((int) cellWidth, (int) cellHeight);
        layoutParams.setMargins((int) nodeX, (int) nodeY, 0, 0);
        inflate.setLayoutParams(layoutParams);
        bindNodeView(inflate, treeNode, this.archetype);
        this.nodeContainer.addView(inflate);
        return inflate;
    }

    // dimmed lines are dark grey, the others cyan and drawn on top
    private void setPathHighlight(LineInfo lineInfo, boolean dimmed) {
        // These are the route's segment views, all ImageViews from addArrowImage, so the cast
        // holds; every one gets the same tint.
        for (View view : (List<View>) lineInfo.getNodeIds()) {
            if (dimmed) {
                tintImage((ImageView) view, "#3f4241");
            } else {
                tintImage((ImageView) view, "#0ffffd");
                view.bringToFront();
            }
        }
    }

	/**
	 * refreshStates calls this repeatedly on the same view, so the counter's visibility is set on
	 * both branches rather than left to the inflated defaults.
	 */
	public static void bindNodeView(View view, TreeNode treeNode, boolean archetype) {
        // owned selects the archetype hex drawables and, for FINISHED, the light icon tint.
        boolean isArchetypeMaxed = treeNode.owned;
        ImageView imageView = (ImageView) view.findViewById(R.id.mission_image);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.mission_image_background);
        // A resource id of 0 leaves whatever image the view already shows.
        if (archetype) {
            if (treeNode.gridY != 0) {
                imageView.setImageResource(treeNode.gridY);
            }
        } else if (treeNode.gridX != 0) {
            imageView.setImageResource(treeNode.gridX);
        }
        ImageView imageView2 = (ImageView) view.findViewById(R.id.node_trapeze);
        TextView textView = (TextView) view.findViewById(R.id.mission_text);
        // Single-level nodes hide the counter with INVISIBLE, which keeps its space. Otherwise it
        // reads like 2/3: 0 picks rect1, at or above maxLevel rect3, and anything between rect2.
        if (treeNode.maxLevel > 1) {
            textView.setText(treeNode.upgradeCount + "/" + treeNode.maxLevel);
            if (treeNode.upgradeCount == 0) {
                imageView2.setImageResource(R.drawable.perks_numbers_rect1);
                textView.setTextColor(Color.parseColor("#8c8f8e"));
            } else if (treeNode.upgradeCount >= treeNode.maxLevel) {
                imageView2.setImageResource(R.drawable.perks_numbers_rect3);
                textView.setTextColor(Color.parseColor("#52a467"));
            } else {
                imageView2.setImageResource(R.drawable.perks_numbers_rect2);
                textView.setTextColor(Color.parseColor("#e9b834"));
            }
            imageView2.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
        }
        // INACTIVE and ACTIVE get the same off hex and light tint, while FINISHED alone uses the
        // on hex, with a dark icon unless owned; any other state leaves background and tint as
        // they were.
        if (treeNode.getState() == NodeState.INACTIVE) {
            tintImage(imageView, "#eff6f7");
            viewGroup.setBackgroundResource(isArchetypeMaxed ? R.drawable.skill_tree_hex_off_archetype : R.drawable.skill_tree_hex_off);
        } else if (treeNode.getState() == NodeState.FINISHED) {
            viewGroup.setBackgroundResource(isArchetypeMaxed? R.drawable.skill_tree_hex_on_archetype : R.drawable.skill_tree_hex_on);
            tintImage(imageView, !isArchetypeMaxed ? "#000000" : "#eff6f7");
        } else if (treeNode.getState() == NodeState.ACTIVE) {
            viewGroup.setBackgroundResource(isArchetypeMaxed ? R.drawable.skill_tree_hex_off_archetype : R.drawable.skill_tree_hex_off);
            tintImage(imageView, "#eff6f7");
        }
    }

    /**
     * Uses one colour for every view state; Color.parseColor throws IllegalArgumentException on a
     * malformed string.
     */
    public static void tintImage(ImageView imageView, String color) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor(color)));
    }

    //setOnClickListener
    public void setOnNodeClickListener(final NodeClickListener nodeClickListener) {
        for (final NodeGroupView nodeGroupView : (Collection<NodeGroupView>) this.nodeViews.values()) {
            nodeGroupView.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nodeClickListener.onNodeClick(TreeLayout.this.nodeOf(nodeGroupView));
                }
            });
        }
    }
    
    /**
     * Re-binds every cell, then walks the lines its group returns. A line is recoloured only when
     * the node found under its count is FINISHED: highlighted if this node is FINISHED too, dimmed
     * otherwise. Other lines keep their current tint.
     */
    public void refreshStates() {
        for (NodeGroupView tappableNodeView : (Collection<NodeGroupView>) this.nodeViews.values()) {
            TreeNode nodeOf = nodeOf(tappableNodeView);
            bindNodeView(tappableNodeView.getView(), nodeOf, this.archetype);
            for (LineInfo lineInfo : (Collection<LineInfo>) tappableNodeView.getLines()) {
                if (((TreeNode) this.nodesById.get(lineInfo.count)).getState() == NodeState.FINISHED) {
                    setPathHighlight(lineInfo, nodeOf.getState() != NodeState.FINISHED);
                }
            }
        }
    }
}
