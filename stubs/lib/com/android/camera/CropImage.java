/*
 * Stand-in for the phone gallery's crop activity (com.android.camera.CropImage), which answers
 * com.android.camera.action.CROP: crops the image to a centred square, scales it to outputX x outputY
 * and writes it as a JPEG to the EXTRA_OUTPUT file, then returns at once.
 */
package com.android.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap source = BitmapFactory.decodeFile(getIntent().getData().getPath());
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (source != null && output != null) {
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            Bitmap scaled = Bitmap.createScaledBitmap(square, getIntent().getIntExtra("outputX", side),
                    getIntent().getIntExtra("outputY", side), true);
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK);
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
