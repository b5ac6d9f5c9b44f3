/*
 * Renders pages of notated music with lyrics from raw resources onto a transparent SurfaceView and
 * scrolls between them. loadNeighbors fills the current page and its two neighbours through
 * loadPage. loadPage reads a binary resource's header, splits its lyric text with parseVerses and
 * walks the body bytes, with parseControlCode gathering notes into groups and tracks on a
 * HymnPage. drawFrame clears the surface and calls drawPage for the current page and, unless told
 * otherwise, for the neighbours one width to each side. drawPage lays out each track with
 * drawKeySignature, drawNote and drawBracket and passes the scrollable height to the PageScroller.
 * Gestures decoded by that scroller reach forwarder objects that hold this view.
 */
package comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.map.PageScroller;
import app.settings.AppSettings;

import com.talrivik.biblelib.act_main;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PageView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * The six arrays below are fixed lookup tables indexed in step; sharpRows/sharpMasks and
	 * flatRows/flatMasks must keep the same length and order, because drawKeySignature walks index
	 * i through both at once.
	 */
	public static final int sharpOrder[] = {3, 10, 5, 0, 13, 2, 11, 4, 9, 6, 1, 12};
	public static final int flatOrder[] = {3, 10, 15, 0, 7, 2, 11, 4, 9, 14, 1, 12};
	public static final int   sharpRows[] = {8, 5, 9, 6, 3, 7, 4};
	public static final int    flatRows[] = {4, 7, 3, 6, 2, 5, 1};
	public static final int   sharpMasks[] = {8, 1, 16, 2, 32, 4, 64};
	public static final int    flatMasks[] = {64, 4, 32, 2, 16, 1, 8};

	private final float lineSpacingFactor = 1.8f;
	/**
	 * Divisor for the title's text size: at base size 40 the title is drawn at about 26.7 before
	 * any shrink to fit.
	 */
	private final float headingScale = 1.5f;

	/**
	 * Highest page index loadPage accepts in mode 0; setPageMode swaps in smallPageCount for any
	 * other mode.
	 */
	private final int bigPageCount = 644;
	private final int smallPageCount = 557;

	private Context context;
	private SurfaceHolder holder;
	private Paint textPaint;
	private Paint clearPaint;
	private Typeface typeface;

	/**
	 * The constructor overwrites this with screenScale, and every drawFrame applies it to
	 * textPaint, so it is the base from which all glyph and lyric sizes are derived.
	 */
	float textSize = 40;
	float maxTextSize;
	float minTextSize;

	/**
	 * Last size reported by surfaceChanged; setPageIndex redraws with these values.
	 */
	float surfaceHeight;
	float surfaceWidth;

	IndexListener pageListener;
	DoneListener tapListener;
	ScaleListener scaleListener;

	/**
	 * Pages for the current index and its wrapped neighbours; any of them may be null when the
	 * index is out of range or no resource exists, and drawPage then shows a notice.
	 */
	private HymnPage previousPage;
	private HymnPage currentPage;
	private HymnPage nextPage;

	/**
	 * 0 selects the first resource prefix and page count; any other value selects the second.
	 */
	private int pageMode = 0;
	int pageIndex;
	int pageCount = bigPageCount;

	public final int getPageMode() {
		return pageMode;
	}

	/**
	 * Only later loads see the new mode; pages already held stay as they are until loadNeighbors
	 * or setPageIndex runs.
	 */
	public final void setPageMode(int pageMode) {
		this.pageMode = pageMode;
		this.pageCount = pageMode == 0 ? bigPageCount : smallPageCount;
	}

	/**
	 * The Context must supply the score font in its assets and the pages as raw resources.
	 * screenScale becomes the base text size, replacing the field default of 40, and the
	 * neighbouring pages load here, before any surface exists.
	 */
	public PageView(Context context, int pageIndex, float screenScale) {
		super(context);
		this.context = context;

		holder = getHolder();
		holder.addCallback(this);
		// A transparent format, together with the CLEAR paint used in drawFrame, lets whatever is
		// behind the view show through.
		holder.setFormat(PixelFormat.TRANSPARENT);

		typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/elimscore.ttf");

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(typeface);
		textPaint.setColor(Color.BLACK);

		clearPaint = new Paint();
		// CLEAR sets every pixel to fully transparent, so drawPaint with this paint wipes the
		// previous frame.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		// pageCount still holds the mode-0 count here, because pageMode has not been changed yet.
		loadNeighbors(pageIndex);
		this.pageIndex = pageIndex;

		this.textSize = screenScale;

		maxTextSize = 100;
		minTextSize = 20;

		// Each forwarder receives this view, so gestures the scroller decodes call back into it.
		animator = new PageScroller();
		animator.setTapListener(new TapForwarder(this));
		animator.setPageListener(new ScrollForwarder(this));
		animator.setNextPageListener(new NextPageAction(this));
		animator.setPreviousPageListener(new PreviousPageAction(this));
		animator.setZoomListener(new ZoomAction(this));
		animator.setPinchStartListener(new PinchStartAction(this));
		animator.setPinchEndListener(new PinchEndAction(this));

		setOnTouchListener(new TouchListener(this));
	}

	/**
	 * Draws one note and its marks at startX plus spaceWidth, at the height startY minus level
	 * times lineGap, and stores that y on the icon for drawPage's brackets. Returns the height of
	 * the lyric lines below the staff, or 0 when the note has none; drawPage keeps the largest
	 * value per track. The text size is shrunk for each small mark and restored afterwards, so the
	 * caller gets it back unchanged.
	 */
	private static float drawNote(Canvas c, Paint paint, float   startX, float startY,
			 		  						   float lineGap, float spaceWidth, NoteIcon m, boolean hasPendings, boolean recheck) {
		float ret = 0;
		float lno, lno2;
		float ox;

		if (m.isWide()) {
			c.drawText("\uf0af", startX + spaceWidth * 3, startY - m.getLevel() * lineGap + lineGap*1.5f, paint);
		}
		// Levels below -1 get a ledger glyph at each even level down to the note: level -5 draws
		// one at -4 and one at -2.
		if (m.getLevel() < -1) {
			for (int level = m.getLevel(); level < -1; ++level) {
				if (level % 2 == 0)
					c.drawText("\uf05f", startX + spaceWidth / 2.0f, startY - level * lineGap, paint);
			}
		}

		lno = startY - m.getLevel() * lineGap;
		m.setOffset(lno);
		c.drawText(m.getGlyph(), startX + spaceWidth, lno, paint);
		// The small digit goes ox*1.2 below the head when the icon is flipped, and otherwise
		// ox/2.5 below it.
		if (m.isPending() && hasPendings) {
			lno2 = startX + spaceWidth;
			ox = paint.getTextSize();
			float ts = m.isFlipped() ? ox * 1.2f : ox / 2.5f;

			paint.setTextSize(ox / 2.7f);
			c.drawText("3", lno2, ts + lno, paint);
			paint.setTextSize(ox);
		}
		if (m.note.lines != null) {
			float gap;
			int i;

			ox = paint.getTextSize();
			// Lyrics start half a text size plus six line gaps below startY, and each verse adds
			// size/1.8. At size 40 with gap 5, two verses return 20+30+22.2+22.2 = 94.4.
			ret = ox / 2 + lineGap * 6;
			paint.setTextSize(ox / 2);
			for (i = 0; i < m.note.lines.length; ++i) {
				// recheck is true only for the very first note of a page, so verse numbers appear
				// once, to the left of the first lyric column.
				if (recheck) {
					String number = (i + 1) + ". ";
					gap = paint.measureText(number);
					c.drawText(number, startX + spaceWidth - m.getScale() - lineGap - gap, startY + ret, paint);
				}
				
				// Single-character lyrics shift left by one line gap; longer ones shift by a third
				// of the text size.
				if (m.note.lines[i].length() > 1) lno2 = ox / 3.0f; else lno2 = lineGap;
				c.drawText(m.note.lines[i], startX + spaceWidth - m.getScale() - lno2, startY + ret, paint);
				ret += ox / 1.8f;
			}

			paint.setTextSize(ox);
		}
		if (m.note.hasAudio) {
			lno2 = m.getLevel();
			ox = paint.getTextSize();
			paint.setTextSize(ox / 2);

			if (m.isFlipped()) {
				lno = startY - lno2 * lineGap - lineGap * 1.5f;
			} else {
				lno = startY - lno2 * lineGap - ox;
			}
			// Caps the mark's y at startY minus text size minus spaceWidth: with size 40 and
			// spaceWidth 8 it is never lower than startY-48.
			if (lno > startY - ox - spaceWidth) {
				lno = startY - ox - spaceWidth;
			}
			c.drawText("\uf055", startX + spaceWidth, lno, paint);

			paint.setTextSize(ox);
		}
		if (m.note.title != null) {
			lno2 = m.getLevel();
			ox = paint.getTextSize();
			paint.setTextSize(ox / 2.7f);

			if (m.isFlipped()) {
				lno = startY - lno2 * lineGap - lineGap * 1.5f;
			} else {
				lno = startY - lno2 * lineGap - ox;
			}
			if (lno > startY - ox - spaceWidth) {
				lno = startY - ox - spaceWidth;
			}
			// When the audio mark is also drawn, the title is raised a further quarter of the text
			// size.
			if (m.note.hasAudio) {
				lno -= ox / 4;
			}

			c.drawText(m.note.title, startX + spaceWidth, lno, paint);

			paint.setTextSize(ox);
		}

		return ret;
	}

	/**
	 * Uses sharps when the pitch mask has top bits, otherwise flats from its bottom bits, and
	 * returns 0 without drawing when both are zero. Masks are tested in table order, not bit
	 * order. For example, sharp bits 3 match masks[1] and masks[3], so symbols are drawn at rows 5
	 * and 6 and twice the symbol width is returned.
	 */
	private static float drawKeySignature(Canvas c, Paint paint,
    						 		      float  startX, float startY,
    						 		      float  lineGap, PitchMask pitch) {
		float w;
		String x;
		int bits;
		int[] rows, masks;

		w = 0;
		if (pitch.getTopBits() > 0) {
			bits = pitch.getTopBits();
			x = "\uf023";
			rows = sharpRows;
			masks = sharpMasks;
		} else if (pitch.getBottomBits() > 0) {
			bits = pitch.getBottomBits();
			x = "\uf062";
			rows = flatRows;
			masks = flatMasks;
		} else {
			return 0;
		}

		float xw = paint.measureText(x);
		for (int i = 0; i < rows.length; ++i) {
			if ((masks[i] & bits) > 0) {
				c.drawText(x, startX + w, startY - rows[i] * lineGap, paint);
				w += xw;
			}
		}

		return w;
	}

	/**
	 * Draws at the given baseline and returns the width, so callers can chain x positions.
	 */
	private static float drawTextWidth(Canvas c, Paint paint,
													float startX, float startY, String text) {
		c.drawText(text, startX, startY, paint);

		return paint.measureText(text);
	}

	/**
	 * Copies length bytes from offset and decodes them as EUC-KR; returns null only if that
	 * charset is unavailable, and arraycopy throws if the range runs past the array.
	 */
	private static String decodeText(byte[] bytes, int offset, int length) {
		byte[] buf = new byte[length];
		String ret = null;

		System.arraycopy(bytes, offset, buf, 0, length);
		try {
			ret = new String(buf, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * Returns one Vector of syllable strings per verse, keeping at most maxCount verses. Only text
	 * between the first "1:" and "~e" is used; brace groups are removed and "]" separates verses.
	 * Each character is one syllable, except that "_" opens a syllable running to the next "_":
	 * "a_bc_d" yields "a", "bc", "d". A "[" adds nothing, but stores in cursor the index the next
	 * syllable will get. If several verses contain "[", the last one sets the value.
	 */
	private static Vector parseVerses(byte[] bytes, int offset, int length, int maxCount, RefrainCursor cursor) {

		String source = decodeText(bytes, offset, length);
		int     start = source.indexOf("1:");
		int       end = source.indexOf("~e");
		String[] blocks = source.substring(start, end).replaceAll("(\\{.*?\\})", "").split("]");

		Vector ret = new Vector();
		int m1, i1, i2;
		String line;
		Vector lines = null;
		for (i1 = 0; i1 < blocks.length; ++i1) {
			if (maxCount > i1) {
				lines = new Vector();
			}
			
			String[]  rows = blocks[i1].split("\r\n");
			for (i2 = 0; i2 < rows.length; ++i2) {
				// Everything up to a row's last colon is stripped, along with all spaces. A row
				// reduced to exactly "^" is skipped, while "^" inside longer rows is kept so
				// loadPage can mark notes with hasText.
				if ((line = rows[i2].replaceAll("(.*:| )", "")).length() > 1 || !line.contains("^")) {
					while (line.length() > 0) {
						String c = line.substring(0, 1);
						line = line.substring(1);
						if (c.contains("_")) {
							m1 = line.indexOf("_");
							c = line.substring(0, m1);
							line = line.substring(m1 + 1);
						}

						if (c.contains("[")) {
							cursor.position = lines.size();        // set cursor position in this line
						} else {
							lines.add(c);
						}
					}
				}
			}

			if (maxCount > i1) {
				ret.add(lines);
			}
		}

		return ret;
	}

	/**
	 * Draws a thin crescent between two note heads. Both ends move right by twice width and down
	 * by size/6. The outer curve bends through their mid x at size/3 below the lower end, and the
	 * return curve uses a control point size/11 higher.
	 */
	private static void drawBracket(Canvas c, Paint p, float width, float x1, float y1, float x2, float y2) {
		float ts = p.getTextSize();
		x1 += (width * 2);
		y1 += ts / 6;
		x2 += (width * 2);
		y2 += ts / 6;

		Path path = new Path();
		path.moveTo(x1, y1);

		float dx = (x2 + x1) / 2;
		float dy = (y1 > y2 ? y1 : y2) + ts / 3;
		float ty = ts / 11;

		path.quadTo(dx, dy, x2, y2);
		path.quadTo(dx, dy - ty, x1, y1);

		c.drawPath(path, p);
	}

	// returns how many bytes the control code takes after its type byte
	private static int parseControlCode(byte[] bytes, int type, int bp, Item item, boolean visible) {
		// The default of 2 applies to unlisted codes and to 0xf4 and 0xf5, which read their one
		// parameter byte at bp.
		int ret = 2;

		switch (type) {
		case 0xc6 :
			ret = 1;
			break;
		case 0xd0 :		// text up to the 0xd1 terminator
			// Text starts one byte past bp. ret counts bytes up to and including the 0xd1
			// terminator, so ret-1 is the text length, and the final skip is that count plus 2.
			int sp = bp + 1;

			ret = 0;
			while (type != 0xd1) {
				type = readInt(bytes, sp + ret, 1);
				++ret;
			}

			// The label waits in item until the next stored note, which takes it as its title.
			if (visible && item.selected) {
				String txt = decodeText(bytes, sp, ret - 1);
				// Letters are swapped for the same glyphs drawKeySignature uses for flats and
				// sharps.
				txt = txt.replace("b", "\uf062");
				txt = txt.replace("#", "\uf023");
				item.label = txt;
			}

			ret += 2;
			break;
		case 0xe6 :
			ret = 1;
			break;
		case 0xeb :
			if (visible && item.selected) {
				// Reopens the last track on the page and sets visible. loadPage copies visible
				// into note.bookmarked and, while it is set, fills only the last verse slot of
				// each note.
				item.detail = (Track) item.page.tracks.get(item.page.tracks.size() - 1);
				item.visible = true;
			}
			ret = 1;
			break;
		case 0xee :
			ret = 3;
			break;
		case 0xf2 :
			// Until this code appears, loadPage drops notes and most codes ignore their payload.
			item.selected = true;
			ret = 1;
			break;
		case 0xf3 :
			ret = 1;
			break;
		case 0xf4 :
			if (visible && item.selected) {
				// Weight is the parameter's last decimal digit over 40; 23 gives 0.075. drawPage
				// uses it to blend even spacing with duration-based spacing.
				float wz = (readInt(bytes, bp, 1) % 10) / 40.0f;

				if (item.detail != null) item.detail.weight = wz;
				
				// Closes any non-empty group into the current track, pushes that track onto the
				// page and starts a fresh one; the first 0xf4 finds no track and only creates one.
				if (item.detail != null) {
					if (item.group != null && item.group.children.size() > 0) {
						item.detail.items.add(item.group);
						item.detail.count += item.group.id;
						item.detail.index += item.group.kind;

						item.group = new Group(item.owner);
					}
					
					item.page.tracks.add(item.detail);
				}
				item.detail = new Track(item.owner);
			}
			break;
		case 0xf5 :
			// Parameter values 10 to 19 leave the flag off; any other value lets drawNote draw its
			// small digit on pending notes.
			if (visible && item.selected && readInt(bytes, bp, 1) / 10 != 1) {
				item.page.flagged = true;
			}
			break;
		case 0xf6 :
			if (visible && item.selected) {
				// Closes the group into the track, adding its total duration to count and its note
				// count to index, then opens a new group.
				if (item.group != null) {
					item.detail.items.add(item.group);
					item.detail.count += item.group.id;
					item.detail.index += item.group.kind;
				}

				item.group = new Group(item.owner);
			}
			ret = 1;
			break;
		case 0xf7 :		// end of data
			item.enabled = true;
			ret = 1;
			break;
		default :
			break;
		}

		return ret;
	}

	/**
	 * Returns null when no lies outside 0..pageCount or when no raw resource is named by the mode
	 * prefix plus no+1; no 4 in mode 0 looks up "big5". The whole stream is read into memory,
	 * header fields come from fixed offsets, and the body is scanned until 0xf7.
	 */
	private HymnPage loadPage(Context context, int no) {
		int resid;

		if (no <= pageCount && no >= 0) {
			String rn = (pageMode == 0) ? "big" : "o_big";
			resid = context.getResources().getIdentifier(rn + (no + 1), "raw", context.getPackageName());
			if (resid <= 0) return null;
		} else {
			return null;
		}

		InputStream is = context.getResources().openRawResource(resid);
		int rs = 0;
		int ds;

		try {
			rs = is.available();
		} catch (IOException ex) {
			System.out.println(" read file size exceptione : " + ex);
		}
		// read may return fewer bytes than asked, so the loop resumes at i until the buffer is
		// full or the stream ends.
		byte[] data = new byte[rs];
		int i = 0;
		while (i < rs) {
			ds = rs - i;
			try {
				ds = is.read(data, i, ds);
				if (ds < 0) {
					break;
				} else {
					i += ds;
				}
			} catch (Exception ex) {
				System.out.println("=== file open failed : " + ex);
				break;
			}
		}
		try {
			is.close();
		} catch (IOException ex) {
		}

		HymnPage page = new HymnPage(this);
		page.number = no + 1;
		page.label = (pageMode == 0) ? "새찬송가" : "통일찬송가";
		// The first 32 bytes hold the title; "RCM-" is removed and "|" becomes a space.
		page.title = decodeText(data, 0, 32).replace("RCM-", "").replace("|", " ").trim();
		page.code = readInt(data, 32, 1);
		page.tempo = readInt(data, 33, 1);
		page.flags = readInt(data, 34, 2);
		page.pitch = (readInt(data, 36, 1) % 16);
		page.verseCount = readInt(data, 146, 1);
		// Milliseconds per 1/48 of a beat: tempo 120 gives 60/120/48*1000 = 10.42.
		page.msPerBeat = (60.0f / page.tempo / 48.0f) * 1000f;

		int p0, p1;
		// Two-byte little-endian offsets. The one at 48 points just before the body; the one at 40
		// points to the lyric text, which runs to the end of the data.
		p0 = readInt(data, 48, 2) + 1;
		p1 = readInt(data, 40, 2);
		RefrainCursor cursor = new RefrainCursor(this);
		Vector lines = parseVerses(data, p1, rs - p1, page.verseCount, cursor);
		int type = 0, pos, dur;
		int lc = 0, hc, lce = page.verseCount - 1;
		Item item = new Item(this, page);
		while (type != 0xf7) {									// scan body
			type = readInt(data, p0++, 1);
			if (type >= 0x80) {									// control code
				// p0 already points past the type byte, so adding the returned count lands on the
				// next item.
				p0 += parseControlCode(data, type, p0, item, (page.verseCount <= lce + 1));
				if (item.enabled) break;
				continue;
			}
			
			// A plain note is four bytes: the pitch already read into type, then three values
			// stored as chapter, verse and duration.
			hc = readInt(data, p0++, 1);									// note data
			pos = readInt(data, p0++, 1);
			dur = readInt(data, p0++, 1);
			
			if (page.verseCount <= lce + 1) {
				Note note = new Note(this);
				note.pitch = type;
				note.chapter = hc;
				note.verse = pos;
				note.duration = dur;
				note.bookmarked = item.visible;
				
				// Drops zero-duration notes, notes before 0xf2, and chapter 1 with verse 0.
				// Chapter 2 with verse 0 only marks the previous stored note as having audio.
				if (note.duration == 0 || !item.selected || (note.chapter == 1 && note.verse == 0)) continue;
				if (note.chapter == 2 && note.verse == 0 && item.info != null) {
					item.info.hasAudio = true;
					continue;
				}
				
				// From cursor.position on, each note carries one shared lyric instead of one per
				// verse: with position 12, the note at lc 12 gets a single line.
				if (cursor.position != 0 && lc >= cursor.position) {
					note.lines = new String[1];
				} else {
					note.lines = new String[page.verseCount];
				}

				if (((Vector) lines.get(lce)).size() > lc || !item.visible) {
					// collect the text of each verse for this note
					for (i = 0; i < note.lines.length; ++i) {
						// Notes with a zero chapter or verse value get empty lyrics and do not
						// advance lc.
						if (hc == 0 || pos == 0) {
							note.lines[i] = "";
							continue;
						}
						
						// A lookup past a verse's syllables throws into the catch and leaves an
						// empty lyric.
						try {
							if (!item.visible) {
								note.lines[i] = (String) ((Vector) lines.get(i)).get(lc);
							} else {
								if (note.lines.length - 1 <= i) {
									note.lines[i] = (String) (((Vector) lines.get(page.verseCount - 1)).get(lc));
								} else {
									note.lines[i] = "";
								}
							}
							// "^" sets hasText and is stripped; drawPage draws brackets across
							// runs of such notes.
							if (note.lines[i].contains("^")) {
								note.hasText = true;
								note.lines[i] = note.lines[i].replace("^", "");
							}
						} catch (Exception ex) {
							note.lines[i] = "";
						}
					}

					// Adds the note to the current group, creating the track and group on first
					// use and passing on any pending label as the title. group.id sums durations,
					// and kind counts notes.
					if (!item.enabled) {
						if (item.detail == null) item.detail = new Track(item.owner);
						if (item.group == null) item.group = new Group(item.owner);

						item.info = note;
						if (item.label != null) {
							item.info.title = item.label;
							item.label = null;
						}
						
						item.group.id += note.duration;
						item.group.kind++;
						item.group.children.add(note);
					}

					if (hc != 0 && pos != 0) {
						++lc;
					}
				}
			} else {
				if (hc != 0 && pos != 0 && dur != 0 && item.selected) {
					lc++;
					if (((Vector) lines.get(lce)).size() <= lc) {
						lc = 0;
						lce++;
					}
				}
			}
		}

		return page;
	}

	/**
	 * Draws one page at the given offsets: a centred notice when page is null, otherwise the
	 * number and label, then the title, then one staff per track. hasNotes is true only for the
	 * current page, whose total height sets the scroller's limit.
	 */
	private void drawPage(Canvas c, HymnPage page, float width, float height, float offsetX, float offsetY, boolean hasNotes) {
		if (page == null) {            // no page loaded: show a notice instead
			// Shows a three-line notice when accessMode is 0 and the index is non-negative, and a
			// two-line prompt otherwise. Both start at sy = (height - 3 lines)/2.
			if (act_main.accessMode == 0 && pageIndex >= 0) {
				String msg = "체험판은";
				float w, h = textPaint.getTextSize();
				float sy = (height - h * 3) / 2;
				w = textPaint.measureText(msg);
				c.drawText(msg, (width - w) / 2 + offsetX, sy, textPaint);

				msg = "100장까지";
				w = textPaint.measureText(msg);
				c.drawText(msg, (width - w) / 2 + offsetX, sy + h, textPaint);

				msg = "지원합니다.";
				w = textPaint.measureText(msg);
				c.drawText(msg, (width - w) / 2 + offsetX, sy + h * 2, textPaint);
			} else {
				String msg = "찬송가를";
				float w, h = textPaint.getTextSize();
				float sy = (height - h * 3) / 2;
				w = textPaint.measureText(msg);
				c.drawText(msg, (width - w) / 2 + offsetX, sy, textPaint);

				msg = "선택하세요.";
				w = textPaint.measureText(msg);
				c.drawText(msg, (width - w) / 2 + offsetX, sy + h, textPaint);
			}
			return;
		}

		PitchMask notePlan = new PitchMask(this, page.pitch);
		float h;
		float lineGap;
		float barWidth, spaceWidth2;

		barWidth = textPaint.measureText("\uf06c");
		spaceWidth2 = textPaint.measureText("\uf0f6") / 2.0f;
		// Staff spacing scales with text size: size 40 gives 40*352/2806 ≈ 5.02.
		lineGap = textPaint.getTextSize() * 352 / 2806;
		float bracketEndX = 0;
		float bracketEndY = 0;
		boolean opened = false;

		// The local shadows the field but is the same Paint, so size changes here affect every
		// later draw until reset.
		Paint textPaint = this.textPaint;
		float ts = textPaint.getTextSize();
		textPaint.setTextSize(ts / 2);
		h = lineGap * 2 + ts / 2;
		c.drawText(page.number + "장", lineGap * 2 + offsetX, h + offsetY, this.textPaint);
		c.drawText(page.label, width - textPaint.measureText(page.label) - lineGap * 2 + offsetX, h + offsetY, this.textPaint);
		textPaint.setTextSize(ts / headingScale);
		float titleY = ts / headingScale + lineGap * 2 + h;
		float titleWidth = textPaint.measureText(page.title);
		// Titles wider than width minus two gaps are scaled down in proportion. At size 26.67,
		// width 1000, gap 5 and a measured width of 1200, the size becomes 26.67*990/1200 ≈ 22.
		if (titleWidth > width - lineGap * 2) {
			textPaint.setTextSize((width - lineGap * 2) / titleWidth * (ts / headingScale));
			titleWidth = textPaint.measureText(page.title);
		}

		c.drawText(page.title, (width - titleWidth) / 2 + offsetX, offsetY + titleY, this.textPaint);
		textPaint.setTextSize(ts);

		float rowTop = lineGap * 2 + titleY;
		h = this.textPaint.getTextSize() * 2 + (offsetY + rowTop);

		// Content bottom minus view height. It grows with each track and, if it is still positive
		// at the end, gives how far the page can scroll.
		float screenFullY = rowTop + this.textPaint.getTextSize() * 2 - height;
		float startX = offsetX + lineGap;
		// render scores
		int i, j, k;
		for (i = 0; i < page.tracks.size(); ++i) {
			Track data = (Track) page.tracks.get(i);

			Paint paint = this.textPaint;
			// Stretches the staff glyph across width minus two gaps, relative to its own size.
			paint.setTextScaleX((width - lineGap * 2) / (paint.getTextSize() + paint.getTextSize() / 85));
			c.drawText("\uf03d", startX, h, paint);
			paint.setTextScaleX(1);
			float tw = drawTextWidth(c, this.textPaint, startX, h, "\uf06c") + startX;
			tw += drawTextWidth(c, this.textPaint, tw, h, "\uf026") + lineGap;
			tw += drawKeySignature(c, this.textPaint, tw, h, lineGap, notePlan) + lineGap;

			// time signature: upper number in the low byte, lower number in the high byte
			Paint p = this.textPaint;
			int index = page.flags;
			float nk = p.measureText("\uf030");
			int m = index >> 8;
			// Shifting left then right sign-extends the low byte; flags 0x0403 give n 3 and m 4.
			int n = index << 24 >> 24;
			boolean wide;

			float n2, m2;
			if (n > 9) {
				c.drawText("" + (char) (n + 61488 - 10), tw + nk, h - lineGap * 6, p);
				n2 = nk / 2.0f;
				wide = true;
				n = 1;
			} else {
				n2 = 0;
				wide = false;
			}

			if (m > 9) {
				c.drawText("" + (char) (m + 61488 - 10), tw + nk, h - lineGap * 2, p);
				m2 = nk / 2.0f;
				wide = true;
				m = 1;
			} else {
				m2 = 0;
			}

			// When only one number has two digits, the other shifts right by half a glyph; equal
			// widths need no shift.
			if (m2 == n2) {
				m2 = 0;
				n2 = 0;
			}

			c.drawText("" + (char) (n + 61488), m2 + tw, h - lineGap * 6, p);
			c.drawText("" + (char) (m + 61488), n2 + tw, h - lineGap * 2, p);
			tw += (wide ? nk + nk : nk) + lineGap;

			// Width left for notes, which is divided among them by duration.
			float avl = width - tw - barWidth - lineGap + offsetX;
			float average = (float) data.count / data.index;
			float progress = avl / data.count;

			float syb = 0, sxb = 0, cp = 0;
			for (j = 0; j < data.items.size(); ++j) {
				Group group = (Group) data.items.get(j);
				MeasureAccidentals pos = new MeasureAccidentals(this, group);

				for (k = 0; k < group.children.size(); ++k) {
					Note note = (Note) group.children.get(k);
					// Weight blends even spacing (0) with duration-proportional spacing (1). With
					// avl 600, count 192 and index 8, average is 24 and progress 3.125, so
					// duration 48 at weight 0.1 advances (2.4+24)*3.125 = 82.5.
					float advance = ((note.duration - average) * data.weight + average) * progress;

					NoteIcon icon = new NoteIcon(this, notePlan, pos, note);
					// A non-zero state draws an accidental before the note and widens it by the
					// glyph plus a quarter space. The later advance subtracts that width again, so
					// accidentals shift the note without widening the track.
					if (icon.getState() != 0) {
						Paint paint2 = this.textPaint;
						float iconY = h - icon.getLevel() * lineGap;
						String accidental = "";
						switch (icon.getState()) {
						case 1:
							accidental = "\uf06e";
							break;
						case 2:
							accidental = "\uf023";
							break;
						case 3:
							accidental = "\uf062";
							break;
						default:
							break;
						}

						c.drawText(accidental, tw + spaceWidth2, iconY, paint2);
						icon.setScale(paint2.measureText(accidental) + (spaceWidth2 / 2));
						tw += icon.getScale();
					}

					float x = drawNote(c, this.textPaint, tw, h, lineGap, spaceWidth2, icon, page.flagged, (i == 0 && j == 0 && k == 0));
					// cp ends up as the deepest lyric block so far in this track.
					if (!(cp < x)) x = cp;

					// Brackets span runs of hasText notes. A plain note records the start, each
					// hasText note moves the end, and the next plain note or the track's last note
					// draws the bracket.
					if (!icon.note.hasText && !opened) {
						syb = icon.getOffset();
						sxb = tw;
					} else if (!icon.note.hasText && opened) {
						drawBracket(c, this.textPaint, spaceWidth2, sxb, syb, bracketEndX, bracketEndY);
						opened = false;

						syb = icon.getOffset();
						sxb = tw;
					} else {
						opened = true;
						bracketEndY = icon.getOffset();
						if (j + 1 >= data.items.size() && k + 1 >= group.children.size()) {
							drawBracket(c, this.textPaint, spaceWidth2, sxb, syb, tw, bracketEndY);
						}
						bracketEndX = tw;
					}

					tw = (advance - icon.getScale()) + tw;
					cp = x;
				}
				
				// A barline closes each group.
				c.drawText("\uf06c", tw, h, this.textPaint);
			}
			// The next track starts 1.5 text sizes plus the deepest lyric block lower, and bracket
			// state resets so no bracket crosses tracks.
			h += this.textPaint.getTextSize() * 1.5f + cp;
			screenFullY += this.textPaint.getTextSize() * 1.5f + cp;
			opened = false;
			bracketEndX = 0;
			bracketEndY = 0;
			startX = lineGap + offsetX;
		}

		if (hasNotes) {
			// Negative values are clamped to 0, so short pages do not scroll.
			animator.setMaxOffset(!(screenFullY > 0) ? 0 : screenFullY);
		}
	}

	public final HymnPage getCurrentPage() {
		return currentPage;
	}

	/**
	 * Little-endian unsigned read of count bytes: {0x34, 0x12} with count 2 gives 0x1234.
	 */
	private static int readInt(byte[] bytes, int offset, int count) {
		int ret = 0;

		for (int i = 0; i < count; ++i) {
			ret += (bytes[offset + i] & 255) << i * 8;
		}

		return ret;
	}

	/**
	 * Wraps at both ends: index 0 takes pageCount as its left neighbour, and index pageCount takes
	 * 0 as its right. All three pages load on the calling thread.
	 */
	final void loadNeighbors(int index) {
		int left = index - 1 < 0 || index - 1 > pageCount ? pageCount : index - 1;
		int right = index + 1 > pageCount ? 0 : index + 1;

		currentPage = loadPage(context, index);
		previousPage = loadPage(context, left);
		nextPage = loadPage(context, right);
	}

	/**
	 * Locks the whole surface, clears it, applies the base size and the AppSettings font color,
	 * then draws the current page at the offsets. When hasInit is false, the neighbours are drawn
	 * one width left and right with no vertical offset. Returns early without a canvas, and
	 * finally posts only a canvas that was obtained.
	 */
	public final void drawFrame(float width, float height, float offsetX, float offsetY, boolean hasInit) {
		Canvas c = null;

		SurfaceHolder sh = getHolder();

		try {
			c = sh.lockCanvas(null);
			synchronized (sh) {
				if (c == null) {
					return;
				}

				AppSettings config = AppSettings.getInstance(context);
				c.drawPaint(clearPaint);
				
				textPaint.setTextSize(textSize);
				textPaint.setColor(config.getFontColor());

				drawPage(c, currentPage, width, height, offsetX, offsetY, true);
				if (!hasInit) {
					drawPage(c, previousPage, width, height, (int) (offsetX - width), 0, false);
					drawPage(c, nextPage, width, height, (int) (offsetX + width), 0, false);
				}
			}
		} finally {
			if (c != null) {
				sh.unlockCanvasAndPost(c);
			}
		}
	}

	/**
	 * Reloads all three pages, redraws at zero offset with the last surface size, then resets the
	 * scroller's offset.
	 */
	public final void setPageIndex(int index) {
		loadNeighbors(index);
		pageIndex = index;

		drawFrame(surfaceWidth, surfaceHeight, 0, 0, false);
		animator.resetOffset();
	}

	public final void setPageListener(IndexListener listener) {
		pageListener = listener;
	}

	public final void setTapListener(DoneListener listener) {
		tapListener = listener;
	}

	public final void setScaleListener(ScaleListener listener) {
		scaleListener = listener;
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// The scroller needs the view size, and the size is stored for later redraws.
		animator.setViewSize(w, h);

		surfaceWidth = w;
		surfaceHeight = h;

		drawFrame(w, h, 0, 0, false);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {}

	/**
	 * Created in the constructor; drawPage sets its maximum offset and setPageIndex resets it.
	 */
	PageScroller	animator;
}
