/*
 * Feeds a list of lexicon entries to a list view, showing each term with its euro form and a
 * letter header over the first entry of each initial. getView decides the header by comparing an
 * entry's initial with the one before it. getPositionForSection applies the same folding, so a
 * jump to a letter lands where its header is shown. Entries are used in the order given, so the
 * headers depend on the caller having sorted them.
 */
package de.dg.versicherungslexikon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class LexikonAdapter extends BaseAdapter implements SectionIndexer
{
	private final LayoutInflater inflator;
	private final List<LexikonEntry> listLexikonEntries;

	public LexikonAdapter(final Context context, final List<LexikonEntry> listLexikonEntries) 
	{
		this.inflator = LayoutInflater.from(context);
		this.listLexikonEntries = listLexikonEntries;
	}

	@Override
	public int getCount() 
	{
		return this.listLexikonEntries.size();
	}

	@Override
	public Object getItem(final int pos)
	{
		return this.listLexikonEntries.get(pos);
	}

	@Override
	public long getItemId(final int position) 
	{
		return position;
	}

	static class ViewHolder
	{
		TextView begriff;
		TextView begriff_euro;
		TextView header;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) 
	{
		// A new row is inflated for every position, so nothing carries over from another row; each
		// branch below sets the header's letter or hides it.
		final View view = this.inflator.inflate(R.layout.listview_items,parent,false);
		
		final ViewHolder holder = new ViewHolder();
		holder.begriff = (TextView) view.findViewById(R.id.txt_begriff);
		holder.begriff_euro = (TextView) view.findViewById(R.id.txt_begriff_euro);
		holder.header = (TextView) view.findViewById(R.id.txt_section);
		
		final LexikonEntry lexikonEntry = (LexikonEntry) this.getItem(position);
		
		String label = lexikonEntry.getBegriff();
		char firstChar = label.toUpperCase(Locale.getDefault()).charAt(0);
		
		// Umlauts (Ä, Ö, Ü) are shown under the section of their base letter
		if(position == 0)
		{	
			if(firstChar == '\u00c4')
			{
				holder.header.setText("A");
			}
			else if(firstChar == '\u00d6')
			{
				holder.header.setText("O");
			}
			else if(firstChar == '\u00dc')
			{
				holder.header.setText("U");
			}
			else
			{
				holder.header.setText(label.substring(0, 1).toUpperCase(Locale.getDefault()));
			}
		}
		else
		{
			LexikonEntry preLexikonEntry = (LexikonEntry) this.getItem(position-1);
			String preLabel = preLexikonEntry.getBegriff();
			char preFirstChar = preLabel.toUpperCase(Locale.getDefault()).charAt(0);
			
			// A header appears only where the initial changes, and not between a vowel and its
			// umlaut: after "Abfindung", "Ärztekammer" gets none, while "Beitrag" gets B.
			if(firstChar != preFirstChar)
			{	
				if((firstChar == '\u00c4' && preFirstChar == 'A')
				|| (firstChar == '\u00d6' && preFirstChar == 'O')
				|| (firstChar == '\u00dc' && preFirstChar == 'U')
				|| (firstChar == 'A' && preFirstChar == '\u00c4')
				|| (firstChar == 'O' && preFirstChar == '\u00d6')
				|| (firstChar == 'U' && preFirstChar == '\u00dc'))
				{				
					holder.header.setVisibility(View.GONE);
				}		
				else if(firstChar == '\u00c4')
				{
					holder.header.setText("A");
				}
				else if(firstChar == '\u00d6')
				{
					holder.header.setText("O");
				}
				else if(firstChar == '\u00dc')
				{
					holder.header.setText("U");
				}
				else			
				{
					holder.header.setText(label.substring(0, 1).toUpperCase(Locale.getDefault()));
				}
			}
			else
			{
				holder.header.setVisibility(View.GONE);
			}
		}

		holder.begriff.setText(lexikonEntry.getBegriff());
		holder.begriff_euro.setText(lexikonEntry.getBegriffEuro());
		
		return view;
	}
	
	/**
	 * The section is compared with the upper-cased first character of each term, with Ä, Ö and Ü
	 * folded to A, O and U as the section headers show them. The first matching index is returned,
	 * or -1 if none matches.
	 */
	@Override
	public int getPositionForSection(int section) 
	{
		// '#' jumps to the top of the list
		if(section == '#')
		{
			return 0;
		}
		
	    for (int i = 0; i < this.listLexikonEntries.size(); i++) 
	    {
	    	LexikonEntry lexikonEntry = listLexikonEntries.get(i);

	        // For example, section 'O' returns the index of "Ölschaden" if it comes before every
	        // term starting with O.
	        char firstChar = lexikonEntry.getBegriff().toUpperCase(Locale.getDefault()).charAt(0);
	        if(firstChar == '\u00c4') firstChar = 'A'; else if(firstChar == '\u00d6') firstChar = 'O'; else if(firstChar == '\u00dc') firstChar = 'U';
	        if(firstChar == section) 
	        {
	            return i;
	        }
	     }

	    return -1;
	}

	/**
	 * Every position reports section 0, and getSections below offers no section array.
	 */
	@Override
	public int getSectionForPosition(int arg0) 
	{
		return 0;
	}

	@Override
	public Object[] getSections() 
	{
		return null;
	}
}
