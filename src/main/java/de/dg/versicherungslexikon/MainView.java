/*
 * An Android list activity that runs the whole app: a lexicon of entries read once from a
 * database, a ten-question quiz, a service page and a "more" page, each a child of the top
 * ViewFlipper `flip` chosen through four radio buttons. onCreate looks up the views, loads all
 * entries and categories through ContentAdapter, picks a random entry for the start screen and
 * wires every listener. Each tab has its own ViewFlipper, and the shown child is mirrored in a
 * currentChild* field that onKeyDown reads to step back to child 0. Lexicon filtering builds new
 * lists and hands them to setNewLexikonAdapter, which also rebuilds the side index letters. The
 * quiz is a loop: start resets state, setUpQuizLayout draws the questions in round 0, each
 * confirmed answer adds to quiz_statistik, and the result dialog increments runde and calls
 * setUpQuizLayout again until runde passes runden, when the score screen appears.
 */
package de.dg.versicherungslexikon;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * MainView-Klasse bildet den Einstiegspunkt der Anwendung und enthält die meisten
 * anwendung-internen Operationen.
 */
public class MainView extends ListActivity {
	/**
	 * Static quiz engine, replaced by a new instance each time the Quiz tab is shown; the quiz
	 * spinner, the score screen and the back key pass the chosen category to it, and
	 * setUpQuizLayout asks it for the round questions.
	 */
	private static Quiz q;
	
	//Anzahl Fragen in einer Quiz Runde
	private static Integer runden = 9; // 10 Fragen werden gefordert: 0-9
	/**
	 * Only the round header text reads this field here; the question selection gets the category
	 * through q.SetUserKateogry.
	 */
	private String quiz_kategorie = ""; // Default: Alle Kategorien
	/**
	 * Key into quiz_rounds_questions for the question on screen; only the OK button of the result
	 * dialog advances it.
	 */
	private Integer runde = 0; // Enthält die aktuelle Rundenzahl während der Quizzes
	/**
	 * The final score is the sum of this list, e.g. seven 1s and three 0s give 7.
	 */
	private List<Integer> quiz_statistik = new ArrayList<Integer>(); // 1: richtig, 0: falsch je Runde
	
	//Alert Dialog
	private AlertDialog alert;

	// Application-Context
	private Context context;
	
	//Lexikon Kategorien Mapping
	public ArrayList<String> katMapLexikon;
	
	// Quiz Kategorien Mapping
	public ArrayList<String> katMapQuiz;
	
	// Unterschiedliche Quiz Fragen, ohne Wiederholung 
	private HashMap<Integer, HashMap<String, String>> quiz_rounds_questions;

	/**
	 * Base list the search text filters: the last list passed to setNewLexikonAdapter with the
	 * flag true (the full list or one category). Search results are never stored here, so each
	 * keystroke filters the category list again instead of the previous result.
	 */
	private List<LexikonEntry> currentListLexikonEntries;
	/**
	 * Scratch list, rebuilt from scratch by each search or category filter before it is shown.
	 */
	private List<LexikonEntry> searchListLexikonEntries;
	
	// Zähler fuer Klicks auf einzelne Sprachen-Reiter
	int clickCounter = 0;
	ArrayAdapter<String> adapter = null;
	
	Integer lastpage;
	
	// ViewFlipper
	private ViewFlipper flip, lexikon_flip, quiz_flip, service_flip, mehr_flip;
	
	// RadioButtons der NavigationsBar
	private RadioButton RB0, RB1, RB2, RB3;
	
	// TextViews
	private TextView tv_txt_begriffdt, tvLexBegriff, tvLexKategorieStart, tvLexBegriffStart, tvLexBegriffEuroStart, tvLexDefinitionStart, tvLexKategorie, tvLexBegriffEuro, tvLexDefinition, tvLexikonKategorie, quiz_status, quiz_runde_kategorie, quiz_runde_definition, tv_headerService, tv_headerMehr;
	
	// Lade Bildschirm, Start-Screen
	private RelativeLayout LoadingLayout, Startscreen;

	// Buttons
	private Button mehr_back, service_back, btn_ueberivw, btn_mensa, btn_inofszurapp, btn_impressum, btn_feedback, btn_kategorie, btn_lexikon_feedback, btn_lexikon_close, btn_to_lexikon_definition,  btn_to_lexikon, btnLexikonKategorie, btnLexikonAbbrechen, btnZumLexikonStart, quiz_ende_close;
	
	// ImageView
	private ImageView img_endergebnis;
	
	// TextView
	private TextView txt_endergebnis;
	
	// WebView
	private WebView wV_ueberdasivw, wV_mensa, wVInfoszurApp, wVImpressum;
	
	private Spinner spinnerLexikon;
	private Spinner spinnerQuiz; 
	private EditText editSearch;
	
	private ListView lvLexikon;
	private ListView quizListView;
	
	/**
	 * Replaced by a new adapter each time setNewLexikonAdapter runs.
	 */
	private LexikonAdapter lexAdapter;
	private ArrayAdapter<String> spinnerAdapterLexikon;
	private ArrayAdapter<String> spinnerAdapterQuiz;
	
	/**
	 * Every lexicon entry, read once in onCreate; the source for category filters and for the
	 * random term of the day.
	 */
	private List<LexikonEntry> fullListLexikonEntries;
	/**
	 * Picked at random in onCreate and shown on the start screen and on its detail page.
	 */
	private LexikonEntry lexikonEntryBegriffDesTages;
	
	/**
	 * Opened and closed around each read in onCreate; no connection stays open after start-up.
	 */
	private ContentAdapter mDbHelper;
	
	final Context context_fb = this;
	/**
	 * Besides 0-3, the value is -2 before any tab is chosen and -1 on the term-of-the-day detail;
	 * onKeyDown does nothing for those values.
	 */
	private Integer currentView; //0:lexikon, 1:quiz, 2:service, 3:mehr
	/**
	 * Must match the child lexikon_flip is showing, because onKeyDown uses it to decide whether
	 * back has anything to undo; the same holds for the three fields below and their flippers.
	 */
	private Integer currentChildLexikon; //0:lexikonList, 1:lexikonDetail
	private Integer currentChildQuiz; //0:quizMain, 1:quizRunde, 2:quizEnde
	private Integer currentChildService; //0:serviceMain, 1:serviceUeberIvw, 2:serviceMensa
	private Integer currentChildMehr; //0:mehrMain, 1:mehrInfoszur, 2:mehrImpressum
	
