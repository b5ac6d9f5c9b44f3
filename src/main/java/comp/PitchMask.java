/*
 * Turns a value into one of two masks, topBits or bottomBits, from its position in PageView's
 * sharpOrder and flatOrder tables; each instance fills only one of them. NoteIcon checks topBits
 * beside its sharp bits and bottomBits beside its flat bits.
 */
package comp;

public final class PitchMask {

    private int shift;
    private int bottomBits;
    private int pitch;
    private int topBits;
    final PageView owner;

	public PitchMask(PageView page, int value) {
        owner = page;
        pitch = value;
        shift = 0;
        computeMasks();
    }

	private void computeMasks() {
	    int target = 0;
	    while (true) {
		// When neither table holds the value in its first 12 entries, the value itself becomes the
		// index and is wrapped below.
		if (target >= 12) {
		    // Not found in either order: fall back to the pitch itself
		    target = pitch;
		    break;
		}
		if (PageView.sharpOrder[target] == pitch || PageView.flatOrder[target] == pitch) {
		    break;
		}
		target++;
	    }
	    // shift is always 0 here, so this only wraps the index into 0 to 11; a fallback value of
	    // 14 becomes 2.
	    int value = target + shift;
	    while (value < 0) {
		value += 12;
	    }
	    while (value > 11) {
		value -= 12;
	    }
	    int low = PageView.sharpOrder[value] % 16;
	    // Entries below 8 fill topBits, one more bit per unit of low; low 3 sets 0x08, 0x01 and
	    // 0x10, giving 0x19.
	    if (PageView.sharpOrder[value] < 8) {
		if (low > 0) {
		    topBits = topBits | 0x08;
		}
		if (low >= 2) {
		    topBits = topBits | 0x01;
		}
		if (low >= 3) {
		    topBits = topBits | 0x10;
		}
		if (low >= 4) {
		    topBits = topBits | 0x02;
		}
		if (low >= 5) {
		    topBits = topBits | 0x20;
		}
		if (low >= 6) {
		    topBits = topBits | 0x04;
		}
		if (low >= 7) {
		    topBits = topBits | 0x40;
		}
	    } else {
		low = low - 8;
		if (low > 0) {
		    bottomBits = bottomBits | 0x40;
		}
		if (low >= 2) {
		    bottomBits = bottomBits | 0x04;
		}
		if (low >= 3) {
		    bottomBits = bottomBits | 0x20;
		}
		if (low >= 4) {
		    bottomBits = bottomBits | 0x02;
		}
		if (low >= 5) {
		    bottomBits = bottomBits | 0x10;
		}
		if (low >= 6) {
		    bottomBits = bottomBits | 0x01;
		}
		if (low >= 7) {
		    bottomBits = bottomBits | 0x08;
		}
	    }
	}

    public final int getTopBits() { return topBits; }
    public final int getBottomBits() { return bottomBits; }
}
