/*
 * Builds and drives the daily reward dialog. show() inflates the layout, displays a connecting
 * spinner and asks the controller for the current day. On success, bindRewards fills the five-day
 * strip and the normal and double reward buttons, whose click listeners then claim through the
 * controller. The listeners share this object's dialog, views, controller and busy flag, and end
 * successful claims by calling onDayClaimed. createDialog must run before showDialog,
 * setOnDismissAction or bindRewards, which read dialog or dialogView.
 */
package dailyreward;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smoqgames.smoq27.R;

import app.util.UiHelper;

import rewards.CardItem;
import rewards.CoinReward;
import rewards.Reward;

import app.game.AchievementChecker;
import app.game.CoinSource;
import app.game.MainActivity;

import app.packs2.PackType;

import android.view.animation.OvershootInterpolator;

public class DailyRewardDialog {
    final MainActivity activity;
    final DailyRewardController controller;
    /**
     * Created by createDialog; null until then.
     */
    AlertDialog dialog;
    private ViewGroup dialogView;
    /**
     * Spinner icons started by the normal (progressIcon2) and double (progressIcon3) reward
     * buttons; assigned in show().
     */
    ImageView progressIcon2;
    ImageView progressIcon3;

    public DailyRewardDialog(MainActivity activity) {
        this.activity = activity;
        controller = new DailyRewardController(activity);
    }

    /**
     * Set by either reward button when a claim starts; while true, both buttons ignore clicks, so
     * only one claim runs at a time.
     */
    boolean busy=false;

    private void showDialog(){
        // Requested before the view is set and the dialog shown, because a window feature can only
        // be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(dialogView);
        // Clears the default window background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
        }