	/**
	 * Its letters are recomputed from whatever list the lexicon shows, and it is hidden while the
	 * search field is in use.
	 */
	private SideBar indexBar;
	
	
	private RelativeLayout actnavbarMain;

	private PopupWindow pw;
	
	/**
	 * Set to the index 0-3 of the tab last shown by a showPage method.
	 */
	public Integer this_btn;
	
	/**
	 * Number of quiz spinner selection callbacks to skip; onCreate sets it to 1 so that the
	 * callback fired when the spinner is first set up is ignored.
	 */
	private int spinnerInQuizCount = 0;
	/**
	 * Counts skipped callbacks; once it reaches spinnerInQuizCount every later selection is
	 * handled.
	 */
	private int spinnerInQuizInitializedCount = 0;
	
	private RelativeLayout headerLexikon;
	
	private Button quiz_button_end;
	private Button quiz_button_start;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or they would all return
		// null.
		setContentView(R.layout.main);
		
		
		// Application context, used for the lexicon adapter, the Quiz objects and resource lookups
		// in the quiz dialogs.
		context = this.getApplicationContext();
		
//Ladebildschirm
		LoadingLayout = (RelativeLayout) findViewById(R.id.loadingscreen);
		Startscreen = (RelativeLayout) findViewById(R.id.startscreen);
		
//Initialisierung Quiz-Screen Elemente
		btn_kategorie = (Button) findViewById(R.id.btn_kategorie);
		spinnerQuiz = (Spinner) findViewById(R.id.spinner_kategoriewaehlen);
		
//Initialisierung Navigations-Leiste
		flip = (ViewFlipper) findViewById(R.id.flip);
		RB0 = (RadioButton) findViewById(R.id.btnLexikon);
		RB1 = (RadioButton) findViewById(R.id.btnQuiz);
		RB2 = (RadioButton) findViewById(R.id.btnService);
		RB3 = (RadioButton) findViewById(R.id.btnMehr);	
		
		btn_to_lexikon_definition = (Button) findViewById(R.id.btn_to_lexikon_definition);
		btn_to_lexikon = (Button) findViewById(R.id.btn_to_lexikon);
				
		quiz_button_end = (Button) findViewById(R.id.quiz_runde_close);
		quiz_status = (TextView) findViewById(R.id.txt_quiz_runde_status);
		quiz_runde_kategorie = (TextView) findViewById(R.id.txt_quiz_runde_kategorie);
		quiz_button_start = (Button) findViewById(R.id.btn_q_go);
		quizListView = (ListView) findViewById(R.id.quiz_listView);
			
		service_flip = (ViewFlipper) findViewById(R.id.service_flipview);
		service_back = (Button) findViewById(R.id.service_back);
		btn_ueberivw = (Button) findViewById(R.id.btn_ueberivw);
		btn_mensa = (Button) findViewById(R.id.btn_mensa);
		btn_feedback = (Button) findViewById(R.id.btn_feedback);
			
		tv_txt_begriffdt = (TextView) findViewById(R.id.txt_begriffdestages);
		
		
		lvLexikon = (ListView) findViewById(android.R.id.list);

		indexBar = (SideBar)this.findViewById(R.id.sideBar);
		
		tvLexKategorieStart = (TextView) findViewById(R.id.txt_kategorie_start);
		tvLexBegriffStart = (TextView) findViewById(R.id.txt_begriff_start);
		tvLexBegriffEuroStart = (TextView) findViewById(R.id.txt_begriff_euro_start);
		tvLexDefinitionStart = (TextView) findViewById(R.id.txt_definition_start);
		btnZumLexikonStart = (Button) findViewById(R.id.btn_zum_lexikon);
		
		tvLexKategorie = (TextView) findViewById(R.id.txt_kategorieBeschreibung);
		tvLexBegriff = (TextView) findViewById(R.id.txt_begriff);
		tvLexBegriffEuro = (TextView) findViewById(R.id.txt_begriff_euro);
		tvLexDefinition = (TextView) findViewById(R.id.txt_definition);
		btn_lexikon_close = (Button) findViewById(R.id.lexikon_detail_close);
		btn_lexikon_feedback = (Button) findViewById(R.id.lexikon_detail_feedback);
		
		actnavbarMain = (RelativeLayout) findViewById(R.id.actnavbarMain);
	
		/* alle Quiz Textviews, Button, Imageviews */		
		quiz_runde_definition = (TextView) findViewById(R.id.txt_quiz_definition);
		
		// Ueber IVW Webview
		wV_ueberdasivw = (WebView)findViewById(R.id.wV_ueberdasivw);
		wV_mensa = (WebView) findViewById(R.id.wV_mensa);
		
		//Infos zur App und Impressum Webviews
		wVInfoszurApp = (WebView) findViewById(R.id.wV_infoszurapp);
		wVImpressum = (WebView) findViewById(R.id.wV_impressum);
		
		mehr_flip = (ViewFlipper) findViewById(R.id.mehr_flipview);
		mehr_back = (Button) findViewById(R.id.mehr_back);
		
		btn_inofszurapp = (Button) findViewById(R.id.btn_inofszurapp);
		btn_impressum = (Button) findViewById(R.id.btn_impressum);
	
		tv_headerService = (TextView) findViewById(R.id.textViewService);
		tv_headerMehr = (TextView) findViewById(R.id.textViewMehr);
		
		lexikon_flip = (ViewFlipper) findViewById(R.id.lexikon_flipview);
		quiz_flip = (ViewFlipper) findViewById(R.id.quiz_flipview);

		quiz_ende_close = (Button) findViewById(R.id.quiz_ende_close);

		img_endergebnis = (ImageView) findViewById(R.id.quiz_img_endergebnis);
		txt_endergebnis = (TextView) findViewById(R.id.quiz_txt_endergebnis);
		
		headerLexikon = (RelativeLayout) findViewById(R.id.page_header_lex);
		
		// The loading layout covers everything until the delayed task scheduled in startSetup
		// hides it.
		LoadingLayout.bringToFront();
		// Prepares the database, reads every entry and closes it again; all lexicon filtering
		// later works on this in-memory list.
		mDbHelper = new ContentAdapter(getApplicationContext());
		mDbHelper.createDatabase();
		mDbHelper.open();
		fullListLexikonEntries = mDbHelper.getLexikon();
		mDbHelper.close();

