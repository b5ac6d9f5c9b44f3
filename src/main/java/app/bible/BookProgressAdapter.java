/*
 * Lists the books of one of two BibleData name lists, each with a bar showing chapters read
 * against the book's chapter total. bookIndex 0 selects oldNames; any other value selects
 * newNames, whose books use global indices offset by 39. Per-book read counts come from
 * progressMap, keyed by global book index; setProgressMap swaps the map, and the new one is used
 * when rows are next drawn. Rows keep a BookProgressHolder in the view tag so recycled rows skip
 * the view lookups.
 */
package app.bible;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.BibleData;

import java.util.Map;

public final class BookProgressAdapter extends BaseAdapter {
	private Context context;
	/**
	 * 0 selects the oldNames list; any other value selects newNames with book indices shifted by
	 * 39.
	 */
	private int bookIndex;
	/**
	 * Maps global book index (Integer) to the number of chapters read (Integer); a book with no
	 * entry counts as 0.
	 */
	private Map progressMap;

	public BookProgressAdapter(Context ctx, int type, Map map) {
		context = ctx;
		bookIndex = type;
		progressMap = map;
	}

	public void setProgressMap(Map map) {
		progressMap = map;
	}

	public int getCount() {
		BibleData data = BibleData.getInstance();
		return bookIndex == 0 ? data.oldNames.length : data.newNames.length;
	}

	public Object getItem(int i) {
		BibleData data = BibleData.getInstance();
		return bookIndex == 0 ? data.oldNames[i] : data.newNames[i];
	}

	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		BibleData data = BibleData.getInstance();
		String s = null;
		int j = 0;
		int k = 0;
		if (bookIndex == 0) {
			// The total is the book's chapter count, taken from the length of its verseCounts
			// entry.
			j = data.verseCounts[i].length;
			k = i;
			s = data.oldNames[i];
		} else {
			// books of the second list follow the first 39 books
			j = data.verseCounts[i + 39].length;
			int l = i + 39;
			k = l;
			s = data.newNames[i];
		}
		// k is the global book index, so on the second list position 0 looks up key 39.
		Integer integer = (Integer) progressMap.get(Integer.valueOf(k));
		int i1 = 0;
		if (integer != null) {
			i1 = integer.intValue();
		} else {
			i1 = 0;
		}
		BookProgressHolder bookprogressholder = null;
		// Only freshly inflated rows look up their child views; recycled rows take the cached
		// holder from the tag.
		if (view == null) {
			view = View.inflate(context,
					com.talrivik.biblelib.R.layout.book_progress_item, null);
			bookprogressholder = new BookProgressHolder();
			bookprogressholder.titleView = ((TextView) view
					.findViewById(com.talrivik.biblelib.R.id.book_name));
			bookprogressholder.progressBar = ((ProgressBar) view
					.findViewById(com.talrivik.biblelib.R.id.progress_bar));
			bookprogressholder.percentView = ((TextView) view
					.findViewById(com.talrivik.biblelib.R.id.percent));
			bookprogressholder.doneView = ((TextView) view
					.findViewById(com.talrivik.biblelib.R.id.read_count));
			bookprogressholder.totalView = ((TextView) view
					.findViewById(com.talrivik.biblelib.R.id.total_count));
			view.setTag(bookprogressholder);
		} else {
			bookprogressholder = (BookProgressHolder) view.getTag();
		}
		bookprogressholder.titleView.setText(s);
		bookprogressholder.progressBar.setMax(j);
		bookprogressholder.progressBar.setProgress(i1);
		TextView textview = bookprogressholder.percentView;
		// The integer percentage rounds down: 7 of 50 chapters gives 700 / 50 = 14%. The divisor j
		// is the book's verseCounts length.
		String s1 = (new StringBuilder(String.valueOf(i1 * 100 / j)))
				.append("%").toString();
		textview.setText(s1);
		TextView textview1 = bookprogressholder.doneView;
		String s2 = String.valueOf(i1);
		textview1.setText(s2);
		TextView textview2 = bookprogressholder.totalView;
		String s3 = String.valueOf(j);
		textview2.setText(s3);
		return view;
	}
}
