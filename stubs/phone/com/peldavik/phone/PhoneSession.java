/*
 * The phone stand-in's session: the app on a Robolectric device, worked by commands read on standard
 * input (see the README). Not a test: Phone runs it.
 */
package com.peldavik.phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {

    private static final String HELP = "commands: screen | tap <view id or text> | type <view id> <text> | back"
            + " | swipe down|up <view id> | wait <ms> | put <file> | shot <file.png> | kick | quit";

    private static Bitmap draw(Device device) {
        View decor = device.top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void run() throws Exception {
        Device device = new Device().launch();
        System.out.println(HELP);
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            // Splitting into at most three words keeps any spaces in the text of "type", while
            // "tap" reads the whole rest of the line after "tap ", so a tapped text may hold
            // spaces too.
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "":
                    case "screen":
                        break;
                    case "tap":
                        // a moment passes, as on a phone, and a frame is drawn, so that page scrolls end
                        device.tap(line.trim().substring(4)).waitMs(600);
                        draw(device);
                        break;
                    case "type":
                        device.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        device.back();
                        break;
                    case "swipe":
                        device.swipe(words[1], words[2]);
                        break;
                    case "wait":
                        device.waitMs(Long.parseLong(words[1]));
                        break;
                    case "put":
                        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        pictures.mkdirs();
                        File source = new File(words[1]);
                        Files.copy(source.toPath(), new File(pictures, source.getName()).toPath(),
                                StandardCopyOption.REPLACE_EXISTING);
                        break;
                    case "shot":
                        try (FileOutputStream out = new FileOutputStream(words[1])) {
                            draw(device).compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        break;
                    case "kick":
                        RongIMClient.getInstance().kickedOffline();
                        device.settle();
                        break;
                    case "quit":
                        device.close();
                        return;
                    default:
                        System.out.println(HELP);
                }
            } catch (RuntimeException | AssertionError e) {
                // A failed command, such as a view that is not found, is printed, and the session
                // goes on to show the screen again.
                System.out.println("!! " + e.getMessage());
            }
            System.out.print(device.screen());
        }
        device.close();
    }
}