		Random randomGenerator = new Random();

		// nextInt throws IllegalArgumentException for a size of 0, so start-up needs at least one
		// lexicon entry.
		int index = randomGenerator.nextInt(fullListLexikonEntries.size());
		lexikonEntryBegriffDesTages = fullListLexikonEntries.get(index);

		// Sets the start screen title and schedules the end of the loading screen.
		startSetup(lexikonEntryBegriffDesTages);

		// Position des LayoutFlippers
		currentView = -2;
		
		/*
		 * Button-on-Click-Listeners
		 */
		
		// Button: Zum Begriff des Tages Layout
		btn_to_lexikon_definition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking the Lexikon tab here lets the navigation listener hide the start
				// screen; the flipper is then moved past the tab pages to the detail of the term
				// of the day.
				showPageLexikon(false);
				flip.bringToFront();
				tvLexKategorieStart.setText(lexikonEntryBegriffDesTages.getKategorie());
				tvLexBegriffStart.setText(lexikonEntryBegriffDesTages.getBegriff());
				tvLexBegriffEuroStart.setText(lexikonEntryBegriffDesTages.getBegriffEuro());
				tvLexDefinitionStart.setText(lexikonEntryBegriffDesTages.getDefinition());
				actnavbarMain.setVisibility(View.GONE);
				
				// Child 4 replaces the child 0 that showPageLexikon chose, and currentView -1
				// keeps the back key from acting while the navigation bar is hidden.
				flip.setDisplayedChild(4);
                currentView = -1;
			}
		});

		// Button: zum Lexikon
		btn_to_lexikon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPageLexikon(false);
				// With the Lexikon tab already checked the navigation listener does not run, so the
				// start screen is hidden here too.
				Startscreen.setVisibility(View.GONE);
			}
		});
	
		// Every change of the top flipper fades between pages.
		flip.setInAnimation(this, android.R.anim.fade_in);
        flip.setOutAnimation(this, android.R.anim.fade_out);

		// Shared by all four tab buttons; onCheckedChanged also fires for the button that gets
		// unchecked, and the isChecked test ignores those calls.
		btnNavBarOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Passes true so the page method does not set the button checked a second
					// time.
					switch(buttonView.getId()) {
					case R.id.btnLexikon:		showPageLexikon(true); break;
					case R.id.btnQuiz:			showPageQuiz(true); break;
					case R.id.btnService:		showPageService(true); break;
					case R.id.btnMehr:			showPageMehr(true); break;
					}					
					// Any tab choice removes the start screen; only the options menu brings it
					// back.
					Startscreen.setVisibility(View.GONE);
				}
			}
		};
		   
		RB0.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
		RB1.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
		RB2.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
		RB3.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
		
		
	/* Zum-Lexikon-Button : OnClick Listener */
		tvLexDefinitionStart.setMovementMethod(new ScrollingMovementMethod());
		// Leaves the term-of-the-day detail: restores the navigation bar it hid and shows the
		// lexicon list.
		btnZumLexikonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actnavbarMain.setVisibility(View.VISIBLE);
				showPageLexikon(false);
			}
		});

		/******** LEXIKON ************/
		
		//DisplayChild 0: ListView, 1:Lexikondetail
		currentChildLexikon = 0;
		// The lexicon opens on its list; currentChildLexikon above records the same child.
		lexikon_flip.setDisplayedChild(0);

		lexikon_flip.setInAnimation(this, android.R.anim.fade_in);
		lexikon_flip.setOutAnimation(this, android.R.anim.fade_out);
			
		LayoutInflater inflater = getLayoutInflater(); 
		// The header row is not selectable, but it shifts every list position by one, which is why
		// the item click listener asks the ListView for the item instead of indexing a list.
		lvLexikon.addHeaderView(inflater.inflate(R.layout.listview_items_header, null), null, false);		
		
		editSearch = (EditText) findViewById(R.id.et_Search);
		tvLexikonKategorie = (TextView) findViewById(R.id.tv_lexikon_kategoriebeschreibung);
		btnLexikonKategorie = (Button) findViewById(R.id.btn_lexikon_kategorie);
		btnLexikonAbbrechen = (Button) findViewById(R.id.btnLexikonAbbrechen);
		spinnerLexikon = (Spinner) findViewById(R.id.spinnerLexikon_kategorieAuswaehlen);
	
		// The first call passes true, so the full list becomes the base list for searching.
		setNewLexikonAdapter(fullListLexikonEntries, true);
		
		
/* Lexikon List View On Click Listener */
		lvLexikon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// getItemAtPosition accounts for the header row, so position 1 yields the first
				// entry.
				LexikonEntry lexikonEntry = (LexikonEntry) lvLexikon.getItemAtPosition(position);
				tvLexKategorie.setText(lexikonEntry.getKategorie());
				tvLexBegriff.setText(lexikonEntry.getBegriff());
				tvLexBegriffEuro.setText(lexikonEntry.getBegriffEuro());
				tvLexDefinition.setText(lexikonEntry.getDefinition());
				// Recorded so the back key returns from the detail to the list.
				currentChildLexikon = 1;
				lexikon_flip.setDisplayedChild(1);
				
				// Tastatur ausblenden
				InputMethodManager imm = (InputMethodManager) MainView.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		        // Hides the keyboard the search field may have opened before showing the detail.
		        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
				editSearch.clearFocus();
			}
		});

		
		// Entering search mode: the cancel button appears, and the index bar and the lexicon
		// header are hidden until search ends.
		editSearch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btnLexikonAbbrechen.setVisibility(View.VISIBLE);
				indexBar.setVisibility(View.INVISIBLE);
				
				headerLexikon.setVisibility(View.GONE);
				
				editSearch.requestFocus();
				InputMethodManager imm = (InputMethodManager) MainView.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editSearch, 0);
				// Returning false lets the EditText handle the touch as usual, e.g. placing the
				// cursor.
				return false;
			}
		});
		
		// Suche-Taste blendet die Tastatur aus und zeigt die Indexleiste je nach Anzahl Buchstaben
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
			    // Only the search action is handled; any other action returns false and gets the
			    // default handling.
			    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			    	InputMethodManager imm = (InputMethodManager) MainView.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
			        
			        // The index bar is shown only when the current letters hold at least two
			        // characters, e.g. results that all start with "B" give one letter and hide
			        // it.
			        String letters = new String(indexBar.getLetters());
					char[] let = letters.trim().toCharArray();
			        
					if (let.length <= 1) {
						indexBar.setVisibility(View.INVISIBLE);
					} else {
						indexBar.setVisibility(View.VISIBLE);
					}  
			        
			        // With an empty field, search mode ends: the cancel button goes and the header
			        // returns.
			        if (editSearch.getText().toString().equals("")) {
			        	btnLexikonAbbrechen.setVisibility(View.GONE);
			        	headerLexikon.setVisibility(View.VISIBLE);
			        }
					editSearch.clearFocus();
			        handled = true;
			    }
				return handled;
			}
		});
		
