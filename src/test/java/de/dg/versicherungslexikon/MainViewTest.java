/*
 * Drives MainView through Robolectric as a user would and checks what the screen then shows. Each
 * test gets a fresh activity from start, lets the loading screen finish with started, then presses
 * views, menu items, dialog rows and the back key, and asserts on flipper pages, visibility, texts
 * and sent intents. The helpers click, choose, menu, back and answer idle the main looper after
 * acting, so posted work has run before any assertion. The list adapter is a
 * HeaderViewListAdapter, so entry positions read through entries are one less than ListView
 * positions, which is why taps pass pos + 1.
 */
package de.dg.versicherungslexikon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.Collator;
import java.text.Normalizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Uses MainView as a user does, on the shipped database (42 entries). */
@RunWith(RobolectricTestRunner.class)
public class MainViewTest {
	/**
	 * Rebuilt before every test, so no state carries between tests.
	 */
	private MainView activity;
	private ListView list;

	@Before
	public void start() {
		// setup() runs the activity's launch lifecycle up to visible, so its views exist and can
		// be looked up right away.
		activity = Robolectric.buildActivity(MainView.class).setup().get();
		list = view(android.R.id.list);
	}

	private void idle() {
		// Runs only tasks already due; the looper clock does not move, so delayed work stays
		// queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void started() {
		// Moves the looper clock one second ahead so delayed tasks run; the first test shows the
		// loading screen visible before this and gone after.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private <T extends View> T view(int id) {
		// The result type is inferred at the call site; a view of another type fails there with a
		// ClassCastException.
		return activity.findViewById(id);
	}

