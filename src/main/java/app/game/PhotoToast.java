/*
 * Builds, shows and returns an AlertDialog that displays an image decoded from an
 * AdditionalMessage's bytes, with a close button and, when the message has a link, an image tap
 * that opens it.
 */
package app.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.solvenix.smoqgames27.updatechecker.AdditionalMessage;
import com.smoqgames.smoq27.R;

import java.io.ByteArrayInputStream;

import app.ui.TouchFeedback;

public abstract class PhotoToast {


    public static AlertDialog showPhotoToast(Activity activity, AdditionalMessage message) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_photo_toast, null);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .create();

        View photoButton = view.findViewById(R.id.photo_close_button);
        View photoImage = view.findViewById(R.id.photo_image);

        // The messageImg bytes are decoded by Drawable.createFromStream and set as the image
        // view's background.
        Drawable bg = Drawable.createFromStream(new ByteArrayInputStream(message.messageImg), null);
        photoImage.setBackground(bg);

        // Without a non-empty link the image gets no click listener.
        if (message.messageLink != null && !message.messageLink.isEmpty()) {
            photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse(message.messageLink));
                    // dismiss runs only after startActivity returns; if no app can handle the URI,
                    // the exception is logged and the dialog stays open.
                    try {
                        activity.startActivity(myIntent);
                        dialog.dismiss();
                    } catch (Exception e) {
                        Log.e("smok", "Can't start link");
                    }
                }
            });
        }

        TouchFeedback.addTouchFeedback(photoButton).setOnClickListener(v -> dialog.dismiss());

        // Window features must be requested before the dialog content is installed, which show
        // does, so this comes before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(view);

        // A transparent window background leaves only the layout itself visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
        }

        dialog.show();

        return dialog;
    }


}
