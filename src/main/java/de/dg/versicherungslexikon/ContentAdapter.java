/*
 * Reads the lexicon table of the app's SQLite database for three uses: the category list, all
 * terms sorted for display, and a quiz of ten random questions with wrong answers. createDatabase
 * prepares the database through the helper. open must run before any query, because it sets the
 * handle that all the queries read. close shuts the helper.
 */
package de.dg.versicherungslexikon;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentAdapter
{
	protected static final String TAG = "DataAdapter";   
	private final Context mContext;  
	public  String[] erg_single_query_array;
	private SQLiteDatabase mDb;
	private DataBaseHelper mDbHelper;
	public HashMap<String, String> lexMap = new HashMap<String, String>();
	public HashMap<String, String> randMap = new HashMap<String, String>();
	public ArrayList<String> listAr = new ArrayList<String>();
	static ArrayList<String> ItemArray = new ArrayList<String>();
	public HashMap<Integer, HashMap<String, String>> questMap = new HashMap<Integer, HashMap<String, String>>();
	public HashMap<String, String> roundMap = new HashMap<String, String>();
	static String used_question_ids;
	
	public ContentAdapter(Context context)
	{	
		this.mContext = context;
	    if(mDbHelper == null)
	           mDbHelper = new DataBaseHelper(mContext);
	   }
	   
	   /**
	    * Wraps an IOException from the helper in an Error, so callers face no checked exception;
	    * returns this so calls can be chained.
	    */
	   public ContentAdapter createDatabase() throws SQLException 
	   {
	       try 
	       {
	           mDbHelper.createDataBase();
	       }
	       catch (IOException mIOException)
	       {
	           Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
	           throw new Error("UnableToCreateDatabase");
	       }
	   
	       return this;
	   }
	   
	   public boolean isOpen()
	   {
		boolean state = true;
		if (!mDb.isOpen())
			state = false;
		return state;
	   }
	   
	   public ContentAdapter open() throws SQLException 
	   {
	       try 
	       {
	           mDbHelper.openDataBase();
	           mDb = mDbHelper.getReadableDatabase();
	       }
	       catch (SQLException mSQLException)
	       {
	           Log.e(TAG, "open >>"+ mSQLException.toString());
	           throw mSQLException;
	       }
	       return this;
	   }
	   
	   
	   public void close()
	   {
	       mDbHelper.close();
	   }
	   
	   /**
	    * Builds a fresh list headed by "Alle Kategorien", which Quiz turns into no filter, then
	    * adds each distinct category found by GROUP BY. Returns null instead of a list when the
	    * table has no rows.
	    */
	   public ArrayList<String> getCategories()
		{
			listAr = new ArrayList<String>();
			listAr.add("Alle Kategorien");
			String sql = "SELECT kategorie FROM tbl_lexikon group by kategorie";
			Cursor mCur = mDb.rawQuery(sql, null);
			if(mCur.moveToFirst())
			{
				while(!mCur.isAfterLast())
				{
					listAr.add(mCur.getString(0));						
					mCur.moveToNext();
				}
				
				mCur.close();
				return listAr;	
			}
			return null;
		}
	   
	   /**
	    * Builds ten rounds keyed 0 to 9. Each round is a map with the answer's id, term and
	    * definition, plus up to two wrong terms under begriff_antwort_falsch1 and
	    * begriff_antwort_falsch2. If any round finds no fitting question or no other term, the
	    * whole result is null, not a partial map.
	    */
	   public HashMap<Integer, HashMap<String, String>> getQuestions(String filter) 
	   {
		   questMap = new HashMap<Integer, HashMap<String, String>>();
		   used_question_ids="";
		   // The category is bound as a query argument
		   String[] filterArgs = null;
		   // When a category is given, the filter text becomes a clause whose placeholder is bound
		   // to the category, and the same arguments serve all ten queries.
		   if(!"".equals(filter)){
			   filterArgs = new String[] { String.valueOf(filter) };
			   filter = "and kategorie = ?";
		   }
		   for (int i=0; i <= 9; i++){
				roundMap = new HashMap<String,String>();
				// Excluding ids already drawn keeps the ten questions distinct; with LIMIT 1 the
				// loop below runs once per round.
				String sql = "SELECT _id,begriff,definition FROM tbl_lexikon WHERE definition != '' AND _id NOT IN("+ used_question_ids +") "+ filter +" ORDER BY RANDOM() LIMIT 1";
				Cursor mCur = mDb.rawQuery(sql, filterArgs);
				if(mCur.moveToFirst())
				{
					while(!mCur.isAfterLast())
					{
						roundMap.put("id_antwort", mCur.getString(0));
						roundMap.put("begriff_antwort", mCur.getString(1));
						roundMap.put("definition_frage", mCur.getString(2));
						// Ids build up comma-separated for the NOT IN list, for example 12, then
						// 12, 7, then 12, 7, 30.
						if(i == 0) used_question_ids = mCur.getString(0); else used_question_ids += ", "+mCur.getString(0);
						mCur.moveToNext();
					}
					
					// Wrong answers come from any row but the correct one, whatever its category
					// or definition.
					String sql_antworten = "SELECT begriff FROM tbl_lexikon WHERE _ID != "+ roundMap.get("id_antwort")+" ORDER BY RANDOM() LIMIT 2";
					Cursor mCur_aw = mDb.rawQuery(sql_antworten, null);
					if(mCur_aw.moveToFirst()){
						Integer j = 1;
						while(!mCur_aw.isAfterLast()){
							roundMap.put("begriff_antwort_falsch"+j, mCur_aw.getString(0));
							j++;
							mCur_aw.moveToNext();
						}
						
						questMap.put(i, roundMap);
						mCur.close();
						mCur_aw.close();
					}
					else {
						mCur.close();
						mCur_aw.close();
						return null;
					}
				}
				else {
					mCur.close();
					return null;
				}
		   }
		   return questMap;
		   	
		}
	   
	   public List<LexikonEntry> getLexikon ()
		{
			List<LexikonEntry> listLexikonEntries = new ArrayList<LexikonEntry>();
			// COLLATE LOCALIZED sorts terms by the device locale's rules rather than by code
			// points; an empty table yields null.
			String sql = "SELECT begriff, begriff_euro, kategorie, definition FROM tbl_lexikon ORDER BY begriff COLLATE LOCALIZED ASC";
			Cursor mCur = mDb.rawQuery(sql, null);
			if(mCur.moveToFirst())
			{
				while(!mCur.isAfterLast())
				{
					LexikonEntry lexikonEntry = new LexikonEntry(mCur.getString(0), mCur.getString(1), mCur.getString(2), mCur.getString(3));
					listLexikonEntries.add(lexikonEntry);
					mCur.moveToNext();
				}
				
				mCur.close();
				return listLexikonEntries;	
			}
			return null;
		}
}
