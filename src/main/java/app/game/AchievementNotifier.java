/*
 * Shows achievement banners one at a time in a top sheet. enqueue presents a message at once or,
 * while one is showing, adds it to the queue. present optionally plays the achievement sound, then
 * hands the views, the message texts, its onFinished callback and 3000 to
 * TopSheetHelper.showAndHide. The final callback either shows the next queued message or clears
 * busy, so busy and queue together decide whether a new message waits.
 */
package app.game;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.app.TopSheetBehavior;
import com.solvenix.smoqgames27.app.TopSheetHelper;
import com.smoqgames.smoq27.R;

import app.audio.SoundPlayer;

import java.util.LinkedList;
import java.util.Queue;

public class AchievementNotifier {

    private Activity activity;
    private ViewGroup container;
    private TextView descText;
    private ImageView achievementImage;
    private TextView nameText;
    private TopSheetBehavior sheetBehavior;
    /**
     * Holds messages that arrive while busy; poll takes the oldest, so three quick enqueue calls
     * are shown in call order.
     */
    Queue queue = new LinkedList();
    /**
     * Stays true from the first present until a completion callback finds the queue empty.
     */
    boolean busy = false;

    public AchievementNotifier(ViewGroup achievementNotification, Activity achievementActivity) {
        sheetBehavior = TopSheetBehavior.from(achievementNotification);
        sheetBehavior.setState(5);
        descText = achievementNotification.findViewById(R.id.desc_text);
        achievementImage = achievementNotification.findViewById(R.id.achievement_image);
        nameText = achievementNotification.findViewById(R.id.text);
        container = achievementNotification;
        activity = achievementActivity;
    }

    public static class AchievementMessage {
        String title;
        int imageResId;
        boolean playSound;
        String description;

        Runnable onFinished;

        public AchievementMessage(String title, int imageResId, boolean playSound, String description, Runnable onFinished) {
            this.title = title;
            this.imageResId = imageResId;
            this.playSound = playSound;
            this.description = description;
            this.onFinished = onFinished;
        }
    }

    public void enqueue(AchievementMessage message) {
        if (!busy) {
            busy = true;
            present(message);
        } else {
            queue.add(message);
        }

    }

    private void present(AchievementMessage message) {
        if (message.playSound) {
            SoundPlayer.playOnce(activity, R.raw.achievement_sound);
        }

        TopSheetHelper.showAndHide(sheetBehavior,
                message.title,
                descText,
                achievementImage, message.imageResId,
                message.description,
                nameText, container, message.onFinished, 3000, () -> {
                    // When nothing is waiting, busy goes false so the next enqueue presents
                    // directly; otherwise the oldest message is shown and busy stays true
                    // throughout.
                    if (queue.isEmpty()) {
                        busy = false;
                    } else {
                        present((AchievementMessage) queue.poll());
                    }
                });
    }

}