        dialog.show();
    }


    public void createDialog(){
        dialog = new AlertDialog.Builder(activity).create();
        // Inflated with a null parent; setView in showDialog attaches it to the dialog.
        dialogView=(ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_daily_reward, null);


    }

    /**
     * Must follow createDialog, since it sets the listener on the current dialog instance.
     */
    public void setOnDismissAction(final Runnable action){
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                action.run();
            }
        });
    }

    /**
     * Views of the five day slots, index i for day i+1.
     */
    private static int[] dayViewIds={R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5};
    /**
     * Reward for each day at index day-1: day 2 gives 25000 coins, day 4 gives 50000, and days 1,
     * 3 and 5 give card packs.
     */
    private static final Reward[] rewardTiers=new Reward[]{new CardItem(PackType.PLUS_82), new CoinReward(25000, CoinSource.DAILY_REWARD), new CardItem(PackType.PLUS_83), new CoinReward(50000,CoinSource.DAILY_REWARD),new CardItem(PackType.PLUS_85)};

    /**
     * Called after each successful grant: refreshes the coin label and records the claim for
     * achievements, with an extra one on day 5.
     */
    final void onDayClaimed(final int day){
        activity.updateCoinsLabel();

        AchievementChecker achievementChecker=new AchievementChecker(activity);

        achievementChecker.onDailyRewardsClaimed();
        if (day==5) {
            achievementChecker.onDailyRewardsFive();
        }

    }


    public void bindRewards(final int day) {
        // The day arrives asynchronously; if the dialog was dismissed meanwhile, nothing is bound.
        if (!dialog.isShowing()){
            return;
        }
        // Days outside 1..5 have no tier and would index past rewardTiers.
        if (day<1 || day>5){
            return;
        }
        if (dialog==null){
            throw new RuntimeException("Call init first");
        }
        final Reward reward=rewardTiers[day-1];

        ViewGroup bottomContainer1=dialogView.findViewById(R.id.double_reward_container);


        ViewGroup bottomContainer2=dialogView.findViewById(R.id.normal_reward_container);
        final ViewGroup doubleReward1=dialogView.findViewById(R.id.double_reward1);
        final ViewGroup doubleReward2=dialogView.findViewById(R.id.double_reward2);
        final ViewGroup normalReward1=dialogView.findViewById(R.id.normal_reward1);
        final ImageView doubleRewardCoins=dialogView.findViewById(R.id.double_reward_coins);
        final ImageView normalRewardCoins=dialogView.findViewById(R.id.normal_reward_coins);
        final TextView doubleRewardDesc=dialogView.findViewById(R.id.double_reward_desc);
        final TextView normalRewardDesc=dialogView.findViewById(R.id.normal_reward_desc);



        // Listeners are built per call, so each click claims exactly this day's reward.
        bottomContainer1.setOnClickListener(new DoubleRewardClickListener(this,doubleReward1,doubleReward2,doubleRewardCoins,normalRewardCoins,day,reward));
        bottomContainer2.setOnClickListener(new NormalRewardClickListener(this,normalReward1,normalRewardCoins,day,reward));


        // Coin rewards show the coin icons and text; for day 4 the double text is formatLong of
        // 100000 followed by the coins label.
        if (reward instanceof CoinReward){
            doubleRewardCoins.setVisibility(View.VISIBLE);
            normalRewardCoins.setVisibility(View.VISIBLE);
            doubleReward1.setVisibility(View.GONE);
            doubleReward2.setVisibility(View.GONE);
            normalReward1.setVisibility(View.GONE);
            normalRewardDesc.setText(reward.getDescription(activity)+" "+activity.getString(R.string.coins));
            doubleRewardDesc.setText(UiHelper.formatLong(((CoinReward) reward).getAmount()*2)+" "+activity.getString(R.string.coins));

        }else {
            // Other rewards render their own preview into each slot; the double option shows two
            // copies.
            reward.bindView(activity,doubleReward1,false);
            reward.bindView(activity,doubleReward2,false);
            reward.bindView(activity,normalReward1,false);

            doubleReward1.setVisibility(View.VISIBLE);
            doubleReward2.setVisibility(View.VISIBLE);
            normalReward1.setVisibility(View.VISIBLE);
            doubleRewardCoins.setVisibility(View.GONE);
            normalRewardCoins.setVisibility(View.GONE);
            normalRewardDesc.setText(reward.getDescription(activity));
            doubleRewardDesc.setText("2x "+reward.getDescription(activity));

        }


        // Pulses the double reward button between normal size and 105% every 600 ms, back and
        // forth, indefinitely.
        ObjectAnimator pulseAnim = ObjectAnimator.ofPropertyValuesHolder(bottomContainer1,
                PropertyValuesHolder.ofFloat("scaleX", 1.05f),
                PropertyValuesHolder.ofFloat("scaleY", 1.05f));
        pulseAnim.setDuration(600);
        pulseAnim.setInterpolator(new OvershootInterpolator());
        pulseAnim.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnim.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnim.start();
        bottomContainer1.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The animation repeats forever, so it is canceled once the view leaves the
                // window, and the listener removes itself.
                pulseAnim.cancel();
                v.removeOnAttachStateChangeListener(this);
            }
        });







        // Each slot gets its label and preview; the current day's slot gets the on background and
        // a 1.2 scale, every other slot the off background.
        for (int i = 0; i<dayViewIds.length;i++){

            ViewGroup dayView = dialogView.findViewById(dayViewIds[i]);
            ViewGroup rewardPreview = dayView.findViewById(R.id.reward);
            TextView dayText = dayView.findViewById(R.id.day_text);

            dayText.setText(activity.getString(R.string.reward_day,i+1));
            rewardTiers[i].bindView(activity,rewardPreview,false);



            ViewGroup dayViewContainer = dayView.findViewById(R.id.day1_container);

            if (i+1==day){
                dayViewContainer.setBackgroundResource(R.drawable.daily_rewards_day_on);
                dayView.setScaleX(1.2f);
                dayView.setScaleY(1.2f);
            }else{
                dayViewContainer.setBackgroundResource(R.drawable.daily_rewards_day_off);
            }









        }




    }



    /**
     * Order matters: createDialog builds dialog and dialogView, the progress icons are cached for
     * the click listeners, and the reward containers stay invisible until the day is known.
     */
    public void show(){
        createDialog();
        final ImageView progress=dialogView.findViewById(R.id.progress);
        progressIcon2=dialogView.findViewById(R.id.progress2);
        progressIcon3=dialogView.findViewById(R.id.progress3);
        final View container2=dialogView.findViewById(R.id.container2);
        final TextView connectingText=dialogView.findViewById(R.id.connecting_text);
        final TextView errorText=dialogView.findViewById(R.id.error_text);

        container2.setVisibility(View.INVISIBLE);

        final View nextRewards=dialogView.findViewById(R.id.container_next_rewards);
        nextRewards.setVisibility(View.INVISIBLE);
        showDialog();
        UiHelper.startAnimation(progress);

        controller.checkRewardDay(new DailyRewardController.RewardCallback() {
            @Override
            public void onFailure() {
                progress.setVisibility(View.GONE);
                connectingText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReward(boolean alreadyGranted, int day) {
                progress.setVisibility(View.GONE);
                connectingText.setVisibility(View.GONE);

                // Already-claimed days show only a message; the reward buttons stay hidden and
                // unbound.
                if (alreadyGranted) {
                    errorText.setText(R.string.reward_already_granted);
                    errorText.setVisibility(View.VISIBLE);
                    return;

                }else{
                    container2.setVisibility(View.VISIBLE);
                    nextRewards.setVisibility(View.VISIBLE);
                    bindRewards(day);
                }

            }
        });
    }


}
