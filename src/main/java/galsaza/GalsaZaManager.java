/*
 * Records up to five reveal animations and their paired animators in static arrays, so every
 * instance shares the same slots. startReveal resets one pick view, builds a CardRevealAnimation
 * for slot i and returns its reveal set unstarted. cancelAll cancels and ends each recorded entry,
 * then empties the slots.
 */
package galsaza;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import com.solvenix.smoqgames27.pick.PickAnimationView;
import com.smoqgames.smoq27.R;

import app.game.BaseFragment;

public class GalsaZaManager {


	private static final int[] pickIds = {R.id.pick1, R.id.pick2,
			R.id.pick3, R.id.pick4, R.id.pick5 };
	private static final int[] flareIds = {R.id.flare1, R.id.flare2,
			R.id.flare3, R.id.flare4, R.id.flare5};

	private static final CardRevealAnimation[] revealAnimations = new CardRevealAnimation[5];
	private static final Animator[] animators = new Animator[5];

	private BaseFragment fragment;
	private final Bitmap draftPickBitmap;

	public GalsaZaManager(BaseFragment fragment, Resources resources) {
		this.draftPickBitmap = BitmapFactory.decodeResource(resources, R.drawable.draft_pick_small);
		this.fragment = fragment;
	}


	/**
	 * i is 1-based and must be 1 to 5. The flip delay grows by 300 ms per slot, so slot 3 waits
	 * 600 ms after its reveal ends.
	 */
	public AnimatorSet startReveal(View rootView, ViewGroup cardView, int i, Animator animator) {
		PickAnimationView pickView = rootView.findViewById(pickIds[i-1]);
		pickView.setAlpha(0);
		pickView.setStarted(false);
		pickView.setBitmap(draftPickBitmap);
		View flareView = rootView.findViewById(flareIds[i-1]);
		CardRevealAnimation revealAnimation = new CardRevealAnimation(fragment, pickView, cardView, flareView, 0, 500,  300 *(i-1));
		revealAnimations[i-1] = revealAnimation;
		animators[i-1] = animator;
		return revealAnimation.getRevealSet();
	}

	public void cancelAll() {
		for(CardRevealAnimation animation : revealAnimations) {
			if(animation!=null) {
				animation.cancel();
			}
		}
		for(Animator animator : animators) {
			if(animator!=null) {
				animator.end();
			}
		}
		// Cleared so a later cancelAll only touches reveals recorded after this call.
		Arrays.fill(revealAnimations, null);
		Arrays.fill(animators, null);
	}


}