/**** TextWatcher - beobachtet in Echtzeit den Inhalt der Editbox *******/
		
		editSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {				
				// Runs on every change, including the one caused by setText("") in the cancel
				// button.
				Log.i("MainView", "s " + s);
				// Non-empty text: an entry stays when its Begriff or BegriffEuro starts with the
				// text, ignoring case, e.g. "kr" keeps "Krankenversicherung". The result is shown
				// with the flag false, so the base list stays unchanged.
				if (!s.toString().equals("")) {
					searchListLexikonEntries = new ArrayList<LexikonEntry>();
					for(int i1=0; i1<currentListLexikonEntries.size(); i1++) {
		    			LexikonEntry lexikonEntry = currentListLexikonEntries.get(i1);
		    			String begriff1 = lexikonEntry.getBegriff().toLowerCase(Locale.getDefault());
		    			String begriff2 = lexikonEntry.getBegriffEuro().toLowerCase(Locale.getDefault());
		    			if (begriff1.startsWith(s.toString().toLowerCase(Locale.getDefault())) || begriff2.startsWith(s.toString().toLowerCase())) {
		    				searchListLexikonEntries.add(lexikonEntry);
		    			}
					}
					setNewLexikonAdapter(searchListLexikonEntries, false);
				}
				else {
					// Empty text: the list goes back to what the category spinner selects,
					// position 0 meaning all entries.
					int pos = spinnerLexikon.getSelectedItemPosition();
					if (pos != 0) {
			    		searchListLexikonEntries = new ArrayList<LexikonEntry>();
			    		Object item = spinnerLexikon.getSelectedItem();
			    		for(int i1=0; i1<fullListLexikonEntries.size(); i1++) {
			    			LexikonEntry lexikonEntry = fullListLexikonEntries.get(i1);
			    			// A category matches only by exact string equality with the spinner
			    			// item.
			    			if (lexikonEntry.getKategorie().equals(item)) {
			    				searchListLexikonEntries.add(lexikonEntry);
			    			}
						}
						// Passes true, so this rebuilt category list also becomes the new base
						// list.
						setNewLexikonAdapter(searchListLexikonEntries, true);
					}
					else {
						setNewLexikonAdapter(fullListLexikonEntries, true);
					}
				}
				// The adapter swap must not take the cursor out of the search field while the user
				// types.
				editSearch.requestFocus();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		
/*Lexikon Kategorie Button : on click listener*/
		
		btnLexikonKategorie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the spinner's dropdown directly; the spinner is hidden again as soon as an
				// item is chosen.
				spinnerLexikon.performClick();
				spinnerLexikon.setVisibility(View.VISIBLE);
			}
		});
		
		// Hidden until the search field is touched.
		btnLexikonAbbrechen.setVisibility(View.GONE);
		btnLexikonAbbrechen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnLexikonAbbrechen.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) MainView.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
		        editSearch.setEnabled(false);
		        // Clearing the text runs the TextWatcher with empty text, which restores the list
		        // for the chosen category.
		        editSearch.setText("");
		        headerLexikon.setVisibility(View.VISIBLE);
				indexBar.setVisibility(View.VISIBLE);
				editSearch.setEnabled(true);
				editSearch.clearFocus();
			}
		});
		
		mDbHelper.open();
		// The listeners treat position 0 of this list as "all categories" and every other position
		// as a name compared with each entry's category.
		katMapLexikon = mDbHelper.getCategories();
		mDbHelper.close();

		spinnerAdapterLexikon = new ArrayAdapter<String>(this, R.layout.layout_quiz_spinner_item, katMapLexikon);
		spinnerLexikon.setAdapter(spinnerAdapterLexikon);
		spinnerLexikon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// The spinner is only visible between a tap on the category button and a choice.
				spinnerLexikon.setVisibility(View.INVISIBLE);
				Object item = parent.getItemAtPosition(pos);
				tvLexikonKategorie.setText(item.toString());
				// Position 0 shows the full list; any other position keeps the entries whose
				// category equals the chosen item.
				if (pos != 0) {
					searchListLexikonEntries = new ArrayList<LexikonEntry>();
					for(int i=0; i<fullListLexikonEntries.size(); i++) {
						LexikonEntry lexikonEntry = fullListLexikonEntries.get(i);
						if (lexikonEntry.getKategorie().equals(item)) {
							searchListLexikonEntries.add(lexikonEntry);
						}
					}
					setNewLexikonAdapter(searchListLexikonEntries, true);
				}
				else {
					setNewLexikonAdapter(fullListLexikonEntries, true);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	
/* Definition TextView bekommt einen Scrollbalken */
		tvLexDefinition.setMovementMethod(new ScrollingMovementMethod());
		
/* Lexikon Detail Button : Zurueck zur Lexikonliste */
		btn_lexikon_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back to the list keeps the current filter and scroll state, because the
				// adapter is left unchanged.
				currentChildLexikon = 0;
				lexikon_flip.setDisplayedChild(0);
			}
		});

		
/* Lexikon Detail Button : E-Mail-Feedback senden */
		btn_lexikon_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty body; the subject is the feedback subject plus the term label and the term
				// shown in the detail.
				callFeedBackDialog("", getString(R.string.email_feedback_subject) + getString(R.string.email_subject_begriff) + tvLexBegriff.getText().toString());
			}
		});
		
		
/**************** Quiz Screen Anfang ********************/
		
		//DisplayChild 0: Main, 1: RundenAnsicht, 2: RundenZusammenfassung
		currentChildQuiz = 0;
		// The quiz opens on its main page; currentChildQuiz above records the same child.
		quiz_flip.setDisplayedChild(0);
		
		quiz_flip.setInAnimation(this, android.R.anim.fade_in);
		quiz_flip.setOutAnimation(this, android.R.anim.fade_out);
		
		
