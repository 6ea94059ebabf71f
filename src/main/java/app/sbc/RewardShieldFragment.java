/*
 * Shows a reward shield page. setUpContent fills the top text, shield image and finished text from
 * a ShieldContent. Once the root layout is ready, it plays the sound and animations and schedules
 * the content's onFinished three seconds later. The Handler that holds that callback is cleared in
 * onResume and onDestroyView, so a pending onFinished is dropped if the fragment resumes or its
 * view goes away before it fires.
 */
package app.sbc;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.util.AnimationHelper;

public class RewardShieldFragment extends BaseFragment {
    /**
     * Must be set through newInstance before setUpContent runs, since both setUpContent and the
     * delayed callback read it.
     */
    ShieldContent listener;

    private Handler handler;

    public RewardShieldFragment() {
    }

    public static RewardShieldFragment newInstance(ShieldContent listener) {
        RewardShieldFragment fragment = new RewardShieldFragment();
        fragment.listener = listener;
        return fragment;
    }

    private void animateFinished() {
        View finished = this.rootView.findViewById(R.id.finished_container);
        // Slides the finished container down by its own height over one second, e.g. a 120-pixel
        // container ends 120 pixels lower.
        ObjectAnimator bunner2Animation = ObjectAnimator.ofFloat(finished, "translationY", new float[]{0.0F, (float)finished.getHeight()});
        bunner2Animation.setDuration(1000L);
        bunner2Animation.start();
    }

    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup)layoutInflater.inflate(R.layout.reward_layout_sbc_shield, container, false);
    }

    public void onResume() {
        super.onResume();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public void onDestroyView() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    public void setUpContent() {
        final TextView topText = (TextView)this.rootView.findViewById(R.id.top_text);
        topText.setText(this.listener.getText());
        final ImageView shieldImage = (ImageView)this.rootView.findViewById(R.id.shield);
        shieldImage.setImageResource(this.listener.getIconRes());
        TextView finishedText = (TextView)this.rootView.findViewById(R.id.finished_text);
        finishedText.setText(R.string.sbc_shield_finished_text);
        final RewardShieldFragment fragment = this;

        // Animation and sound wait for runOnRootLayout. The handler is created here, so onResume
        // and onDestroyView find nothing to clear before this runs.
        this.runOnRootLayout(() -> {
            fragment.animateFinished();
            fragment.playSound(R.raw.dzwiek_sbc);
            AnimationHelper.popIn(1500, shieldImage, 0).start();
            AnimationHelper.fadeInAll(1000, topText).start();
            fragment.handler = new Handler();
            fragment.handler.postDelayed(new Runnable() {
                public void run() {
                    fragment.listener.onFinished();
                }
            }, 3000L);
        });
    }

    public interface ShieldContent {
        String getText();

        int getIconRes();

        void onFinished();
    }
}
