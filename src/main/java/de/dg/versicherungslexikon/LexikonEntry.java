/*
 * Holds one lexicon row as ContentAdapter.getLexikon reads it: the term, its euro form, its
 * category and its definition. The row is never changed after construction and is shown by
 * LexikonAdapter.
 */
package de.dg.versicherungslexikon;

public class LexikonEntry
{	
	private String begriff;
	private String begriff_euro;
	private String kategorie;
	private String definition;
	
	public LexikonEntry(String begriff, String begriff_euro, String kategorie, String definition)
	{
		this.begriff = begriff;
		this.begriff_euro = begriff_euro;
		this.kategorie = kategorie;
		this.definition = definition;
	}
	
	public String getBegriff()
	{
		return begriff;
	}
	
	public String getBegriffEuro()
	{
		return begriff_euro;
	}
	
	public String getKategorie()
	{
		return kategorie;
	}
	
	public String getDefinition()
	{
		return definition;
	}
}
