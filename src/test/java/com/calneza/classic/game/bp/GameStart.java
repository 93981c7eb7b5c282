/*
 * Launches the app as the home screen would, from the manifest's launch intent, under Robolectric
 * with native graphics. It then draws the window into a bitmap, writes it as PNG and prints every
 * visible non-empty text. Player builds every test game through launch, so each test starts from a
 * resumed, focused activity whose start-up tasks have already run.
 */
package com.calneza.classic.game.bp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of launching the game as Android does, then saves the window
 * to target/screen.png and prints the texts it shows. Run with: mvn test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    /** Robolectric's media player plays only the sources it is told about: the four raw sounds. */
    static void registerSounds(Context context) {
        // Each sound gets a 300 ms duration and no preparation delay; a source with no registered
        // info makes the shadow player fail.
        for (int sound : new int[]{R.raw.button, R.raw.game_over, R.raw.best_score, R.raw.food_eat})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Resolves the manifest's launcher activity and brings it to resumed, visible and focused. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        registerSounds(context);
        // The intent for the activity the manifest marks as launcher; without one it is null, and
        // the next line fails.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create and resume, and makes the window visible.
        ActivityController<Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        controller.windowFocusChanged(true);
        // Runs the tasks posted during start-up, such as the second banner's load error posted
        // with View.post, so checks see the settled screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() throws Exception {
        View window = launch().get().getWindow().getDecorView();
        // The decor view has a laid-out size only after setup; a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + window.getWidth() + " x " + window.getHeight() + " saved to target/screen.png");
        printTexts(window);
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children, so hidden areas
        // print nothing.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
