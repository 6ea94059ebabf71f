/*
 * Feeds a GridView with the parts of one type for the chosen sex, loaded once from PartRegistry in
 * the constructor. getView picks a cell layout by part type and, for hair, eyes, eyebrows and
 * nose, puts a male or female base picture under the part. Every returned cell, new or recycled,
 * is sized against the grid by GridHeights and then drawn by
 * RenraNexCreatorFragment.applyPartImages, using the owned-parts list.
 */
package app.renranex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.solvenix.smoqgames27.renraNex.RenraNexPartType;
import com.solvenix.smoqgames27.renraNex.RenraNexCreatorFragment;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.GridHeights;

public class PartGridAdapter extends BaseAdapter {
	private boolean isMale;
	private FragmentActivity fragment;
	private LayoutInflater inflater;
	private GridView grid;
	private List ownedParts;
	/**
	 * Fixed at construction, so the grid does not see registry changes made later.
	 */
	private List parts;
	private RenraNexPartType partType;

	public PartGridAdapter(boolean isMale, List ownedParts, RenraNexPartType personPartType, FragmentActivity fragment, LayoutInflater inflater, GridView gridView) {
		this.partType = personPartType;
		this.isMale = isMale;
		this.fragment = fragment;
		this.inflater = inflater;
		this.grid = gridView;
		this.ownedParts = ownedParts;
		this.parts = PartRegistry.getPartsByTypeFlagged(personPartType, isMale);
	}

	@Override
	public int getCount() {
		return this.parts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.parts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the part id; the cast relies on the registry list holding RenraNexPart
		// objects.
		return ((RenraNexPart) this.parts.get(position)).partId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup itemView;
		// The layout and base picture are set only on new views; a recycled view keeps them, which
		// holds because part type and sex never change for one adapter.
		if (convertView == null) {
			if (this.partType == RenraNexPartType.HAIR) {
				itemView = (ViewGroup) this.fragment.getLayoutInflater().inflate(R.layout.renranex_hair_view, parent, false);
				ImageView personImage = (ImageView) itemView.findViewById(R.id.person);
				if (this.isMale) {
					personImage.setImageResource(R.drawable.renranex_man_under_hair);
				} else {
					personImage.setImageResource(R.drawable.renranex_woman_under_hair);
				}
			} else if (this.partType == RenraNexPartType.BEARD) {
				// Beard cells get their own layout with no base picture.
				itemView = (ViewGroup) this.fragment.getLayoutInflater().inflate(R.layout.renranex_beard_view, parent, false);
			} else if (this.partType == RenraNexPartType.EYES) {
				itemView = (ViewGroup) this.fragment.getLayoutInflater().inflate(R.layout.renranex_eye_view, parent, false);
				ImageView personImage = (ImageView) itemView.findViewById(R.id.person);
				if (this.isMale) {
					personImage.setImageResource(R.drawable.renranex_man_under_eyes);
				} else {
					personImage.setImageResource(R.drawable.renranex_woman_under_eyes);
				}
			} else if (this.partType == RenraNexPartType.EYEBROWS) {
				itemView = (ViewGroup) this.fragment.getLayoutInflater().inflate(R.layout.renranex_eyebrows_view, parent, false);
				ImageView personImage = (ImageView) itemView.findViewById(R.id.person);
				if (this.isMale) {
					personImage.setImageResource(R.drawable.renranex_man_under_eyebrows);
				} else {
					personImage.setImageResource(R.drawable.renranex_woman_under_eyebrows);
				}
			} else if (this.partType == RenraNexPartType.NOSE) {
				itemView = (ViewGroup) this.fragment.getLayoutInflater().inflate(R.layout.renranex_nose_view, parent, false);
				ImageView personImage = (ImageView) itemView.findViewById(R.id.person);
				if (this.isMale) {
					personImage.setImageResource(R.drawable.renranex_man_under_nose);
				} else {
					personImage.setImageResource(R.drawable.renranex_woman_under_nose);
				}
			} else {
				// Any other part type reuses the hair layout but sets no base picture, so the
				// person image stays as the layout defines it.
				itemView = (ViewGroup) this.fragment.getLayoutInflater().inflate(R.layout.renranex_hair_view, parent, false);
			}
		} else {
			itemView = (ViewGroup) convertView;
		}
		// Sizing and part images run for recycled views too, since a reused cell may now show a
		// different position.
		GridHeights.setHeightFactor109(itemView, this.grid);
		RenraNexCreatorFragment.applyPartImages((RenraNexPart) this.parts.get(position), this.ownedParts, itemView, this.isMale);
		return itemView;
	}
}