/* Quiz Main: Spinner */
		btn_kategorie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The button only opens the spinner; the choice is handled in the spinner
					// listener.
					spinnerQuiz.performClick();				
			}
		});
		
		mDbHelper.open();
		// The categories are read a second time, so the quiz spinner gets a list of its own.
		katMapQuiz = mDbHelper.getCategories();		
		mDbHelper.close();
		
		spinnerAdapterQuiz = new ArrayAdapter<String>(this, R.layout.layout_quiz_spinner_item, katMapQuiz);
		spinnerQuiz.setAdapter(spinnerAdapterQuiz);
		
		spinnerInQuizCount = 1; //use this to avoid a "bug" in spinners that the onItemSelected event is called because the spinner is initialized.
		spinnerQuiz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Log.i("MainView", "OnitemSelected");
				// Skips the selection callback fired while the spinner is set up: with a count of
				// 1 the first call raises the counter from 0 to 1 and returns; from the second
				// call on, 1 < 1 is false and the choice is applied.
				if (spinnerInQuizInitializedCount < spinnerInQuizCount) {
					spinnerInQuizInitializedCount++;
					return;
				}
				else {
					Object item = parent.getItemAtPosition(pos);
					btn_kategorie.setText(item.toString());
					// Position 0 maps to the empty string, which both this class and Quiz receive
					// as "all categories".
					if (pos == 0)
						quiz_kategorie = "";
					else
						quiz_kategorie = item.toString();	
					// Hands the category to the Quiz object created when the tab was shown.
					q.SetUserKateogry(quiz_kategorie);
					}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		

/* Quiz Start Button : Start des Quiz */
		quiz_button_start.setOnClickListener(new View.OnClickListener() {
			// resetQuiz clears the round, the score and the question map before round 0 starts, so
			// setUpQuizLayout(0) draws a fresh set of questions.
			@Override
			public void onClick(View v) {
				//Quiz Initialisieren
				resetQuiz();
				
				//Ersten View des Layouts setzen
				setUpQuizLayout(0);
			}
		});
			
/* Quiz RundenAnsicht: Runde Beenden */
		quiz_button_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves the round early; round and score stay as they are until the next start
				// resets them.
				currentChildQuiz = 0;
				quiz_flip.setDisplayedChild(0);
			}
		});
		
/* Definition TextView bekommt einen Scrollbalken */
		quiz_runde_definition.setMovementMethod(new ScrollingMovementMethod());
		
/* Jede ClickListView Auswahl soll ein Popup (Antworte bestaetigen, Abbrechen) hervorrufen*/
		quizListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Reads the answer text from the tapped row's toptext view, the same id
				// fillQuizLayout fills.
				TextView toptext = (TextView) v.findViewById(R.id.toptext);
				String antwort = toptext.getText().toString();
				// Correctness is decided by string equality between the tapped text and the stored
				// right answer.
				String richtige_antwort = quiz_rounds_questions.get(runde).get("begriff_antwort");
		        try {
		            if (antwort.equals(richtige_antwort)) {
		            	QuizAntwortDialog(antwort, richtige_antwort, true);
		            }
		            else {
		            	QuizAntwortDialog(antwort, richtige_antwort, false);
		            }
		          } catch (Exception e) {
		            Log.e("Quiz Auswahl error=", ""+e);
		         }
			}
		});
		
/* Quiz Ende Runde Button: Zurueck zum Quiz Home Screen */
		quiz_ende_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the score screen the label and the category go back to "all";
				// showWinScreen has already cleared the category in q.
				btn_kategorie.setText(getString(R.string.kategorieWaehlen));
				quiz_kategorie = "";
				
				currentChildQuiz = 0;
				quiz_flip.setDisplayedChild(0);
			}
		});

/**************** Quiz Screen Ende ********************/	
		
/**************** Service Screen Anfang  ***********************/
		
//DisplayChild 0: Main, 1: Ueber IVW, 2: Mensa
		currentChildService = 0;
		// The service page opens on its main child.
		service_flip.setDisplayedChild(currentChildService);
		
		service_flip.setInAnimation(this, android.R.anim.fade_in);
		service_flip.setOutAnimation(this, android.R.anim.fade_out);  
		
		//Loading des About IVW HTML-Files in der Webview
		wV_ueberdasivw.setBackgroundColor(Color.TRANSPARENT);
		// The about page is loaded once, from the app's assets, at creation.
		wV_ueberdasivw.loadUrl("file:///android_asset/ueberdasivw.html");
		
		
/* Service: Zurueck Button*/	
		service_back.setVisibility(View.INVISIBLE);
		// Returns to the service main page and resets the header text changed by the sub-pages.
		service_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_headerService.setText(getString(R.string.service));
				currentChildService = 0;
				service_flip.setDisplayedChild(currentChildService);
				service_back.setVisibility(View.INVISIBLE);

			}
		});
		
/* Service Button : zu ueber IVW */
		btn_ueberivw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_headerService.setText(getString(R.string.headerUeberIVW));
				currentChildService = 1;
				service_flip.setDisplayedChild(currentChildService);
				service_back.setVisibility(View.VISIBLE);
			}
		});
		
/* Service Button : E-Mail-Feedback senden */
		btn_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callFeedBackDialog("", getString(R.string.email_feedback_subject));
			}
		});
		
/* Service Button : Mensa Guide */
		btn_mensa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_headerService.setText(getString(R.string.headerMensa));
				currentChildService = 2;
				service_flip.setDisplayedChild(currentChildService);
				service_back.setVisibility(View.VISIBLE);
				// The Mensa page is loaded again each time the button is pressed, with JavaScript
				// enabled.
				wV_mensa.getSettings().setJavaScriptEnabled(true);
				wV_mensa.loadUrl("http://koeln.my-mensa.de/");
				wV_mensa.setWebViewClient(new WebViewClient() {
					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						
						Log.v("WebView","Error:"+errorCode+" Descrp.:"+description);
						super.onReceivedError(view, errorCode, description, failingUrl);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Log.v("WebView","Override:"+url);
						// Loading each link in the same WebView and returning true keeps
						// navigation inside the app instead of handing it to another app.
						view.loadUrl(url);
						return true;
					}
				});
				service_back.setVisibility(View.VISIBLE);
			}
		});

