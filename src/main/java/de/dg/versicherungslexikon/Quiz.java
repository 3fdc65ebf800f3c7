/*
 * Keeps the user's chosen category, with "Alle Kategorien" stored as no filter, and draws a
 * ten-question quiz for it. Each call opens a fresh ContentAdapter and closes it once getQuestions
 * returns. The result is null when too few terms fit.
 */
package de.dg.versicherungslexikon;

import android.content.Context;

import java.util.HashMap;

public class Quiz {
	
	private final Context qContext;
	public String userKateogry = "";
	
	public Quiz(Context context){
		this.qContext = context;
	}
	
	public String getUserKategory(){
		return userKateogry;
	}
	
	public void SetUserKateogry(String kat){
		userKateogry = ("Alle Kategorien".equals(kat))?"":kat;
	}
	
	public HashMap<Integer, HashMap<String, String>> generateQuestions ()
	{		
		ContentAdapter qDbHelper = new ContentAdapter(qContext);
		qDbHelper.open();
		
		HashMap<Integer, HashMap<String, String>> quiz_content = qDbHelper.getQuestions(getUserKategory());

		qDbHelper.close();

		return quiz_content;
		
	}
}
