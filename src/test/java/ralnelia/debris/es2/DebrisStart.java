package ralnelia.debris.es2;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game's start under Robolectric, its host here: launches the activity as the launcher does,
 * draws frames until the home screen is up, saves the window as target/debris-start.png and prints
 * which panels are visible. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class DebrisStart {

	@Test
	public void start() throws Exception {
		DebrisActivity activity = GameHost.launch();
		GameHost.frames(activity, 60);
		View window = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File file = new File("target/debris-start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
		printVisible(activity, (ViewGroup) activity._scene, "");
	}

	private static void printVisible(DebrisActivity activity, ViewGroup group, String indent) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE || child.getId() == View.NO_ID) {
				continue;
			}
			System.out.println(indent + activity.getResources().getResourceEntryName(child.getId()) + " is visible");
			if (child instanceof ViewGroup && indent.isEmpty()) {
				printVisible(activity, (ViewGroup) child, "  ");
			}
		}
	}
}