	private void click(int id) {
		// performClick calls the listener at once; the idle that follows flushes whatever the
		// listener posted.
		view(id).performClick();
		idle();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private int shown(int flipperId) {
		// The index of the shown child, which the tests treat as the page number of that flipper.
		return ((ViewFlipper) view(flipperId)).getDisplayedChild();
	}

	private void back() {
		// Only a key-down is dispatched, with no matching key-up; the tests expect that to trigger
		// the back handling.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Opens a spinner's dialog through its button and picks the item at pos. */
	private void choose(int buttonId, int pos) {
		// The button opens a dialog; the newest dialog is taken as the one it opened.
		click(buttonId);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, pos, pos);
		idle();
	}

	private ListAdapter entries() {
		// Unwraps the header adapter, so positions here count entries only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private LexikonEntry entry(int pos) {
		return (LexikonEntry) entries().getItem(pos);
	}

	/**
	 * Follows the adapter's current order and filter, so it reflects search text and category.
	 */
	private List<String> terms() {
		List<String> terms = new ArrayList<>();
		for (int i = 0; i < entries().getCount(); i++) terms.add(entry(i).getBegriff());
		return terms;
	}

	/** Builds the options menu as the activity does and selects the item with the given id. */
	private void menu(int itemId) {
		// A detached menu filled by the activity's own onCreateOptionsMenu, so the ids match the
		// real menu.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
		idle();
	}

	/** A text of the entry detail; list rows carry the same ids. */
	private String detail(int id) {
		// Child 1 of lexikon_flipview is the detail page and child 0 the list, as the row-tap test
		// shows.
		return text(((ViewGroup) view(R.id.lexikon_flipview)).getChildAt(1).findViewById(id));
	}

	private Intent sentMail() {
		// Each call consumes the next started intent, so a second mail needs a second action
		// first.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// Only the first recipient is checked.
		assertEquals(activity.getString(R.string.email_adress_app_ivw), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		return mail;
	}

	@Test
	public void startShowsLoadingScreenThenTermOfTheDay() {
		assertEquals(View.VISIBLE, view(R.id.loadingscreen).getVisibility());
		started();
		assertEquals(View.GONE, view(R.id.loadingscreen).getVisibility());
		View startscreen = view(R.id.startscreen);
		ViewGroup parent = (ViewGroup) startscreen.getParent();
		// The start screen being the parent's last child means it is drawn above its siblings.
		assertEquals(startscreen, parent.getChildAt(parent.getChildCount() - 1));
		assertTrue(terms().contains(text(view(R.id.txt_begriffdestages))));
	}

	@Test
	public void termOfTheDayOpensItsDetailAndZumLexikonLeavesForTheList() {
		started();
		String term = text(view(R.id.txt_begriffdestages));
		click(R.id.btn_to_lexikon_definition);
		// Page 4 of the main flipper is the term-of-the-day detail, and the navigation bar is
		// hidden there.
		assertEquals(4, shown(R.id.flip));
		assertEquals(View.GONE, view(R.id.actnavbarMain).getVisibility());
		assertEquals(term, text(view(R.id.txt_begriff_start)));
		// The index is taken in the unfiltered list, which the lexicon shows at this point.
		LexikonEntry e = entry(terms().indexOf(term));
		assertEquals(e.getKategorie(), text(view(R.id.txt_kategorie_start)));
		assertEquals(e.getBegriffEuro(), text(view(R.id.txt_begriff_euro_start)));
		assertEquals(e.getDefinition(), text(view(R.id.txt_definition_start)));
		click(R.id.btn_zum_lexikon);
		assertEquals(0, shown(R.id.flip));
		assertEquals(0, shown(R.id.lexikon_flipview));
		assertEquals(View.VISIBLE, view(R.id.actnavbarMain).getVisibility());
	}

	@Test
	public void startScreenZumLexikonOpensTheLexikonAlsoWhenItsTabIsChecked() {
		started();
		click(R.id.btn_to_lexikon);
		assertEquals(View.GONE, view(R.id.startscreen).getVisibility());
		assertEquals(0, shown(R.id.flip));
		// Brings the start screen back while the lexicon page is already the current one, so the
		// second tap checks that case.
		menu(R.id.btn_start);
		assertEquals(View.VISIBLE, view(R.id.startscreen).getVisibility());
		click(R.id.btn_to_lexikon);
		assertEquals(View.GONE, view(R.id.startscreen).getVisibility());
	}

	@Test
	public void listShowsEveryEntrySortedWithAHeaderOnTheFirstRowOfEachLetter() {
		started();
		click(R.id.btnLexikon);
		List<String> terms = terms();
		assertEquals(42, terms.size());
		// A German collator files umlauts with their base letters rather than after z.
		Collator german = Collator.getInstance(Locale.GERMAN);
		String previous = "";
		for (int i = 0; i < terms.size(); i++) {
			// For i == 0 the first term is compared with itself, which gives 0 and passes.
			assertTrue(german.compare(terms.get(i > 0 ? i - 1 : 0), terms.get(i)) <= 0);
			View row = entries().getView(i, null, list);
			// NFD splits an umlaut into base letter plus combining mark, so
			// "Überschussbeteiligung" yields "U"; the header shows only when this letter differs
			// from the row above.
			String letter = Normalizer.normalize(terms.get(i).substring(0, 1), Normalizer.Form.NFD).substring(0, 1).toUpperCase();
			TextView header = row.findViewById(R.id.txt_section);
			assertEquals(letter.equals(previous) ? View.GONE : View.VISIBLE, header.getVisibility());
			if (!letter.equals(previous)) assertEquals(letter, text(header));
			assertEquals(terms.get(i), text(row.findViewById(R.id.txt_begriff)));
			assertEquals(entry(i).getBegriffEuro(), text(row.findViewById(R.id.txt_begriff_euro)));
			previous = letter;
		}
		// Ü ranks with U, so the next letters decide: "b" before "n" puts Überschussbeteiligung
		// first.
		assertTrue(terms.indexOf("Überschussbeteiligung") < terms.indexOf("Unfallversicherung"));
	}

	@Test
	public void tappingARowShowsItsDetailAndCloseOrBackReturnsToTheList() {
		started();
		click(R.id.btnLexikon);
		// ListView position 3 is entry 2, as position 0 is the header.
		list.performItemClick(null, 3, 3);
		assertEquals(1, shown(R.id.lexikon_flipview));
		assertEquals(entry(2).getBegriff(), detail(R.id.txt_begriff));
		assertEquals(entry(2).getBegriffEuro(), detail(R.id.txt_begriff_euro));
		assertEquals(entry(2).getKategorie(), detail(R.id.txt_kategorieBeschreibung));
		assertEquals(entry(2).getDefinition(), detail(R.id.txt_definition));
		click(R.id.lexikon_detail_close);
		assertEquals(0, shown(R.id.lexikon_flipview));
		list.performItemClick(null, 1, 1);
		// Back from the detail behaves like the close button and does not end the activity.
		back();
		assertEquals(0, shown(R.id.lexikon_flipview));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void searchFiltersByPrefixOfTermOrEuroTermWithinTheCategory() {
		started();
		click(R.id.btnLexikon);
		EditText search = view(R.id.et_Search);
		SideBar bar = view(R.id.sideBar);
		// A touch-down on the search field enters search mode: page header hidden, cancel button
		// shown.
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, view(R.id.page_header_lex).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.btnLexikonAbbrechen).getVisibility());
		// Matching ignores case: "HAUS" finds Hausratversicherung.
		search.setText("HAUS");
		assertEquals(List.of("Hausratversicherung"), terms());
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		// "reins" is no prefix of Rückversicherung, so this match comes from its euro term.
		search.setText("reins");
		assertEquals(List.of("Rückversicherung"), terms());
		search.setText("p");
		assertEquals(9, terms().size());
		// After the first search action the index bar is invisible and after this second one
		// visible again; both states are checked.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.VISIBLE, bar.getVisibility());
		search.setText("xyz");
		assertEquals(0, entries().getCount());
		click(R.id.btnLexikonAbbrechen);
		assertEquals(42, terms().size());
		assertEquals(View.VISIBLE, view(R.id.page_header_lex).getVisibility());
		// Index 5 is Sachversicherung, as the quiz test's button label shows; with it a search for
		// "e" leaves one entry.
		choose(R.id.btn_lexikon_kategorie, 5);
		search.setText("e");
		assertEquals(List.of("Elementarschaden"), terms());
		click(R.id.btnLexikonAbbrechen);
		// Cancel clears the text but keeps the category, so the 11 entries of that category come
		// back.
		assertEquals(11, terms().size());
		assertEquals("", search.getText().toString());
	}

	@Test
	public void categoryButtonFiltersTheListAndAlleKategorienShowsAll() {
		started();
		click(R.id.btnLexikon);
		// Index 2 is Kfz-Versicherung with four entries, and the index bar then shows only their
		// first letters K, S, T and V.
		choose(R.id.btn_lexikon_kategorie, 2);
		assertEquals(List.of("Kfz-Haftpflichtversicherung", "Schadenfreiheitsrabatt", "Teilkasko", "Vollkasko"), terms());
		assertEquals("Kfz-Versicherung", text(view(R.id.tv_lexikon_kategoriebeschreibung)));
		assertEquals(View.INVISIBLE, view(R.id.spinnerLexikon_kategorieAuswaehlen).getVisibility());
		assertEquals("KSTV", new String(((SideBar) view(R.id.sideBar)).getLetters()));
		// Index 0 is "Alle Kategorien" and lifts the filter.
		choose(R.id.btn_lexikon_kategorie, 0);
		assertEquals(42, terms().size());
		assertEquals("Alle Kategorien", text(view(R.id.tv_lexikon_kategoriebeschreibung)));
	}

	/** Touches a letter of the index bar; returns the entry then at the top of the list. */
	private String touchIndexBar(SideBar bar, char letter) {
		// The letter's row in the bar; indexOf gives -1 for a letter the bar lacks.
		int row = new String(bar.getLetters()).indexOf(letter);
		// Assumes a bar split into 26 equal rows, matching SideBar's y / itemHeight lookup when
		// itemHeight is a 26th of the height.
		int height = bar.getHeight() / 26;
		// Touches the middle of the row: with height 40 and row 2, y is 100 and 100 / 40 picks row
		// 2.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, height * row + height / 2, 0));
		idle();
		// getItemAtPosition uses ListView positions, header included, so it returns the entry
		// itself.
		return ((LexikonEntry) list.getItemAtPosition(list.getFirstVisiblePosition())).getBegriff();
	}

	@Test
	public void indexBarShowsTheListsLettersAndJumpsToALettersFirstEntry() {
		started();
		click(R.id.btnLexikon);
		SideBar bar = view(R.id.sideBar);
		// Twenty letters: only letters that begin at least one term appear.
		assertEquals("ABDEFGHKLMNOPRSTUVWZ", new String(bar.getLetters()));
		assertEquals("Deckungszusage", touchIndexBar(bar, 'D'));
		// U and O lead to umlaut terms, so those terms are filed under their base letters.
		assertEquals("Überschussbeteiligung", touchIndexBar(bar, 'U'));
		assertEquals("Öffentlicher Versicherer", touchIndexBar(bar, 'O'));
	}

	@Test
	public void feedbackFromAnEntryMailsWithTheTermInTheSubject() {
		started();
		click(R.id.btnLexikon);
		int pos = terms().indexOf("Hausratversicherung");
		// One is added for the header row.
		list.performItemClick(null, pos + 1, pos + 1);
		click(R.id.lexikon_detail_feedback);
		String subject = sentMail().getStringExtra(Intent.EXTRA_SUBJECT);
		assertTrue(subject.startsWith(activity.getString(R.string.email_feedback_subject)));
		assertTrue(subject.endsWith("Hausratversicherung"));
	}

	/** The entry whose definition the round shows, looked up in the full list. */
	private LexikonEntry rightEntry() {
		String definition = text(view(R.id.txt_quiz_definition));
		int i = 0;
		while (!entry(i).getDefinition().equals(definition)) i++;
		return entry(i);
	}

	/** Chooses the right or a wrong answer of the round shown; the confirmation dialog opens. */
	private AlertDialog pick(boolean right) {
		String correct = rightEntry().getBegriff();
		ListView answers = view(R.id.quiz_listView);
		int pos = 0;
		while (answers.getItemAtPosition(pos).equals(correct) != right) pos++;
		// A row view is built for the click, so the listener gets a real view instead of null.
		answers.performItemClick(answers.getAdapter().getView(pos, null, answers), pos, pos);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks an answer, confirms it and closes the verdict; returns the verdict's title and message. */
	private String answer(boolean right) {
		// The positive button confirms the pick; the verdict opens as a new dialog.
		pick(right).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog verdict = (AlertDialog) ShadowDialog.getLatestDialog();
		// Title and message joined by one space, compared as a single string by the tests.
		String said = shadowOf(verdict).getTitle() + " " + text(verdict.findViewById(android.R.id.message));
		verdict.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return said;
	}

	private int resultPicture() {
		// The resource id the drawable was created from, compared against R.drawable ids.
		return shadowOf(((ImageView) view(R.id.quiz_img_endergebnis)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void quizOfTenDistinctQuestionsAnsweredRightScoresTenWithTheTopPicture() {
		started();
		click(R.id.btnQuiz);
		choose(R.id.btn_kategorie, 5);
		assertEquals("Sachversicherung", text(view(R.id.btn_kategorie)));
		click(R.id.btn_q_go);
		assertEquals(1, shown(R.id.quiz_flipview));
		AlertDialog confirm = pick(true);
		assertEquals(3, ((ListView) view(R.id.quiz_listView)).getCount());
		// The negative button cancels the pick, so the loop below still finds round 1 of 10.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Set<String> definitions = new HashSet<>();
		for (int round = 1; round <= 10; round++) {
			assertEquals(round + "/10", text(view(R.id.txt_quiz_runde_status)));
			assertEquals("Sachversicherung", text(view(R.id.txt_quiz_runde_kategorie)));
			definitions.add(text(view(R.id.txt_quiz_definition)));
			assertEquals("Richtig! Die Antwort ist richtig.", answer(true));
		}
		// Ten distinct definitions show that no question repeats within a quiz.
		assertEquals(10, definitions.size());
		assertEquals(2, shown(R.id.quiz_flipview));
		assertEquals("10 von 10 Punkten", text(view(R.id.quiz_txt_endergebnis)));
		assertEquals(R.drawable.quiz_ende_9bis10, resultPicture());
		click(R.id.quiz_ende_close);
		assertEquals(0, shown(R.id.quiz_flipview));
	}

	@Test
	public void wrongAnswersAreCalledWrongAndLowScoresShowTheirPictures() {
		started();
		click(R.id.btnQuiz);
		click(R.id.btn_q_go);
		assertEquals("Alle Kategorien", text(view(R.id.txt_quiz_runde_kategorie)));
		String correct = rightEntry().getBegriff();
		// Round 1 is wrong and the verdict names the correct term in quotes.
		assertEquals("Falsch! Die richtige Antwort wäre \"" + correct + "\".", answer(false));
		// Rounds 2, 4, 6, 8 and 10 are right, giving 5 of 10 and the middle picture.
		for (int round = 2; round <= 10; round++) answer(round % 2 == 0);
		assertEquals("5 von 10 Punkten", text(view(R.id.quiz_txt_endergebnis)));
		assertEquals(R.drawable.quiz_ende_4bis8, resultPicture());
		click(R.id.quiz_ende_close);
		click(R.id.btn_q_go);
		// Only rounds 8, 9 and 10 are right, giving 3 of 10 and the lowest picture.
		for (int round = 1; round <= 10; round++) answer(round > 7);
		assertEquals("3 von 10 Punkten", text(view(R.id.quiz_txt_endergebnis)));
		assertEquals(R.drawable.quiz_ende_0bis3, resultPicture());
		click(R.id.quiz_ende_close);
		click(R.id.btn_q_go);
		// Closing a running quiz returns to the quiz's first page.
		click(R.id.quiz_runde_close);
		assertEquals(0, shown(R.id.quiz_flipview));
	}

	@Test
	public void categoryTooSmallForTenQuestionsDoesNotStartTheQuiz() {
		started();
		click(R.id.btnQuiz);
		// Index 2 is Kfz-Versicherung, which has four entries, fewer than the ten a quiz needs, so
		// a toast appears and the page stays.
		choose(R.id.btn_kategorie, 2);
		click(R.id.btn_q_go);
		assertEquals(activity.getString(R.string.error_quiz_not_started), ShadowToast.getTextOfLatestToast());
		assertEquals(0, shown(R.id.quiz_flipview));
	}

	@Test
	public void navigationBarShowsEachTabsPageAndHidesTheStartScreen() {
		started();
		int[] tabs = {R.id.btnLexikon, R.id.btnQuiz, R.id.btnService, R.id.btnMehr};
		for (int page = 0; page < tabs.length; page++) {
			// Shows the start screen again before each tab, so every tap must hide it.
			menu(R.id.btn_start);
			click(tabs[page]);
			// The tabs' order in the array matches the main flipper's page numbers 0 to 3.
			assertEquals(page, shown(R.id.flip));
			assertEquals(View.GONE, view(R.id.startscreen).getVisibility());
		}
	}

	/** The page a web view was given; an asset page must be packed with the app. */
	private String page(int webViewId) throws Exception {
		String url = shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
		// substring(22) drops the 22-character asset prefix; opening a missing asset throws
		// IOException and fails the test.
		if (url.startsWith("file:///android_asset/")) activity.getAssets().open(url.substring(22)).close();
		return url;
	}

	@Test
	public void servicePagesOpenAndBackButtonOrKeyReturnsToTheMenu() throws Exception {
		started();
		click(R.id.btnService);
		click(R.id.btn_ueberivw);
		assertEquals(1, shown(R.id.service_flipview));
		assertEquals("Über das IVW", text(view(R.id.textViewService)));
		// The back button appears only on a sub-page and is invisible again on the menu, as
		// checked below.
		assertEquals(View.VISIBLE, view(R.id.service_back).getVisibility());
		assertEquals("file:///android_asset/ueberdasivw.html", page(R.id.wV_ueberdasivw));
		click(R.id.service_back);
		assertEquals(0, shown(R.id.service_flipview));
		assertEquals("Service", text(view(R.id.textViewService)));
		click(R.id.btn_mensa);
		assertEquals(2, shown(R.id.service_flipview));
		assertEquals("Mensa", text(view(R.id.textViewService)));
		assertEquals("http://koeln.my-mensa.de/", page(R.id.wV_mensa));
		back();
		assertEquals(0, shown(R.id.service_flipview));
		assertEquals("Service", text(view(R.id.textViewService)));
		assertEquals(View.INVISIBLE, view(R.id.service_back).getVisibility());
		click(R.id.btn_feedback);
		// The service feedback subject is the plain feedback subject, while the entry feedback
		// adds the term.
		assertEquals(activity.getString(R.string.email_feedback_subject), sentMail().getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void mehrPagesOpenAndBackButtonOrKeyReturnsToTheMenu() throws Exception {
		started();
		click(R.id.btnMehr);
		click(R.id.btn_inofszurapp);
		assertEquals(1, shown(R.id.mehr_flipview));
		assertEquals("Infos zur App", text(view(R.id.textViewMehr)));
		assertEquals("file:///android_asset/infoszurapp.html", page(R.id.wV_infoszurapp));
		click(R.id.mehr_back);
		assertEquals(0, shown(R.id.mehr_flipview));
		assertEquals("Mehr", text(view(R.id.textViewMehr)));
		click(R.id.btn_impressum);
		assertEquals(2, shown(R.id.mehr_flipview));
		assertEquals("Impressum", text(view(R.id.textViewMehr)));
		assertEquals("file:///android_asset/impressum.html", page(R.id.wV_impressum));
		back();
		assertEquals(0, shown(R.id.mehr_flipview));
		assertEquals("Mehr", text(view(R.id.textViewMehr)));
		assertEquals(View.INVISIBLE, view(R.id.mehr_back).getVisibility());
	}

	@Test
	public void optionsMenuBringsTheStartScreenBackAndQuits() {
		started();
		click(R.id.btn_to_lexikon_definition);
		// Called from the term-of-the-day detail, where the navigation bar is hidden; the start
		// screen must bring it back.
		menu(R.id.btn_start);
		View startscreen = view(R.id.startscreen);
		assertEquals(View.VISIBLE, startscreen.getVisibility());
		ViewGroup parent = (ViewGroup) startscreen.getParent();
		assertEquals(startscreen, parent.getChildAt(parent.getChildCount() - 1));
		assertEquals(View.VISIBLE, view(R.id.actnavbarMain).getVisibility());
		assertFalse(activity.isFinishing());
		// Quit finishes the activity, unlike every back key press in these tests.
		menu(R.id.quit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyStepsATabToItsFirstPageAndNeverFinishes() {
		started();
		// Back on the start screen does not finish the activity.
		back();
		click(R.id.btn_to_lexikon_definition);
		back();
		// Back on the term-of-the-day page leaves the main flipper on page 4.
		assertEquals(4, shown(R.id.flip));
		click(R.id.btn_zum_lexikon);
		back();
		assertEquals(0, shown(R.id.flip));
		click(R.id.btnQuiz);
		choose(R.id.btn_kategorie, 5);
		click(R.id.btn_q_go);
		// Back during a quiz returns to its first page and resets the category button to its
		// prompt.
		back();
		assertEquals(0, shown(R.id.quiz_flipview));
		assertEquals(activity.getString(R.string.kategorieWaehlen), text(view(R.id.btn_kategorie)));
		click(R.id.btn_q_go);
		// After that reset, the next quiz runs over all categories.
		assertEquals("Alle Kategorien", text(view(R.id.txt_quiz_runde_kategorie)));
		Set<String> categories = new HashSet<>();
		for (int round = 1; round <= 10; round++) {
			categories.add(rightEntry().getKategorie());
			answer(true);
		}
		// Ten right entries from more than one category show questions are drawn across
		// categories.
		assertTrue(categories.size() > 1);
		back();
		assertEquals(0, shown(R.id.quiz_flipview));
		back();
		// A second back leaves the quiz tab, page 1, in place without finishing.
		assertEquals(1, shown(R.id.flip));
		assertFalse(activity.isFinishing());
	}
}