/**************** Service Screen Ende  ***********************/

		
/**************** Mehr Screen Anfang  ***********************/
		
		//DisplayChild 0: Main, 1: InfoszurApp, 2: Impressum
		currentChildMehr = 0;
		
		mehr_flip.setInAnimation(this, android.R.anim.fade_in);
		mehr_flip.setOutAnimation(this, android.R.anim.fade_out); 
		
		//Loading Infos zur App und Impressum HTML-Files in den Webviews
		wVInfoszurApp.setBackgroundColor(Color.TRANSPARENT);
		wVImpressum.setBackgroundColor(Color.TRANSPARENT);
		// Both pages are loaded once, from the app's assets, at creation.
		wVInfoszurApp.loadUrl("file:///android_asset/infoszurapp.html");
		wVImpressum.loadUrl("file:///android_asset/impressum.html");
		
/* Mehr: Zurueck Button*/	
		mehr_back.setVisibility(View.INVISIBLE);
		// Returns to the "more" main page and resets the header text.
		mehr_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_headerMehr.setText(getString(R.string.mehr));
				currentChildMehr = 0;
				mehr_flip.setDisplayedChild(currentChildMehr);
				mehr_back.setVisibility(View.INVISIBLE);
			}
		});
		
/* Mehr Button : Infos zur App */
		btn_inofszurapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_headerMehr.setText(getString(R.string.headerInfosZurApp));
				currentChildMehr = 1;
				mehr_flip.setDisplayedChild(currentChildMehr);
			mehr_back.setVisibility(View.VISIBLE);
			}
		});
		
/* Mehr Button : Impressum */			
		btn_impressum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_headerMehr.setText(getString(R.string.headerImpressum));
				currentChildMehr = 2;
				mehr_flip.setDisplayedChild(currentChildMehr);
				mehr_back.setVisibility(View.VISIBLE);
			}
		});
		
/**************** Mehr Screen Ende  ***********************/		
		
	
		
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	
/***** Option Menue **********/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		// The menu holds the quit and start-screen items handled in onOptionsItemSelected.
		mi.inflate(R.layout.optionsmenu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 // Stays true for the two handled items; other items take the superclass result.
		 boolean returnValue = true;
		 switch (item.getItemId()) {
		 case R.id.quit:
			 	// Closes the activity directly.
			 	finish();
		 		break;
		 case R.id.btn_start:
			 	// Brings the start screen back above the tabs; checking any tab hides it again.
			 	// Restores the navigation bar that the term-of-the-day detail hides.
			 	Startscreen.setVisibility(View.VISIBLE);
			 	Startscreen.bringToFront();
			 	actnavbarMain.setVisibility(View.VISIBLE);
		 		break;
		 default:
			 	// Unknown items go to the default handling.
			 	returnValue = super.onOptionsItemSelected(item);
		 }
		 return returnValue;
	 }

	 
	/**
	 * Assigned in onCreate and set on all four tab buttons.
	 */
	private CompoundButton.OnCheckedChangeListener btnNavBarOnCheckedChangeListener;
	
	/**
	 * setups and preloading
	 */
	private boolean startSetup(LexikonEntry lexikonEntryBegriffDesTages) {
		
		// The start screen shows only the term; its details are filled when the detail button is
		// pressed.
		tv_txt_begriffdt.setText(lexikonEntryBegriffDesTages.getBegriff());
		
		/* Delete LoadingLayout after 1 second and bring main layout to front */
		new Handler().postDelayed(new Runnable() {
			public void run() {
				LoadingLayout.setVisibility(View.GONE);
				Startscreen.bringToFront();
			}
 		}, 1000);
		
		return true;
	}
	
	
	
/**************** Lexikon Screen Anfang ********************/
	
	 /**
	 * displays page of tab Lexikon
	 */
	private boolean showPageLexikon(boolean fromRadio) {
		 //DisplayChild 0: Main, 1: Detail
		currentView = 0;
		// Tab page 0 of the top flipper is the lexicon.
		flip.setDisplayedChild(0);
		if(!fromRadio)
			RB0.setChecked(true);
		// The division is done on ints before floor, e.g. a height of 530 gives 20 pixels per
		// item.
		double length = Math.floor(indexBar.getHeight() / 26);
		indexBar.setItemHeight((int)length);
		this_btn = 0;

		return true;
	}
	
	/**
	 * Shows a list in the lexicon and rebuilds the index bar for it; the flag decides whether the
	 * list also becomes the base list for searching (true for full or category lists, false for
	 * search results).
	 */
	private void setNewLexikonAdapter(List<LexikonEntry> listLexikonEntries, boolean setCurrentListLexikonEntries) {
		lexAdapter = new LexikonAdapter(context, listLexikonEntries);
		lvLexikon.setAdapter(lexAdapter);
		char[] newIndexBarLetters = defineLettersForIndexBar(listLexikonEntries);
		indexBar.setLetters(newIndexBarLetters);
		indexBar.setListView(lvLexikon);
		if (setCurrentListLexikonEntries) {
			currentListLexikonEntries = listLexikonEntries;
		}
	}

	/**
	 * Builds the index letters from each entry's first character in list order: lower-cased, with
	 * ä, ö and ü folded to a, o and u, then upper-cased. Only adjacent repeats are dropped, e.g.
	 * "Ärzte, Auto, Beitrag" gives "AB". An empty list gives an empty array, and an empty Begriff
	 * makes charAt(0) throw.
	 */
	private char[] defineLettersForIndexBar(List<LexikonEntry> list) {
		String result = "";
		char lastChar = ' ';
		
		for (int i=0;  i < list.size(); i++) {
			LexikonEntry lexikonEntry = list.get(i);
			char currentChar = lexikonEntry.getBegriff().toLowerCase(Locale.getDefault()).charAt(0);
			if(currentChar == '\u00e4') {
				currentChar = 'a';
			}
			else if (currentChar == '\u00f6') {
				currentChar = 'o';
			}
			else if (currentChar == '\u00fc') {
				currentChar = 'u';
			}
			
			// The first entry always starts the result; lastChar's initial space is never
			// compared.
			if (i == 0) {
				result = Character.toString(currentChar).toUpperCase(Locale.getDefault());
			}
			else {
				if (currentChar != lastChar) {
					result += Character.toString(currentChar).toUpperCase(Locale.getDefault());
				}
			}
			// Kept from the folded character, so "Äxxx" followed by "Axxx" adds only one "A".
			lastChar = currentChar;
		}
		return result.toCharArray();
    }

