package de.dg.versicherungslexikon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainViewTest {
	private MainView activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainView.class).setup().get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void startShowsLoadingScreenThenTermOfTheDay() {
		assertEquals(View.VISIBLE, view(R.id.loadingscreen).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, view(R.id.loadingscreen).getVisibility());
		View startscreen = view(R.id.startscreen);
		ViewGroup parent = (ViewGroup) startscreen.getParent();
		assertEquals(startscreen, parent.getChildAt(parent.getChildCount() - 1));
		List<String> terms = new ArrayList<>();
		ContentAdapter db = new ContentAdapter(activity).open();
		for (LexikonEntry e : db.getLexikon()) terms.add(e.getBegriff());
		db.close();
		assertTrue(terms.contains(text(view(R.id.txt_begriffdestages))));
	}
}
