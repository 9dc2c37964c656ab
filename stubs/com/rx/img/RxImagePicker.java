package com.rx.img;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rx.img.bean.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Stand-in for RxImagePicker (not served by any registry): start() opens the system image picker
 * (with the camera offered too when showCamera is set) from a no-UI fragment added to the
 * FragmentActivity, copies each picked image into the app's cache directory and emits the copies
 * as List<Image> on the main thread: an empty list on cancel or when fewer than min were picked,
 * at most max (1 when single) otherwise.
 */
public class RxImagePicker {
    private boolean single;
    private boolean showCamera;
    private int min = 1;
    private int max = 1;

    public static RxImagePicker with() {
        return new RxImagePicker();
    }

    public RxImagePicker single(boolean single) {
        this.single = single;
        return this;
    }

    public RxImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public RxImagePicker minAndMax(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public Observable<List<Image>> start(Activity activity) {
        final int limit = single ? 1 : max;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        final Intent intent = showCamera
                ? Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)})
                : pick;
        return Observable.create(emitter -> {
            PickFragment fragment = new PickFragment();
            fragment.intent = intent;
            fragment.min = min;
            fragment.max = limit;
            fragment.emitter = emitter;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "rx_image_picker").commitNow();
        });
    }

    /** Launches the picker once it is created and turns the result into the emitted list. */
    public static class PickFragment extends Fragment {
        Intent intent;
        int min;
        int max;
        ObservableEmitter<List<Image>> emitter;
        private final ActivityResultLauncher<Intent> launcher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (savedInstanceState == null) {
                launcher.launch(intent);
            }
        }

        private void onResult(ActivityResult result) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter == null) {
                return; // recreated after the process was killed: nobody is subscribed any more
            }
            Intent data = result.getData();
            try {
                List<Image> images = result.getResultCode() == Activity.RESULT_OK && data != null
                        ? copy(requireContext(), data) : new ArrayList<>();
                if (images.size() < min) {
                    images.clear();
                }
                emitter.onNext(images);
                emitter.onComplete();
            } catch (IOException e) {
                emitter.onError(e);
            }
        }

        private List<Image> copy(Context context, Intent data) throws IOException {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<Image> images = new ArrayList<>();
            long stamp = System.currentTimeMillis();
            for (Uri uri : uris) {
                if (images.size() == max) {
                    break;
                }
                File file = new File(context.getCacheDir(), "picked_" + stamp + "_" + images.size() + ".jpg");
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                images.add(new Image(file.getPath()));
            }
            // The camera, started without an output Uri, returns its picture as a thumbnail.
            Bitmap photo = uris.isEmpty() && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
            if (photo != null) {
                File file = new File(context.getCacheDir(), "picked_" + stamp + "_camera.jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                images.add(new Image(file.getPath()));
            }
            return images;
        }
    }
}