/**************** Lexikon Screen Ende ********************/	
	
	
/**************** Quiz Screen Anfang ********************/
		
	/** 
	 * displays page of tab Quiz 
	 * **/
	
	private boolean showPageQuiz(boolean fromRadio) {
		 //DisplayChild 0: Main, 1: RundenAnsicht, 2: RundenZusammenfassung
				currentView = 1;
				// Tab page 1 of the top flipper is the quiz.
				flip.setDisplayedChild(1);
				if(!fromRadio)
					RB1.setChecked(true);
				
				this_btn = 1;
				
				// Each visit to the tab resets the category label and field to "all".
				btn_kategorie.setText(getString(R.string.kategorieWaehlen));
				quiz_kategorie = "";
				
		// Init neuer Quiz-Objekt   
				q = new Quiz(getApplicationContext());
		return true;
	}	
	
	/** 
	 * setups Quiz Layout and sets first question of quiz
	 * **/
	
	 private void setUpQuizLayout(Integer runde) {
/* Statusbalken in der RundenAnsicht updaten */			
					quiz_status.setText((runde+1) + getString(R.string.schraegstrich10));

/* 10 Fragen wurden bereits ausgetragen, Ergebnis wird mit Win-Screen angezeigt*/		
					if (runde > runden) {
						// runde passes runden only after the OK on the tenth result dialog; the
						// score is the sum of the 1s and 0s, e.g. 6 right answers give 6.
						int ergebnis = 0;
						for (Integer i: quiz_statistik) {
							ergebnis += i;
						}
						// The score screen also resets the quiz state.
						showWinScreen(ergebnis);
					}
/* Es werden die einzelnen Runden ausgetragen*/					
					else {
/* Info Kategorie */
						if (quiz_kategorie.equals("")) {
							// The empty string is shown as "all categories".
							quiz_runde_kategorie.setText(getString(R.string.alleKategorien));
						}
						else {
							quiz_runde_kategorie.setText(quiz_kategorie);
						}
						
						// The ten questions are drawn once per quiz, in round 0, from the quiz's
						// category; each round reads the entry keyed by its index.
						if (runde == 0) {
							quiz_rounds_questions = q.generateQuestions();
						}
						
						// A missing (null: too few questions) or empty question set leaves the
						// current view as it is and only shows a toast.
						if (quiz_rounds_questions != null && quiz_rounds_questions.size() > 0) {
/* Layout wird mit den generierten Daten gesetzt*/	    
	    					if (fillQuizLayout(quiz_rounds_questions, runde)) {
	    						// fillQuizLayout returns true on each path shown, so a filled
	    						// round always brings the round view up.
	    						currentChildQuiz = 1;
	    						quiz_flip.setDisplayedChild(1);
	    					}
	    				}
	    				else {
	    					// The toast alone tells the user the quiz did not start.
	    					Toast.makeText(getApplicationContext(), getString(R.string.error_quiz_not_started), Toast.LENGTH_SHORT).show();
	    				}
					}
	}
	 

/* Reset Quiz vor dem Start zum neu initialisieren */	
	 private boolean resetQuiz() {
		 	// The empty map means size 0 until setUpQuizLayout(0) draws a new set.
		 	runde = 0;
	 		quiz_statistik = new ArrayList<Integer>();
	 		quiz_rounds_questions = new HashMap<Integer, HashMap<String,String>>();
		 return true;
	 }
	 
	/* displays Score Screen */
	 private boolean showWinScreen(Integer anzahlpunkte) {
		 	
			// The score text is the number of points followed by the resource text.
			txt_endergebnis.setText(anzahlpunkte + " " + getString(R.string.vonZehnPunkten));
		 	
/* GRAFIKEN IN ABHAENGIGKEIT VOM GEWINN LADEN*/
			if(anzahlpunkte >= 0 && anzahlpunkte <= 3) {
				// Picture by score: 0-3, 4-8, and 9 or more.
				img_endergebnis.setImageResource(R.drawable.quiz_ende_0bis3);
			} 
			else if(anzahlpunkte > 3 && anzahlpunkte <= 8) {
				img_endergebnis.setImageResource(R.drawable.quiz_ende_4bis8);
			} 
			else if(anzahlpunkte > 8) {
				img_endergebnis.setImageResource(R.drawable.quiz_ende_9bis10);
			}
		 	// The picture is stretched to the view's full bounds.
		 	img_endergebnis.setScaleType(ImageView.ScaleType.FIT_XY);
			 	
			// Child 2 of the quiz flipper is the score screen.
			currentChildQuiz = 2;
			quiz_flip.setDisplayedChild(2);
			
			//Damit spinner wieder auf Alle Kategorien ist
			q.SetUserKateogry("");
			
			resetQuiz(); //objects must be initialized again, otherwise the old object would be used
			
			return true;
	 }
	 
/* Erste Frage und Antwort einsetzten*/	
		private boolean fillQuizLayout(HashMap<Integer, HashMap<String, String>> quiz_rounds, Integer runde) {
			
			// Reads the four keys expected in each round's map: the question text, the right
			// answer and two wrong ones.
			quiz_runde_definition.setText(quiz_rounds.get(runde).get("definition_frage"));
			String antwort1_richtig = quiz_rounds.get(runde).get("begriff_antwort");
			String antwort2_f = quiz_rounds.get(runde).get("begriff_antwort_falsch1");
			String antwort3_f = quiz_rounds.get(runde).get("begriff_antwort_falsch2");

			// Antworten randomisieren		
			String[] antwort_werte = {antwort1_richtig, antwort2_f, antwort3_f};	        
	        // Arrays.asList gives a fixed-size list backed by the array; shuffle only swaps
	        // elements, so it works and the right answer lands on any of the three rows.
	        List<String> list = Arrays.asList(antwort_werte);
	        Collections.shuffle(list);
				
			// The row layout's toptext view carries the answer, which the item click listener
			// reads back.
			ArrayAdapter<String> quiz_list_adapter = new ArrayAdapter<String>(this, R.layout.layout_quiz_runde_listview, R.id.toptext, list);
					
			quizListView.setAdapter(quiz_list_adapter);
					
			return true;
		}
	
