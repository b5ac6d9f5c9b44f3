/*
 * Renders search results, each a Dimensions item, as a reference title above the verse text, with
 * every keyword occurrence colored. setData swaps results and keywords together. With null
 * keywords the text is shown without highlighting. Each item is also stored as its row's tag, and
 * its width becomes the view id.
 */
package app.bible;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.data.BibleData;
import app.model.Dimensions;

import java.util.Vector;

public final class VerseSearchAdapter extends BaseAdapter {
	private Context context;
	/**
	 * These are the search terms to highlight; null turns highlighting off.
	 */
	private String[] keywords;
	private Vector items;

	public VerseSearchAdapter(Context ctx, Vector vector) {
		context = ctx;
		items = vector;
	}

	public final void setData(Vector vector, String[] as) {
		items = vector;
		keywords = as;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (items != null) {
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService("layout_inflater");
				view = inflater.inflate(
						com.talrivik.biblelib.R.layout.search_result_item, null);
			}
			Dimensions dimensions = (Dimensions) items.get(i);
			// The tag is set even when the item is null, so a recycled row never keeps the
			// previous item as its tag.
			view.setTag(dimensions);
			if (dimensions != null) {
				view.setId(dimensions.getWidth());
				TextView titleView = (TextView) view
						.findViewById(com.talrivik.biblelib.R.id.title);
				TextView textView = (TextView) view
						.findViewById(com.talrivik.biblelib.R.id.content);
				if (titleView != null) {
					// getHeight is the book index. getDepth and getPadding are zero-based chapter
					// and verse, shown plus one.
					titleView.setText(BibleData.getInstance().getBookName(dimensions
							.getHeight())
							+ " "
							+ (1 + dimensions.getDepth())
							+ " 장 "
							+ (1 + dimensions.getPadding()) + " 절");
				}
				if (textView != null) {
					// Setting the new label first drops any spans left from the row's previous
					// binding.
					textView.setText(dimensions.getLabel());
					Spannable spannable = (Spannable) textView.getText();
					if (keywords != null) {
						int j = 0;
						while (j < keywords.length) {
							String keyword = keywords[j];
							// each keyword is searched in the whole label; offset maps
							// positions in the remaining text back to the label
							String rest = dimensions.getLabel();
							int offset = 0;
							while (true) {
								int index = rest.indexOf(keyword);
								// an empty term matches nowhere; indexOf would never advance
								if (index < 0 || keyword.isEmpty()) {
									break;
								}
								// For label "abab" and keyword "ab": index 0 gives span 0–2, with
								// rest "ab" and offset 2. The next index 0 gives span 2–4, the
								// rest becomes empty, and the loop ends.
								int start = offset + index;
								spannable.setSpan(
										new ForegroundColorSpan(-65536),
										start, keyword.length() + start, 33);
								rest = rest.substring(index + keyword.length());
								offset = start + keyword.length();
							}
							j++;
						}
					}
				}
			}
		}
		return view;
	}

}
