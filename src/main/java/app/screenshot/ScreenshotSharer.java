/*
 * Captures a square image of a view, saves it to shared storage and opens the system share
 * chooser. From API 29 the image is written as a PNG through MediaStore, with IS_PENDING set
 * during the write and cleared after. Below that, WRITE_EXTERNAL_STORAGE is needed; the bitmap is
 * written as a JPEG file in a Screenshots folder and shared through a FileProvider URI. Callers
 * use the static shareScreenshot, which builds a throwaway instance for each call. Any exception
 * during capture, save or an API 29+ share ends in a short error toast.
 */
package app.screenshot;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.smoqgames.smoq27.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.ui2.ToastMessage;

public class ScreenshotSharer {
    private Activity activity;

    private ScreenshotSharer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Used only on the MediaStore path; the chooser start is not guarded here, so a failure falls
     * to the catch in takeScreenshot.
     */
    private void shareImageUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The MediaStore path used from API 29 needs no storage permission.
            return true;
        }
        // If permission is missing it is requested with request code 1 and false is returned, so
        // nothing is captured on this call and the user must trigger the share again.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v("smok", "Permission is granted");
            return true;
        } else {
            Log.v("smok", "Permission is revoked");
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
    }

    private Uri saveToMediaStore(Bitmap screenshotBitmap, String fileName, String screenshotsDir) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues imageDetails = new ContentValues();
        imageDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        imageDetails.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // Yields a relative path such as Pictures/Screenshots.
        imageDetails.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + '/' + screenshotsDir);
        // IS_PENDING 1 keeps the entry hidden from other apps until it is reset to 0 once the
        // bytes are written.
        imageDetails.put(MediaStore.Images.Media.IS_PENDING, 1);

        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageDetails);
        OutputStream fos = resolver.openOutputStream(imageUri);
        // PNG is lossless, so the quality value 100 is ignored.
        screenshotBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
        imageDetails.clear();
        imageDetails.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(imageUri, imageDetails, null, null);
        return imageUri;
    }

    private File saveToFile(Bitmap screenshotBitmap) {
        // Mount state and a failed mkdirs are only logged; writing is still attempted and any
        // resulting exception surfaces from the try below.
        String screenshotsDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!isExternalStorageMounted()) {
            Log.i("smok", "External storego is not writable");
        }
        File dir = new File(screenshotsDirectory + "/" + "Screenshots");
        if (!dir.exists()) {
            Log.i("smok", "dir not exits");
            boolean success = dir.mkdirs();
            if (!success) {
                Log.i("smok", "failed to create dir");
            }
        }
        // The fixed name plus the delete below means each capture overwrites the previous file.
        File screenshot = new File(dir, "screen.jpg");
        if (screenshot.exists()) {
            Log.i("smok", "file exists");
            screenshot.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(screenshot);
            screenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            // Besides the file, the bitmap is also inserted into the MediaStore images collection
            // as a separate entry.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    screenshotBitmap, "", "");
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Wrapped so takeScreenshot's catch turns it into the error toast.
            throw new RuntimeException(e);
        }
        return screenshot;
    }

    private void takeScreenshot(View parentView, View headerView, boolean includeHeader) {
        final boolean hasPermission = checkStoragePermission();
        if (hasPermission) {
            try {
                Bitmap bitmap = ViewCapture.captureSquare(parentView, headerView, includeHeader);
                // The same version check as checkStoragePermission decides the save path, so the
                // MediaStore branch never needs the permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri imageUri = saveToMediaStore(bitmap, "screen.jpg", "Screenshots");
                    shareImageUri(imageUri);
                } else {
                    File file = saveToFile(bitmap);
                    shareFile(file);
                }
            } catch (Exception t) {
                ToastMessage.fromText(activity, "Can't make a screenshot", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void shareFile(File screenshot) {
        Uri uri = FileProvider.getUriForFile(
                activity.getApplicationContext(),
                "com.smoqgames.smoq27.fileprovider", /* needs to match the value defined in manifest */
                screenshot);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            activity.startActivity(Intent.createChooser(intent, "Share screenshot"));
        } catch (android.content.ActivityNotFoundException ex) {
            ToastMessage.fromText(activity, "No App available!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastMessage.fromResource(activity, R.string.screenshot_saved, Toast.LENGTH_SHORT).show();
    }

    public static void shareScreenshot(Activity activity, View parentView, View headerView, boolean includeHeader) {
        new ScreenshotSharer(activity).takeScreenshot(parentView, headerView, includeHeader);
    }
}