/* Antwort des Nutzers wird ueberprueft*/		
		private void QuizAntwortDialog(String aw, String richtige_antwort, boolean richtig) {	
/* Erzeugt einen "Sind Sie sicher dass?" Dialog */
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        // Confirmation dialog: the choice counts only after OK.
	        builder.setTitle(getString(R.string.dialog_antwortBestaetigen));
	        builder.setMessage(getString(R.string.dialog_wollenSie) + " \"" + aw + "\" " + getString(R.string.dialog_alsAntwortAuswaehlen));
	        // OK records the result, closes this dialog and opens the right/wrong dialog, whose OK
	        // moves to the next round.
	        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
	            public void onClick(final DialogInterface dialog, final int id) {


/* OK: Rueckblick ob Antwort richtig / falsch war*/	        	
/* Richtige Antwort hinzufuegen*/			
					if (richtig) {
						// Adds one entry per confirmed answer, 1 for right and 0 for wrong; the
						// final score is their sum.
						quiz_statistik.add(1);
					}
					else {
						quiz_statistik.add(0);
					}
	            	// The listeners close the dialog through the alert field, which holds this
	            	// dialog.
	            	alert.hide();
	            	QuizAntwortWrongRightDialog(richtige_antwort, richtig);
	            }
	        }
	            );
	        builder.setNegativeButton(getString(R.string.abbrechen), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	// Cancel records nothing, so the user can pick another answer in the same
	            	// round.
	            	alert.hide();
	            }
	        }
	            );
	        // The dialog is shown before its views are searched, because the message and title
	        // views exist only after show().
	        alert = builder.create();
	        alert.show();
	        
	        // center the text
	        TextView messageText = (TextView)alert.findViewById(android.R.id.message);  
	        messageText.setGravity(Gravity.CENTER);

	        // The title view has no public id, so its platform id is looked up by the name
	        // "alertTitle".
	        int alertTitleId = context.getResources().getIdentifier("alertTitle", "id", "android");
	        TextView titleText = (TextView) alert.findViewById(alertTitleId);
	        titleText.setGravity(Gravity.CENTER);
		}
	
/* Liefert uns einen Dialog ob richtig oder falsch*/	
		private void QuizAntwortWrongRightDialog(String richtige_antwort, boolean bool_antwort) {
			AlertDialog alertDialog;
			
			// Shows whether the answer was right; for a wrong answer the message names the right
			// one.
			alertDialog = new AlertDialog.Builder(this).create();
			if(bool_antwort) {
				alertDialog.setTitle(getString(R.string.dialog_richtig));
				alertDialog.setMessage(getString(R.string.dialog_dieAntwortIstRichtig));	
			} else {
				alertDialog.setTitle(getString(R.string.dialog_falsch));
				alertDialog.setMessage(getString(R.string.dialog_dieRichtigeAntwortWaere) + " \"" + richtige_antwort + "\".");
			}
			
			// OK advances the round and builds it; after the tenth round setUpQuizLayout shows the
			// score screen instead.
			alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				   	runde++;
				   	setUpQuizLayout(runde);
					// Hides the dialog after the next round is built.
					alertDialog.hide();
					return;
				} 
			});
			
	        alertDialog.show();
	        
	        // center the text
	        TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);  
	        messageText.setGravity(Gravity.CENTER);

	        // Same lookup of the platform title id as in the confirmation dialog.
	        int alertTitleId = context.getResources().getIdentifier("alertTitle", "id", "android");
	        TextView titleText = (TextView) alertDialog.findViewById(alertTitleId);
	        titleText.setGravity(Gravity.CENTER);
		}
		
/**************** Quiz Screen Ende ********************/	
	
	
/**************** Service Screen Anfang  ***********************/
		
	/**
	 * displays page of tab Service
	 */
	private boolean showPageService(boolean fromRadio) {
		// Tab page 2 of the top flipper is the service page.
		currentView = 2;
		flip.setDisplayedChild(2);
		if(!fromRadio)
			RB2.setChecked(true);
		
		this_btn = 2;
				
		return true;
	}
		    
	/**
	 * Sends feedback as a plain-text e-mail to the app address from the resources, with the given
	 * subject and body, letting the user choose the mail app.
	 */
	private void callFeedBackDialog(String message, String subject) {
		// Feedback per E-Mail
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] {getString(R.string.email_adress_app_ivw)});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		// The text/plain type limits the chooser to apps that accept plain text.
		emailIntent.setType("text/plain");
		// Send it off to the Activity-Chooser
		startActivity(Intent.createChooser(emailIntent, getString(R.string.feedback)));
    }
	
/**************** Service Screen Ende  ***********************/		

	
/**************** Mehr Screen Anfang  ***********************/
	
	/**
	 * displays page of tab More
	 */
	private boolean showPageMehr(boolean fromRadio) {
		// Tab page 3 of the top flipper is the "more" page.
		currentView = 3;
		flip.setDisplayedChild(3);
		if(!fromRadio)
			RB3.setChecked(true);
		
		this_btn = 3;
				
		return true;
	}
/**************** Mehr Screen Ende  ***********************/	


	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it closes the popup if one is set, or else returns the current
        // tab's flipper to child 0, and it never leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           if (pw != null) {
                pw.dismiss();
           }
           else {
        	   switch(currentView) {
        	   case 0:
        		   // Nothing happens when the tab already shows its first child.
        		   if (currentChildLexikon != 0) {
        			   lexikon_flip.setDisplayedChild(0);
        			   currentChildLexikon = 0;
        		   }
        		   break;
        	   case 1:
        		   if (currentChildQuiz != 0) {   
        			   // Leaving a quiz round also resets the category in the label, the field and
        			   // q.
        			   btn_kategorie.setText(getString(R.string.kategorieWaehlen));
        			   quiz_kategorie = "";
        			   q.SetUserKateogry(quiz_kategorie);
        			   quiz_flip.setDisplayedChild(0);
        			   currentChildQuiz = 0;
        		   }
        		   break;
        	   case 2:
        		   if (currentChildService != 0) {   
        			   tv_headerService.setText(getString(R.string.service));
        			   service_back.setVisibility(View.INVISIBLE);
        			   service_flip.setDisplayedChild(0);
        			   currentChildService = 0;
        		   }
        		   break;
        	   case 3:
        		   if (currentChildMehr != 0) {   
        			   tv_headerMehr.setText(getString(R.string.mehr));
        			   mehr_back.setVisibility(View.INVISIBLE);
        			   currentChildMehr = 0;
        			   mehr_flip.setDisplayedChild(0);
        		   }
        		   break;
        	   default:
        		   break;
        	   }
           }
           return true;
        } else {
           // Other keys get the default handling.
           return super.onKeyDown(keyCode, event);
        }
    }
	
}
