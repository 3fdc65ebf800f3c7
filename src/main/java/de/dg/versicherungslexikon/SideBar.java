package de.dg.versicherungslexikon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Index bar beside the lexicon list: one letter per row of the given item height. Touching a
 * letter moves the list to the first entry of that letter. The list has a header view, so its
 * adapter wraps the LexikonAdapter and the list position counts the header.
 */
public class SideBar extends View
{
	private char[] letters = new char[0];
	private ListView listView;
	private int itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setColor(Color.rgb(92, 58, 30));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);
	}

	public void setLetters(char[] letters)
	{
		this.letters = letters;
		invalidate();
	}

	public char[] getLetters()
	{
		return letters;
	}

	public void setListView(ListView listView)
	{
		this.listView = listView;
	}

	public void setItemHeight(int itemHeight)
	{
		this.itemHeight = itemHeight;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && itemHeight > 0)
		{
			int index = (int) event.getY() / itemHeight;
			if (index >= 0 && index < letters.length)
			{
				HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
				int position = ((SectionIndexer) adapter.getWrappedAdapter()).getPositionForSection(letters[index]);
				if (position != -1)
				{
					listView.setSelection(position + adapter.getHeadersCount());
				}
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		paint.setTextSize(itemHeight * 0.8f);
		for (int i = 0; i < letters.length; i++)
		{
			canvas.drawText(String.valueOf(letters[i]), getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}
}
